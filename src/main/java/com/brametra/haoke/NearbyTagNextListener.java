/*
 * Moves the map screen to the next nearby item by selecting it and focusing its pin overlay.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.types.Item;

//下一个TAG的监听
final class NearbyTagNextListener implements View.OnClickListener{
	
	private NearbyTagsMapActivity activity;

	NearbyTagNextListener(NearbyTagsMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		 	// Any exception is swallowed, so a failed lookup gives no message to the user.
		 	try {
	            activity.currentIndex++;
	            // The index wraps around: with 3 items and currentIndex 2, the increment gives 3,
	            // which resets to 0.
	            if (activity.currentIndex >= activity.itemsHolder.getItem().size()) {
	                activity.currentIndex = 0;
	            }

	            activity.selectItem((Item) activity.itemsHolder.getItem().get(activity.currentIndex));

	            // 标定当前地图覆盖物
	            activity.pinOverlay.focusPin(activity.pinOverlay.getPin(activity.currentIndex));
	        } catch (Exception ignored) {
	        }
	}

}
