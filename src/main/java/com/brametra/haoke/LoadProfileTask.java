/*
 * Fetches the signed-in user's profile off the UI thread, stores it in the activity's state
 * holder, and calls initViews on success. A failure is only logged, and only when the activity's
 * debug flag is on. After a failure no message is shown and the views are not initialised.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.types.User;

final class LoadProfileTask extends AsyncTask<Void, Void, Boolean> {

    private TabPersonActivity activity;

    private Exception error;

    LoadProfileTask(TabPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    private Boolean loadProfile() {
        try {
            User user = activity.app.getSession().getSelfUser();
            if (activity.debugEnabled)
                Log.d("TabPersonActivity", user.toString());
            // The holder is filled before initViews runs in onPostExecute, so the views can read
            // the user from it.
            activity.stateHolder.setUser(user);
            return true;
        } catch (Exception e) {
            if (activity.debugEnabled)
                Log.d("TabPersonActivity", "Caught Exception logging in.", e);
            error = e;
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadProfile();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            activity.initViews();
        }
    }

    @Override
    protected void onCancelled() {

    }
}
