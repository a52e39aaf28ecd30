/*
 * Shows one event's details. onCreate reads the event id extra, looks up the text and image views
 * and starts a HuodongDetailLoadTask. bindData fills those views from the huodong field and its
 * check-in.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.HuoDong;

public class HuodongActivity extends BaseActivity {
	/**
	 * Stays null when the intent has no intent_extra_event_id extra.
	 */
	String eventId;
	 
	 private TextView shareView;
	 private TextView titleView;
	 private TextView codeView;
	 private TextView createAtView;
	 private TextView nameView ;
	 
	 private ImageView imageView;
	 private TextView tipsView;
	 
	 /**
	  * Read by bindData, so it must be set before bindData runs.
	  */
	 HuoDong huodong;
	 
	 private final int defaultType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_huodong);
		
		if (getIntent().hasExtra("intent_extra_event_id")){
			eventId = getIntent().getStringExtra("intent_extra_event_id");
		}
		setBackButton(R.id.base_huodong_back);
		
		 shareView = (TextView) findViewById(R.id.base_huodong_title_item);
		 titleView = (TextView) findViewById(R.id.base_huodong_title);
		 codeView = (TextView) findViewById(R.id.base_huodong_code);
		 createAtView = (TextView) findViewById(R.id.base_huodong_create_at);
		 
		 nameView = (TextView) findViewById(R.id.base_huodong_name);
		 
		 
		 imageView = (ImageView) findViewById(R.id.base_huodong_image);
		 
		 tipsView = (TextView) findViewById(R.id.base_huodong_tips);
		 
		 
		 new HuodongDetailLoadTask(this).execute();
	}
	
	public final void bindData() {
		// A detail URL that parses to 0 puts the cover URL after the share label; any other value
		// shows the fixed share text.
		if (NumberUtils.parseNumber(huodong.getDetailUrl()) == 0) {
			shareView.setText("分享："+ huodong.getCoverUrl());
		} else {
			shareView.setText("分享美食");
		}
		
		titleView.setText(huodong.getDescription());
		// An empty status hides the code view; the else branch only sets its text and does not
		// make it visible again.
		if (TextUtils.isEmpty(huodong.getStatus())) {
			codeView.setVisibility(View.GONE);
		} else {
			codeView.setText("优惠代码："+huodong.getStatus());
		}
		
		if (huodong != null) {
			// Without a check-in, the time, user, tips and image views keep what the layout gives
			// them.
			if (huodong.getCheckin() != null) {
				createAtView.setText("分享时间："+ huodong.getCheckin().getDecodedText());
				nameView.setText("分享用户："+huodong.getCheckin().getDistrict());
				String statusMsg = huodong.getCheckin().getIcon();
				// an empty or "null" message still shows the "@place" part
				tipsView.setText(((TextUtils.isEmpty(statusMsg) || statusMsg.equals("null")) ? "" : huodong.getCheckin().getIcon())+"@"+huodong.getCheckin().getCreateTime());
				
				// Loads the check-in's content URL into imageView in the background.
				new AsyncImageLoader(this, imageView, "m", huodong.getCheckin().getContent(), false, true);
			}
		}
	}

}
