/*
 * Runs one product screen action in the background, chosen by the action code: 1 reloads the item,
 * 2 and 3 load a gallery list, and 4 and 5 mark or unmark the item as wanted. The activity's
 * loaded flag is a busy guard shared by all such tasks: runAction sets it, and onPostExecute or
 * onCancelled clears it. Results land in activity.productState, and onPostExecute updates the
 * views on the UI thread.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.SimpleResponse;

final class ProductActionTask extends AsyncTask {
	private int action;
	private BaseProductInfoActivity activity;
	/**
	 * Holds either the busy message or the thrown exception, for the error toast.
	 */
	private Exception error;

	public ProductActionTask(BaseProductInfoActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	protected final void onPreExecute() {
	}

	private Boolean runAction() {

		// A second task started while one is still running fails at once with a loading message
		// and does not run its action.
		if (activity.loaded) {
			error = new Exception("正在载入,请稍候...");
			return false;
		}

		activity.loaded = true;

		try {
			switch (action) {
			// reload product
			case 1: {
				Item item = null;
				// The item id is preferred; the check-in id is used only when the item id is
				// empty, and when both are empty the item is set to null.
				if (!TextUtils.isEmpty(activity.productState.getItemId()))
					item = activity.app.getSession().getItem(activity.productState.getItemId());
				else if (!TextUtils.isEmpty(activity.productState.getCheckinId())) {
					item = activity.app.getSession().getItemByCid(activity.productState.getCheckinId());
					activity.productState.setItemId(item.getTitle());
				}
				activity.productState.setItem(item);	
				break;
			}		

			// load more pages
			case 2: {
				// the sharer's items: the user given to the screen, else the shown item's sharer
				if (TextUtils.isEmpty(activity.productState.getUserId()))
					activity.productState.setDetail(activity.app.getSession().getUserItems(
							activity.productState.getItem().getPhotoUrl()));
				else
					activity.productState.setDetail(activity.app.getSession().getUserItems(
							activity.productState.getUserId()));

				break;
			}

			// load more pages
			case 3: {

				// the items of the shown item's venue
				activity.productState.setDetail(activity.app.getSession().getVenueItems(
						activity.productState.getItem().getThumbUrl(), 10, 0));
				break;
			}

			// todo
			case 4: {
				// Only a response whose status is "ok" counts as success; a null response returns
				// false without setting error.
				SimpleResponse sr = activity.app.getSession().todoItem(
						activity.productState.getItemId());
				if (sr == null)
					return false;
				if (sr != null && sr.getStatus().equals("ok")) {
					return true;
				} else {
					return false;
				}
			}

			// untodo
			case 5: {
				SimpleResponse sr = activity.app.getSession().untodoItem(
						activity.productState.getItemId());
				if (sr == null)
					return false;
				if (sr != null && sr.getStatus().equals("ok")) {
					return true;
				}
				return false;
			}

			// Any other action code does nothing and counts as success, so onPostExecute only
			// clears the busy flag.
			default:
				break;
			}
		} catch (Exception e) {
			error = e;
			return false;
		}
		return true;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return runAction();
	}

	@Override
	protected final void onCancelled() {
		// Clearing the flag here lets a new task run after this one is cancelled.
		activity.loaded = false;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			switch (action) {
			case 1: {
				activity.refreshProduct();
				// 重新加载完Product信息后再触发loadMoreFriendShip,loadMoreComment 
				if (activity.productState.getDetail()== null) {
					// The flag is cleared before chaining so the busy guard does not refuse the
					// follow-up task for display type 2 or 3; other display types start nothing.
					activity.loaded = false;

					switch (activity.displayType) {
					case 2:
						new ProductActionTask(activity, 2)
								.execute();
						break;
					case 3:
						new ProductActionTask(activity, 3)
								.execute();
						break;
					}
				} else				
					BaseProductInfoActivity.setupGallery(activity);
				break;
			}

			case 2: {
				// a user's items open on the first one; an item already shown (by check-in) stays
				if (activity.productState.getItem() == null) {
					activity.productState.setItem((Item) activity.productState.getDetail().get(0));
					// the want-to-eat buttons act on the shown item
					activity.productState.setItemId(activity.productState.getItem().getTitle());
				}
				BaseProductInfoActivity.setupGallery(activity);
				// update display
				activity.refreshProduct();
				break;
			}

			case 3: {
				BaseProductInfoActivity.setupGallery(activity);
				break;
			}

			case 4: {
				activity.todoButton.setVisibility(View.GONE);
				activity.untodoButton.setVisibility(View.VISIBLE);
				// Example: a count of 0 becomes 1, and the label shows the formatted count instead
				// of the nobody-yet text.
				activity.likeCount = activity.likeCount + 1;
				if (activity.likeCount > 0)
					activity.likeCountText.setText("共有"
							+ NumberUtils.format(activity.likeCount)
							+ "人想吃");
				else
					activity.likeCountText.setText("还没有人想吃");

				// 改变状态 (of the gallery's item; a screen opened without a gallery has none)
				if (activity.pendingPosition >= 0)
					((Item) activity.productState.getDetail().get(activity.pendingPosition))
							.setCity("1");

				if (activity.debugEnabled)
					Log.d("BaseProductInfoActivity", "onPostExecute DO_TODO mPosition:"
							+ activity.galleryPosition);
				activity.app.markProfileChanged();
				break;
			}

			case 5: {
				activity.untodoButton.setVisibility(View.GONE);
				activity.todoButton.setVisibility(View.VISIBLE);

				// Example: a count of 1 drops to 0, and the label falls back to the nobody-yet
				// text.
				activity.likeCount = activity.likeCount - 1;
				if (activity.likeCount > 0)
					activity.likeCountText.setText("共有"
							+ NumberUtils.format(activity.likeCount)
							+ "人想吃");
				else
					activity.likeCountText.setText("还没有人想吃");

				if (activity.pendingPosition >= 0)
					((Item) activity.productState.getDetail().get(activity.pendingPosition))
							.setCity(null);

				if (activity.debugEnabled)
					Log.d("BaseProductInfoActivity", "onPostExecute DO_UNTODO mPosition:"
							+ activity.galleryPosition);
				activity.app.markProfileChanged();
				break;
			}
			}
		} else {
			// Every failure, including the busy refusal, shows the stored error as a toast.
			ToastUtil.showError(activity.getBaseContext(), error);
		}

		// Runs after every outcome so the next action can start.
		activity.loaded = false;

	}
}
