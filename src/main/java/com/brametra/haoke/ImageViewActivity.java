/*
 * Full-screen image viewer. When the intent carries intent_extra_uri, it shows a placeholder and
 * loads that image into the big view in the background; without the extra, the layout is shown
 * unchanged.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brametra.haoke.image.AsyncImageLoader;

/**
 * 大图查看类
 * 
 **/
public class ImageViewActivity extends BaseActivity {
	private final String TAG = "ImageViewActivity";

	private String imageUri = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_imageview);
		setBackButton(R.id.imageView_Back_Btn);
		
		// 当intent含有"intent_extra_uri"参数，就开后台线程去下载并设置替换
		if (getIntent().hasExtra("intent_extra_uri")) {
			// 找到控件
			imageUri = getIntent().getStringExtra("intent_extra_uri");
			ImageView bigPic = (ImageView) findViewById(R.id.bigpic);
			// The placeholder shows until the loader replaces it.
			bigPic.setImageResource(R.drawable.productavatar_def);
			new AsyncImageLoader(this, bigPic, "l", imageUri, false, true);

			ImageView share = (ImageView) findViewById(R.id.imageView_share_btn);
			// The share button is hidden, yet it still gets a click listener.
			share.setVisibility(View.INVISIBLE);
			share.setOnClickListener(new NoOpImageClickListener(this));
		}
	}
}
