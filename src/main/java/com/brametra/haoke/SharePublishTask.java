/*
 * Publishes a share as a check-in. onPreExecute shows a progress dialog, and publish runs
 * addCheckin off the UI thread with the venue, remark, product name and saved photo path.
 * onPostExecute then dismisses the progress and shows either a result dialog or an error toast.
 * Any activity fields for a venue or product that was not picked are cleared on the worker thread
 * before they are sent. The result dialog's three buttons are each wired to a separate listener
 * that receives this activity.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class SharePublishTask extends AsyncTask
{
	/**
	 * Set only in the catch block of publish, and passed to showError on the failure path.
	 */
	private Exception error;
	private BaseShareActivity activity;

	SharePublishTask(BaseShareActivity activity)
	{
		this.activity = activity;
	}

	private Boolean publish()
	{
		Boolean result;
		try
		{
		    // The remark is sent exactly as typed, even when empty. Only the venue and product
		    // fields depend on the selection flags.
		    String remark = this.activity.remarkEdit.getText().toString();
		    // These steps run only when no venue was picked, and always before addCheckin reads
		    // venueId.
		    if (!this.activity.venueSelected)
		    {
		    	BaseShareActivity.clearVenueId(this.activity);
		    	BaseShareActivity.clearVenueName(this.activity);
		    	BaseShareActivity.clearLatitude(this.activity);
		    	BaseShareActivity.clearLongitude(this.activity);
		    }
		    // Runs only when no product was picked, before addCheckin reads productName.
		    if(!this.activity.productSelected)
		    	BaseShareActivity.clearProductName(this.activity);
		    // addCheckin runs synchronously on the worker thread, so the Boolean returned below
		    // already reflects the server reply.
		    SimpleResponse response = this.activity.app.getSession().addCheckin(this.activity.venueId, remark, this.activity.productName, this.activity.savedPhotoPath);
			// The server's message is kept on the activity whether or not the status is "ok".
			this.activity.sharedCheckinId = response.getMessage();
			// Success requires a status exactly equal to "ok", compared case-sensitively, so a
			// status such as "OK" counts as failure.
			if((response!=null) && (response.getStatus().equals("ok")))
		    {
				this.activity.getBaseContext();
		    	result = Boolean.valueOf(true);
		    }
		    else
		    	result = Boolean.valueOf(false);
		}
		catch (Exception e)
		{
			if (this.activity.debugEnabled)
				Log.d("BaseShareActivity", "Caught Exception logging in.", e);
		    this.error = e;
		    e.printStackTrace();
		    result = Boolean.valueOf(false);
		}
		return result;
	}

	protected final Object doInBackground(Object[] params)
	{
		return publish();
	}

	protected final void onCancelled()
	{
		BaseShareActivity.dismissProgressDialog(this.activity);
	}

	protected final void onPostExecute(Object result)
	{
		// publish assigns result on every path, so this cast never receives null.
		Boolean success = (Boolean)result;
		// dismissProgressDialog runs on both completion and cancellation, pairing with
		// showProgressDialog in onPreExecute.
		BaseShareActivity.dismissProgressDialog(this.activity);
		if (success.booleanValue())
		{
			// The dialog is built with the activity as its context, because a dialog needs an
			// activity window to attach to.
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("分享成功");
			builder.setMessage("感谢您的分享，您的朋友很快就会看到了");
			// The result dialog offers view, continue sharing and close.
			builder.setPositiveButton("查看", new ShareCheckinDialogListener(this.activity));
			builder.setNeutralButton("继续分享", new ShareReloadDialogListener(this.activity));
			builder.setNegativeButton("关闭", new ShareDismissDialogListener(this.activity));
			builder.show();
			// Listeners are told about the new check-in only on success, after the dialog is
			// shown.
			this.activity.app.markProfileChanged();
		}
		else
		{
			ToastUtil.showError(this.activity, this.error);
		}
	}

	protected final void onPreExecute()
	{
		BaseShareActivity.showProgressDialog(this.activity);
	}
}
