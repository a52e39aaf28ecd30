/*
 * Supplies a Gallery with one square, framed ImageView per search result held by the activity's
 * data manager, and loads each item's image asynchronously. getCount reads the size of that result
 * list and gives 0 when it is null. getItem and getItemId both return the position itself, so
 * callers read the data by indexing the result list.
 */
package com.brametra.haoke;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.Item;

/**
 * 封面轮播条适配器
 */
public final class CoverFlowAdapter extends BaseAdapter
{

	/**
	 * 窗口
	 */
	private TabNearbyActivity activity;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 海报图像
	 */
	private ImageView[] coverViews;

	/**
	 * 默认背景
	 */
	private int defaultImageResId;

	public CoverFlowAdapter(TabNearbyActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		// Needs the search results to be non-null when the adapter is built, because size() is
		// called here without the null check that getCount makes.
		coverViews = new ImageView[activity.dataManager.getSearchResults().size()];
		// Reads the first attribute of GalleryItemAttrs.attrs from the theme, and getResourceId
		// gives 0 when it is not set. recycle returns the TypedArray, so it must not be read
		// afterwards.
		TypedArray galleryItemAttrs = context.obtainStyledAttributes(GalleryItemAttrs.attrs);
		defaultImageResId = galleryItemAttrs.getResourceId(0, 0);
		galleryItemAttrs.recycle();
	}


	/**
	 * 获取记录数量
	 */
	public final int getCount()
	{
		return activity.dataManager.getSearchResults() == null ? 0 : activity.dataManager.getSearchResults().size();
	}

	/**
	 * 返回位置
	 */
	public final Object getItem(int position)
	{
		// Returns the position, not the Item. Data is read by indexing dataManager.getSearchResults().
		return position;
	}

	/**
	 * 返回位置作为ID
	 */
	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * 获取图片视图
	 */
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused, so each call builds and returns a new view.
		ImageView imageView = new ImageView(context);
		// The view is 240dp square, and 20dp of padding on every side leaves a 200dp square for
		// the image.
		int width = UiUtils.dipToPx(activity.getBaseContext(), 240f);
		int height = width;
		int padding = UiUtils.dipToPx(activity.getBaseContext(), 20f);
		imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundResource(R.drawable.coverflow_img_bg);
		// The image for the item at this position is loaded with the "l" argument. The position
		// must be below getCount.
		new AsyncImageLoader(activity, imageView, "l", ((Item) activity.dataManager.getSearchResults().get(position)).getImagePath());
		return imageView;
	}
}
