/*
 * Signs a user up by phone number off the UI thread. onPreExecute shows a progress dialog.
 * doInBackground sends the typed number and the device's telephony ids to the session's signUp and
 * passes the reply to app.login. onPostExecute then opens the main screen or shows the stored
 * error and hides the dialog; onCancelled only hides it.
 */
package com.brametra.haoke;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.ApiResponse;

final class PhoneLoginTask extends AsyncTask {

    private BaseUserPhoneActivity activity;
    private Exception error;

    PhoneLoginTask(BaseUserPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Gives app.login's result, or false after any exception, which is kept in error for
     * onPostExecute.
     */
    private Boolean login() {
        Boolean result;
        try {
            String phone = activity.phoneInput.getText().toString();
            // TelephonyManager may give null for these ids, for example with no SIM, and they are
            // passed on to signUp as they are.
            TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            String subscriberId = telephonyManager.getSubscriberId();
            String line1Number = telephonyManager.getLine1Number();
            ApiResponse apiResponse = activity.app.getSession().signUp(phone, subscriberId, deviceId, line1Number);
            result = activity.app.login(apiResponse);
        } catch (Exception e) {
            if (activity.debugEnabled) {
                Log.d("BaseUserSignupActivity", "Caught Exception logging in.", e);
            }
            this.error = e;
            // The exception has been kept in error, and the false result makes onPostExecute show
            // it as a toast.
            result = Boolean.valueOf(false);
        }
        return result;
    }

    protected final Object doInBackground(Object[] params) {
        return login();
    }

    protected final void onPostExecute(Object success) {
        // On success the profile is marked changed before the main screen starts and this activity
        // finishes.
        if (((Boolean)success).booleanValue()) {
            activity.app.markProfileChanged();
            Intent loginMainIntent = new Intent(activity, HaokeActivity.class);
            activity.startActivity(loginMainIntent);
            activity.finish();
        } else {
            ToastUtil.showError(activity, error);
        }
        // Runs on both outcomes, after the success path has already started the main screen and
        // finished the activity.
        activity.dismissProgressDialog();
    }

    protected final void onCancelled() {
        activity.dismissProgressDialog();
    }

    protected final void onPreExecute() {
        activity.showProgressDialog();
    }
}
