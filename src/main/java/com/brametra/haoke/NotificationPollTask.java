package com.brametra.haoke;

import android.text.TextUtils;

/**
 * Polls for notifications and reposts itself while polling stays enabled.
 */
final class NotificationPollTask implements Runnable {
	private MainApplication application;

	NotificationPollTask(MainApplication paramApplication) {
		this.application = paramApplication;
	}

	public final void run() {
		// Once "dontnoti" holds a value, nothing is reposted, so the polling chain ends.
		if (TextUtils.isEmpty(this.application.getPreference("dontnoti"))) {
			try {
				String str1;
				String str2;
				String str3;
				String str4;
				// Each flag is "1" when its preference holds any value and "0" when it is empty.
				str1 = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("feed")))
					str1 = "1";
				str2 = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("comment")))
					str2 = "1";
				str3 = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("message")))
					str3 = "1";
				str4 = "0";
				if (!TextUtils.isEmpty(this.application.getPreference("follower")))
					str4 = "1";
				MainApplication.showNotifications(this.application, this.application.session.getPoll(
						str1, str2, str3, str4));
			} catch (Exception localException) {
			}
			// Reposts after 120000 ms (2 minutes), even when the poll call threw.
			this.application.handler.postDelayed(this, 120000L);
		}
	}
}
