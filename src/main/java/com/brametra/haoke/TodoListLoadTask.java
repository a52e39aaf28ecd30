/*
 * Loads a paged list for the to-do activity in the background and updates its paging fields. The
 * activity's busy flag lets only one load run at a time. Mode 1 loads the first page from offset 0
 * and replaces the items, while mode 2 loads from pendingCount and appends. A task rejected
 * because busy was already set leaves the flag to the running task.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.TagList;

final class TodoListLoadTask extends AsyncTask {
	private BaseUserTodoListActivity activity;

	private Exception error;
	private int mode;
	private boolean rejected;

	public TodoListLoadTask(BaseUserTodoListActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	private Boolean load() {
		if (activity.busy) {
			error = new Exception("正在载入,请稍候...");
			rejected = true;
			return false;
		}
		activity.busy = true;

		try {
			switch (mode) {
			case 1:
				TagList venues = activity.dataLoader.loadPage(0);
				if ((venues != null) && (venues.size() > 0)) {
					// A first page under 20 items sets loadingMore and pageSize 0; 12 items, for
					// example, add 12 to pendingCount. A page of 20 or more sets pageSize 10. A
					// null or empty page also shows the empty state.
					if (venues.size() < 20) {
						this.activity.loadingMore = true;
						this.activity.resetPageIndex();
						this.activity.pageSize = 0;
					} else {
						this.activity.pageSize = 10;
						this.activity.resetPageIndex();
					}
					this.activity.pendingCount += venues.size();
					this.activity.dataLoader.setItems(venues);
				} else {
					this.activity.loadingMore = true;
					this.activity.resetPageIndex();
					this.activity.pageSize = 0;
					this.activity.showEmptyState();
				}
				break;
			case 2:
				// pendingCount is the running item total and serves as the next offset: after
				// pages of 20 and 20 the next request starts at 40.
				venues = activity.dataLoader.loadPage(this.activity.pendingCount);
				if (venues == null) {
					// A null page ends paging: pageSize takes pageIndex and then drops by one when
					// positive, so 3 becomes 2, and the "no more" error is returned.
					this.activity.pageSize = this.activity.pageIndex;
					this.activity.markEndReached();
					if (this.activity.pageSize > 0) {
						this.activity.pageSize -= 1;
					}
					this.activity.loadingMore = true;
					error = new Exception("没有更多");
					return false;
				}
				if (venues.size() < 20) {
					this.activity.loadingMore = true;
					this.activity.pageSize = this.activity.pageIndex;
				}
				this.activity.pendingCount += venues.size();
				this.activity.dataLoader.addItems(venues);
			}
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
		if (!rejected) {
			this.activity.busy = false;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			this.activity.flipperView.showItems(this.activity.dataLoader.getItems(), this.activity.loadingMore);
		} else if (this.activity.endReached) {
			this.activity.flipperView.showEmptyState();
		} else {
			ToastUtil.show(this.activity.getBaseContext(), this.error);
		}
		if (!rejected) {
			this.activity.busy = false;
		}
	}

	@Override
	protected final void onPreExecute() {
	}
}
