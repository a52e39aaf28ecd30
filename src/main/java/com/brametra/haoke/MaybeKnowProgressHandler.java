/*
 * Handles progress messages for loading contacts on the maybe-know screen. what 0 sets the dialog
 * maximum to 100 and shows contactCount as a percent of totalCount, and 1 updates that percent. 2
 * dismisses the dialog. 3 shows the OK and Next buttons, sets their listeners and shows the users.
 */
package com.brametra.haoke;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

final class MaybeKnowProgressHandler extends Handler {
	MaybeKnowProgressHandler(BaseUserMaybeKnowListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        // Messages are skipped when the handling thread is interrupted, but super.handleMessage
        // still runs.
        if(!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
            case 0:
                activity.progressDialog.setMax(100);
                // Integer percent: 37 of 50 contacts gives 3700 / 50 = 74; a totalCount of 0
                // throws ArithmeticException.
                activity.progressDialog.setProgress(activity.contactCount * 100/ activity.totalCount);
                break;
            case 1:
            	activity.progressDialog.setProgress(activity.contactCount * 100/ activity.totalCount);
                break;
            case 2:
            	activity.dismissProgressDialog();
                // There is no break, so case 2 falls through into case 3 and also shows the
                // buttons and the users.
                activity.progressDialog.setProgress(100);
            case 3:
            	final BaseUserMaybeKnowListActivity thisActivity = activity;
            	Button button = (Button) thisActivity.findViewById(R.id.base_register_MayBeKnow_OK);
            	Button nextButton = (Button) thisActivity.findViewById(R.id.base_register_MayBeKnow_Next);
            	button.setVisibility(View.VISIBLE);
            	nextButton.setVisibility(View.VISIBLE);
                button.setOnClickListener(new MaybeKnowSinaClickListener(thisActivity));
                nextButton.setOnClickListener(new SinaFriendsNextClickListener(thisActivity));
                activity.showUsers();
                break;
            }
        }
        super.handleMessage(msg);
    }
	
	private BaseUserMaybeKnowListActivity activity;
}
