/*
 * Handles a click on a follow-list row's button. It swaps the clicked button for the row's other
 * button only when the stored user id differs from the login id. The PersonFollowingLoadTask for
 * the user at the captured position starts in both cases.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.Button;

import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

/**
 * 关注点击事件(仅当ID与自己的ID不同时切换按钮)
 */
final class FollowOrSelfClickListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private TabPersonFollowingListActivity activity;
	private final String currentUserId;
	private final TagList users;
	private final int position;

	FollowOrSelfClickListener(final TabPersonFollowingListActivity activity, String currentUserId,
			final TagList users, final int position) {
		this.activity = activity;
		this.currentUserId = currentUserId;
		this.users = users;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		final View parent = (View) view.getParent();
		final Button addFollw = (Button) view;
		final Button b = (Button) parent.findViewById(R.id.base_userinfolistitem_forfollow_Follow);
		// currentUserId must be non-null, or equals throws. When the id matches the login id, the
		// buttons stay as they are and only the task below runs.
		if (!currentUserId.equals(activity.app.getLoginId())) {
			b.setVisibility(View.VISIBLE);
			addFollw.setVisibility(View.GONE);
		}

		// Runs even when the id matched the login id and the buttons were left unchanged.
		new PersonFollowingLoadTask(activity, 5, ((User) users.get(position)).getCreateTime()).execute();

	}
}
