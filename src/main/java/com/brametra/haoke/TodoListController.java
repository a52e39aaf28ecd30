package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class TodoListController {

	private TagList items;

	private String keyword;

	private BaseUserTodoListActivity activity;

	int mode;

	public TodoListController(BaseUserTodoListActivity activity) {
		this.activity = activity;
		this.mode = 0;
	}

	public final TagList getItems() {
		return this.items;
	}

	public final void setItems(TagList items) {
		this.items = items;
	}

	/**
	 * items must have been set first, since addAll is called on it directly.
	 */
	public final void addItems(TagList moreItems) {
		this.items.addAll(moreItems);
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final TagList loadPage(int page) {
		TagList pageItems = null;
		switch (this.mode) {
		case 0:
			pageItems = this.activity.app.getSession().getTodos(this.keyword, page);
			break;
		case 1:
			pageItems = this.activity.app.getSession().getVenueItems(this.keyword, 20, page);
			break;
		// Any mode other than 0 or 1 returns null without calling the session, and refreshTitle
		// leaves the title unchanged for it.
		default:
			break;
		}
		return pageItems;
	}

	public final void refreshTitle() {
		switch (this.mode) {
		case 0:
			this.activity.tipsView.setText("想吃的美食");
			break;

		case 1:
			this.activity.tipsView.setText("餐厅的美食");
			break;
		default:
			break;
		}
	}
}
