/*
 * Handles a click on a follow-list row's button. It hides the clicked button, shows the row's
 * other button and starts a PersonFollowingLoadTask for the user at the captured position in the
 * list.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.Button;

import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

/**
 * 已关注的用户点击事件
 */
final class FollowButtonClickListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private TabPersonFollowingListActivity activity;
	private final TagList users;
	private final int position;

	FollowButtonClickListener(final TabPersonFollowingListActivity activity, final TagList users, final int position) {
		this.activity = activity;
		this.users = users;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		final View parent = (View) view.getParent();
		final Button b = (Button) view;
		// The other button is looked up in the clicked button's direct parent, so both buttons
		// must share one parent view.
		final Button addFollw = (Button) parent.findViewById(R.id.base_userinfolistitem_forfollow_Follow);
		addFollw.setVisibility(View.VISIBLE);
		b.setVisibility(View.GONE);

		// Passes 5 and the create time of the user at the captured position, so the list must
		// still hold that index.
		new PersonFollowingLoadTask(activity, 5, ((User) users.get(position)).getCreateTime()).execute();

	}
}
