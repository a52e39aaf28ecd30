/*
 * Handles an unfollow tap in a follower-list row by swapping the row's buttons back to follow and
 * starting a mode 5 UserListLoadTask that unfollows the row's user.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.Button;

import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

final class FollowerUnfollowClickListener implements View.OnClickListener {
    private BaseUserFollowerListActivity activity;
    private final TagList users;
    private final int position;
    FollowerUnfollowClickListener(BaseUserFollowerListActivity activity2, TagList list, int p) {
        this.activity = activity2;
        this.users = list;
        this.position = p;
    }

    public final void onClick(View view) {
        // The two buttons share one parent row, so the follow button is found from the tapped
        // button's parent.
        View itemView = (View) view.getParent();
        Button unfollow = (Button) view;
        Button follow = (Button) itemView.findViewById(R.id.base_userinfolistitem_forfollow_Follow);
        follow.setVisibility(View.VISIBLE);
        unfollow.setVisibility(View.GONE);
        // The buttons switch before the request returns; the user comes from the position given at
        // construction, and its getCreateTime value is sent as the id.
        new UserListLoadTask(this.activity, 5, ((User) this.users.get(this.position)).getCreateTime()).execute();
    }
}
