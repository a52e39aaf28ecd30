package com.brametra.haoke;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class SharePublishTask extends AsyncTask
{
	private Exception error;
	private BaseShareActivity activity;

	SharePublishTask(BaseShareActivity paramCheckinShareActivity)
	{
		this.activity = paramCheckinShareActivity;
	}

	private Boolean publish()
	{
		Boolean localBoolean1;
		try
		{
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
		    SimpleResponse localApiResponse = this.activity.app.getSession().addCheckin(this.activity.venueId, remark, this.activity.productName, this.activity.savedPhotoPath);
			// The server's message is kept on the activity whether or not the status is "ok".
			this.activity.pendingText = localApiResponse.getMessage();
			if((localApiResponse!=null) && (localApiResponse.getStatus().equals("ok")))
		    {
				this.activity.getBaseContext();
		    	localBoolean1 = Boolean.valueOf(true);
		    }
		    else
		    	localBoolean1 = Boolean.valueOf(false);
		}
		catch (Exception localException)
		{
			if (this.activity.debugEnabled)
				Log.d("BaseShareActivity", "Caught Exception logging in.", localException);
		    this.error = localException;
		    localException.printStackTrace();
		    localBoolean1 = Boolean.valueOf(false);
		}
		return localBoolean1;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return publish();
	}

	protected final void onCancelled()
	{
		BaseShareActivity.dismissProgressDialog(this.activity);
	}

	protected final void onPostExecute(Object paramObject)
	{
		Boolean bool = (Boolean)paramObject;
		// dismissProgressDialog runs on both completion and cancellation, pairing with
		// showProgressDialog in onPreExecute.
		BaseShareActivity.dismissProgressDialog(this.activity);
		if (bool.booleanValue())
		{
			BaseShareActivity localTabbedCheckinActivity1 = this.activity;
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(localTabbedCheckinActivity1);
			localBuilder.setTitle("分享成功");
			localBuilder.setMessage("感谢您的分享，您的朋友很快就会看到了");
			// The result dialog offers view, continue sharing and close.
			localBuilder.setPositiveButton("查看", new ShareCheckinDialogListener(localTabbedCheckinActivity1));
			localBuilder.setNeutralButton("继续分享", new ShareReloadDialogListener(localTabbedCheckinActivity1));
			localBuilder.setNegativeButton("关闭", new ShareDismissDialogListener(localTabbedCheckinActivity1));
			localBuilder.show();
			// Listeners are told about the new check-in only on success, after the dialog is
			// shown.
			this.activity.app.markLocationChanged();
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
