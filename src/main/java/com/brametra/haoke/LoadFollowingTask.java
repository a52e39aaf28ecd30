/*
 * Loads the users a person follows, off the UI thread, for a following-list screen, one page at a
 * time from the activity's loadedCount. The task reads its inputs from the activity's fields and
 * writes its results back into them. On the UI thread it then fills the list and re-enables the
 * more button. The activity's loaded flag marks a load in progress: a task that finds it set fails
 * with a busy message. onPostExecute and onCancelled clear the flag.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;

final class LoadFollowingTask extends AsyncTask<Void, Void, Boolean> {

    private BaseUserFollowingListActivity activity;

    private int action;

    private Exception error;

    public LoadFollowingTask(BaseUserFollowingListActivity activity) {
        this.activity = activity;
        // The constructor selects the followed-users load (1); case 2 would load followed venues
        // instead.
        this.action = 1;
    }

    @Override
    protected void onPreExecute() {
    }

    private Boolean loadFollowing() {
        if (activity.loaded) {
            error = new Exception("正在载入,请稍候...");
            return false;
        } else {
            activity.loaded = true;
        }

        try {
            switch (action) {
                case 1:
                    activity.followedUsers = activity.app.getSession().getFollowings(
                            activity.userId,
                            activity.loadedCount);
                    // A null page counts as failure with an empty-result message, so
                    // populateFollowingList only runs on non-null data.
                    if (activity.followedUsers == null) {
                        error = new Exception("结果为空");
                        return false;
                    }
                    break;
                case 2:
                    activity.followedVenues = activity.app.getSession()
                            .getFollowingVenues(activity.userId);
                    break;
            }
            return true;
        } catch (Exception e) {
            error = e;
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadFollowing();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            switch (action) {
                case 1:
                    activity.populateFollowingList();
                    // Re-enables the more button that RefreshFollowingClickListener disabled.
                    activity.getMoreButton.setEnabled(true);
                    break;
                case 2:
                    if (activity.followedVenues != null) {
                        activity.populateVenueList(activity.followedVenues);
                    }
            }
        } else {
            // The error is shown, and the more button works again so the load can be retried.
            ToastUtil.showError(activity.getBaseContext(), error);
            activity.getMoreButton.setEnabled(true);
        }

        // Cleared after either outcome so that the next load can start.
        activity.loaded = false;
    }

    @Override
    protected void onCancelled() {
        activity.loaded = false;
    }
}
