/*
 * Runs one follower-list request off the UI thread, with the activity's loading flag keeping a
 * second task from running alongside it. Modes 1-3 fetch a page of users using the list data's
 * keyword and the activity's loadedCount, then store it in followerData. Modes 4 and 5 send userId
 * and leave the list data alone. onPostExecute updates the list, marks the profile changed, or
 * shows the error as a toast.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;

final class UserListLoadTask extends AsyncTask {
    private BaseUserFollowerListActivity activity;
    private Exception error;
    /**
     * True only when load() found another task loading; both callbacks check it before they clear
     * the flag.
     */
    private boolean rejected;
    private int mode;
    private String userId;

    /**
     * Used for list modes 1-3, so userId stays null.
     */
    public UserListLoadTask(BaseUserFollowerListActivity paramBaseUserFollowerListActivity, int paramInt) {
        this.activity = paramBaseUserFollowerListActivity;
        this.mode = paramInt;
    }

    /**
     * Used for modes 4 and 5, where userId is the id sent to follow or unfollow.
     */
    public UserListLoadTask(BaseUserFollowerListActivity paramBaseUserFollowerListActivity, int paramInt, String userId) {
        this.activity = paramBaseUserFollowerListActivity;
        this.mode = paramInt;
        this.userId = userId;
    }

    private Boolean load() {
        Boolean localBoolean = Boolean.valueOf(false);
        // If another task holds the flag, this one fails at once with a please-wait error and does
        // not take the flag.
        if (this.activity.loading) {
            this.error = new Exception("正在载入,请稍候...");
            this.rejected = true;
            return localBoolean;
        }
        this.activity.loading = true;

        // Modes 1-3 load a page of users, 4 follows and 5 unfollows userId.
        TagList localUserList = null;
        try {
			switch (this.mode) {
			case 1:
				localUserList = this.activity.app.getSession().getFollowers(this.activity.followerData.getKeyword(), this.activity.loadedCount);
				break ;
			case 2:
				localUserList = this.activity.app.getSession().getVenueFollowers(this.activity.followerData.getKeyword(), this.activity.loadedCount);
				break ;
			case 3:
				localUserList = this.activity.app.getSession().getVenueUsers(this.activity.followerData.getKeyword(), this.activity.loadedCount);
				break ;
			case 4:
				// Both follow modes return from inside the switch, so they never reach the empty
				// check or setUsers.
				SimpleResponse res = this.activity.app.getSession().followUser(userId);
				// Success needs a reply whose status is exactly "ok"; otherwise the reply's
				// message, or null when there is no reply, becomes the error text.
				if (res != null && res.getStatus().equals("ok")) {
					return Boolean.valueOf(true);
				} else {
					this.error = new Exception(res != null ? res.getMessage() : null);
					return Boolean.valueOf(false);
				}
			case 5 :
				SimpleResponse req = this.activity.app.getSession().unfollowUser(userId);
				if (req != null && req.getStatus().equals("ok")) {
					return Boolean.valueOf(true);
				} else {
					this.error = new Exception(req != null ? req.getMessage() : null);
					return Boolean.valueOf(false);
				}
			// Any other mode leaves the list null and so fails below with the empty-result error.
			default:
                break ;
			}
			if (localUserList == null) {
				this.error = new Exception("结果为空");
				return localBoolean;
			}
			// Holds this batch. populateList in onPostExecute adds its rows after those shown.
			this.activity.followerData.setUsers(localUserList);
			return Boolean.valueOf(true);
		}
		catch (Exception e) {
			// Exceptions from the session calls, including a reply with a null status, end up here
			// and are later shown as a toast.
			this.error = e;
			return localBoolean;
		}
    }

    /**
     * Clears the busy flag so a cancelled load does not block later ones. A task turned away as
     * busy leaves it to the task that set it.
     */
    protected final void onCancelled() {
        if (!this.rejected) {
            this.activity.loading = false;
        }
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object[] paramArrayOfObjects) {
        return load();
    }

    /**
     * Runs on the UI thread. Every path ends by clearing the busy flag, unless this task was turned
     * away as busy.
     */
    protected final void onPostExecute(Object paramObject) {
        if (((Boolean) paramObject).booleanValue()) {
            // The default case is reached only on success, and load() never succeeds for an
            // unknown mode.
            switch (this.mode) {
            default:
            	break;
            case 4:
            case 5:
            	this.activity.app.markProfileChanged();
            	break ;
            // Case 1 has no break: it clears the follower notification and then runs the list
            // update of modes 2 and 3.
            case 1:
            	this.activity.app.clearNotification("follower");
            case 2:
            case 3:
            	this.activity.populateList();
            	this.activity.getMoreButton.setEnabled(true);
            }
        } else {
        	// A task turned away as busy shows its please-wait message here.
        	ToastUtil.showError(this.activity.getBaseContext(), this.error);
        }
        if (!this.rejected) {
            this.activity.loading = false;
        }
    }
}
