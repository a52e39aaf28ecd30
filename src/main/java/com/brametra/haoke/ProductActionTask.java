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
	private Exception error;

	public ProductActionTask(BaseProductInfoActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	protected final void onPreExecute() {
	}

	private Boolean runAction() {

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
				if (!TextUtils.isEmpty(activity.productState.getItemId()))
					item = activity.app.getSession().fetchItem(activity.productState.getItemId());
				else if (!TextUtils.isEmpty(activity.productState.getItemCode())) {
					item = activity.app.getSession().fetchItemByCode(activity.productState.getItemCode());
					activity.productState.setItemId(item.getId());
				}
				activity.productState.setItem(item);	
				break;
			}		

			// load more pages
			case 2: {
				if (TextUtils.isEmpty(activity.productState.getFriendsCursor()))
					activity.productState.setItems(activity.app.getSession().fetchFriendItems(
							activity.productState.getProduct().getFriendsKey()));
				else
					activity.productState.setItems(activity.app.getSession().fetchFriendItems(
							activity.productState.getFriendsCursor()));

				break;
			}

			// load more pages
			case 3: {

				activity.productState.setComments(activity.app.getSession().fetchComments(
						activity.productState.getProduct().getCommentsKey(), 10, 0));
				break;
			}

			// todo
			case 4: {
				SimpleResponse sr = activity.app.getSession().addTodo(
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
				SimpleResponse sr = activity.app.getSession().removeTodo(
						activity.productState.getItemId());
				if (sr == null)
					return false;
				if (sr != null && sr.getStatus().equals("ok")) {
					return true;
				}
				return false;
			}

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
		activity.loaded = false;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			switch (action) {
			case 1: {
				activity.refreshProduct();
				// 重新加载完Product信息后再触发loadMoreFriendShip,loadMoreComment 
				if (activity.productState.getItems()== null) {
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
					activity.refreshProgressAndDisplay();
				break;
			}

			case 2: {
				activity.productState.setItem((Item) activity.productState.getItems().get(0));
				activity.refreshProgressAndDisplay();
				// update display
				activity.refreshProduct();
				break;
			}

			case 3: {
				activity.refreshProgressAndDisplay();
				break;
			}

			case 4: {
				activity.todoButton.setVisibility(View.GONE);
				activity.untodoButton.setVisibility(View.VISIBLE);
				activity.likeCount = activity.likeCount + 1;
				if (activity.likeCount > 0)
					activity.likeCountText.setText("共有"
							+ NumberUtils.format(activity.likeCount)
							+ "人想吃");
				else
					activity.likeCountText.setText("还没有人想吃");

				// 改变状态
				((Item) activity.productState.getItems().get(activity.pendingPosition))
						.setCity("1");

				if (activity.debug)
					Log.d("BaseProductInfoActivity", "onPostExecute DO_TODO mPosition:"
							+ activity.galleryPosition);
				activity.app.markLocationChanged();
				break;
			}

			case 5: {
				activity.untodoButton.setVisibility(View.GONE);
				activity.todoButton.setVisibility(View.VISIBLE);

				activity.likeCount = activity.likeCount - 1;
				if (activity.likeCount > 0)
					activity.likeCountText.setText("共有"
							+ NumberUtils.format(activity.likeCount)
							+ "人想吃");
				else
					activity.likeCountText.setText("还没有人想吃");

				((Item) activity.productState.getItems().get(activity.pendingPosition))
						.setCity(null);

				if (activity.debug)
					Log.d("BaseProductInfoActivity", "onPostExecute DO_UNTODO mPosition:"
							+ activity.galleryPosition);
				activity.app.markLocationChanged();
				break;
			}
			}
		} else {
			ToastUtil.showError(activity.getBaseContext(), error);
		}

		activity.loaded = false;

	}
}
