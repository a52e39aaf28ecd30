/*
 * Handles a follow tap in a follower-list row by swapping the row's buttons to show unfollow and
 * starting a mode 4 UserListLoadTask that follows the row's user.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.Button;

import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

final class FollowerFollowClickListener implements View.OnClickListener {
    private BaseUserFollowerListActivity activity;
    private final TagList users;
    private final int position;

    FollowerFollowClickListener(BaseUserFollowerListActivity activity2, TagList users2, int position2) {
        this.activity = activity2;
        this.users = users2;
        this.position = position2;
    }

    public final void onClick(View view) {
        // The follow and unfollow buttons share one parent row, so the unfollow button is found
        // from the tapped button's parent.
        View itemView = (View) view.getParent();
        Button follow = (Button) view;
        Button unfollow = (Button) itemView.findViewById(R.id.base_userinfolistitem_forfollow_UnFollow);
        follow.setVisibility(View.GONE);
        unfollow.setVisibility(View.VISIBLE);
        // The buttons switch at once, before the request returns; the user comes from the position
        // fixed at construction, and its getCreateTime value is sent as the id.
        new UserListLoadTask(this.activity, 4, ((User) this.users.get(position)).getCreateTime()).execute();
    }
}
