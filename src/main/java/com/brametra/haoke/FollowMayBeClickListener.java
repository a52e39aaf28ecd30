/*
 * Click handler for a follow button in a row of the maybe list. It swaps the row's buttons at
 * once, then starts PersonFollowingLoadTask mode 4 with the getCreateTime id of the user at a
 * fixed position.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.Button;

import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

/**
 * 关注
 */
final class FollowMayBeClickListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private TabPersonFollowingListActivity activity;
	/**
	 * List the row was built from. The entry at position is cast to User at click time, so the
	 * entries must be User objects and the index must still exist.
	 */
	private final TagList users;
	private final int position;

	FollowMayBeClickListener(final TabPersonFollowingListActivity activity, final TagList users, final int position) {
		this.activity = activity;
		this.users = users;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		final View parent = (View) view.getParent();
		final Button rmFollwButton = (Button) view;
		// The UnFollow-id button in the same row is shown and the clicked button hidden, before
		// the request finishes.
		final Button addFollwButton = (Button) parent.findViewById(R.id.base_userinfolistitem_forfollow_UnFollow);
		rmFollwButton.setVisibility(View.GONE);
		addFollwButton.setVisibility(View.VISIBLE);
		// Task mode 4, the mode both follow listeners use, for the user at the position captured
		// at construction.
		new PersonFollowingLoadTask(activity,4,((User) users.get(position)).getCreateTime()).execute();
	}
}
