/*
 * Feeds the product gallery from the detail list in activity.productState, with one image view per
 * entry. Each view starts on a placeholder and gets its picture from AsyncImageLoader. The adapter
 * also moves the orange highlight frame to the view at activity.galleryPosition.
 */
package com.brametra.haoke;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.types.Item;

public final class ProductGalleryAdapter extends BaseAdapter {
	private BaseProductInfoActivity activity;
	private Context context;

	public ProductGalleryAdapter(BaseProductInfoActivity activity, Context c) {
		this.activity = activity;
		this.context = c;
	}

	@Override
	public final int getCount() {
		// No list yet means an empty gallery rather than an error.
		return activity.productState.getDetail() == null ? 0 : activity.productState
				.getDetail().size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the Item; the item is read from the detail list.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call; convertView is never reused.
		ImageView i = new ImageView(context);
		i.setImageResource(R.drawable.productavatar_def_m);

		if (activity.galleryPosition == position) {
			// Applies only while dataLoaded is false; the previously framed thumbnail is unframed
			// first, so one view carries the frame at a time.
			if (!activity.dataLoaded) {
				activity.unframeThumbnail();
				activity.framedThumbnail = i;
				activity.framedThumbnail.setPadding(2, 2, 2, 2);
				activity.framedThumbnail.setBackgroundColor(activity
						.getResources().getColor(R.color.orange_highlight));
			}
		}

		String profileImageUrl = ((Item) activity.productState.getDetail()
				.get(position)).getImagePath();
		i.setAdjustViewBounds(true);

		i.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.WRAP_CONTENT));

		new AsyncImageLoader(activity, i, "m", profileImageUrl);
		
		return i;
	}

}
