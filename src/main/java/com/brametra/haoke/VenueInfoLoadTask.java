/*
 * Runs one venue operation in the background, chosen by mode, and applies its result on the UI
 * thread. Mode 1 loads venue details into venueModel, 2 follows the venue and 3 unfollows it. The
 * activity's active flag stops overlapping runs, and a rejected task never clears it. Follow and
 * unfollow succeed only on an "ok" status, and only then are the buttons swapped and the follower
 * count changed.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.view.View;

import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.Venue;

final class VenueInfoLoadTask extends AsyncTask{
	private BaseVenueInfoActivity activity;
	private Exception error;

	private int mode;
	private boolean rejected;

	public VenueInfoLoadTask(BaseVenueInfoActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	private Boolean load() {
		if (this.activity.active) {
			rejected = true;
			error = new Exception("正在载入,请稍候...");
			return false;
		}
		this.activity.active = true;

		try {
			switch (mode) {
			case 1:
				BaseVenueInfoActivity.markDetailsLoaded(this.activity);
				// venueModel must already hold a venue id; the loaded Venue replaces the model's
				// venue.
				Venue venue = activity.app.getSession().getVenue(
						activity.venueModel.getVenueId());
				activity.venueModel.setVenue(venue);
				break;
			case 2:
				SimpleResponse followResult = activity.app.getSession()
						.followVenue(activity.venueModel.getVenue().getTel());
				if ((followResult != null) && (followResult.getStatus().equals("ok"))) {
					return true;
				}
				return false;
			case 3:
				SimpleResponse unfollowResult = activity.app.getSession()
						.unfollowVenue(activity.venueModel.getVenue().getTel());
				if ((unfollowResult != null) && (unfollowResult.getStatus().equals("ok"))) {
					return true;
				}
				return false;
			}
			// Any mode other than 1 to 3 does no work and still reports success.
			return true;
		} catch (Exception ex) {
			error = ex;
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return load();
	}

	@Override
	protected final void onCancelled() {
		if (!rejected)
			activity.active = false;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			switch (this.mode) {
			case 1:
				activity.populateVenue();
				break;
			case 2:
				activity.followButton.setVisibility(View.GONE);
				activity.unfollowButton.setVisibility(View.VISIBLE);
				// The follower count is adjusted locally instead of reloaded, so 41 becomes 42
				// after a follow; the application is then told the profile changed.
				activity.followerCount += 1;
				activity.followerCountText.setText(NumberUtils.format(activity.followerCount));
				activity.app.markProfileChanged();
				break;
			case 3:
				activity.followButton.setVisibility(View.VISIBLE);
				activity.unfollowButton.setVisibility(View.GONE);
				activity.followerCount -= 1;
				activity.followerCountText.setText(NumberUtils.format(activity.followerCount));
				activity.app.markProfileChanged();
			}
		} else {
			ToastUtil.show(activity.getBaseContext(), error);
		}
		if (!rejected)
			activity.active = false;
	}

	@Override
	protected final void onPreExecute() {
	}
}
