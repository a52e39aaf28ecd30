/*
 * Polls the session for notifications and reschedules itself on the application's handler every
 * 120000 ms, two minutes, as long as the dontnoti preference is empty; once it is set, the next
 * run stops the chain.
 */
package com.brametra.haoke;

import android.text.TextUtils;

final class NotificationPollTask implements Runnable {
	private MainApplication application;

	NotificationPollTask(MainApplication application) {
		this.application = application;
	}

	public final void run() {
		if (TextUtils.isEmpty(this.application.getPreference("dontnoti"))) {
			try {
				String feedFlag;
				String commentFlag;
				String messageFlag;
				String followerFlag;
				// Each flag is '1' when its preference holds any non-empty value and '0'
				// otherwise; a failed poll is ignored and the next run is still scheduled.
				feedFlag = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("feed")))
					feedFlag = "1";
				commentFlag = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("comment")))
					commentFlag = "1";
				messageFlag = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("message")))
					messageFlag = "1";
				followerFlag = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("follower")))
					followerFlag = "1";
				MainApplication.showNotifications(this.application, this.application.session.getPoll(
						feedFlag, commentFlag, messageFlag, followerFlag));
			} catch (Exception e) {
			}
			this.application.handler.postDelayed(this, 120000L);
		}
	}
}
