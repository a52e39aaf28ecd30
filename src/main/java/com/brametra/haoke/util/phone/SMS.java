/*
 * Sends one text message and reports through a callback whether the radio sent it. Each send
 * registers a new receiver for an app-private broadcast. SmsManager fires that broadcast through
 * the PendingIntent, with its result code; stop unregisters the receiver.
 */
package com.brametra.haoke.util.phone;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * Sends one SMS and reports to a callback whether the radio sent it. The callback is expected to
 * call stop (or dismiss) once it has the result.
 */
public class SMS {
	private static final String SENT_ACTION = "com.brametra.haoke.SMS_SENT";

	private Context context;
	private BroadcastReceiver sentReceiver;

	public void sendSms(Context context, String number, String text, SmsResultCallback callback) {
		// Unregisters the previous send's receiver, so at most one is registered at a time.
		stop();
		// stop unregisters on this same stored context, so it has to be the context the receiver
		// was registered on.
		this.context = context.getApplicationContext();
		sentReceiver = new SentReceiver(callback);
		this.context.registerReceiver(sentReceiver, new IntentFilter(SENT_ACTION));
		// setPackage limits the broadcast to this app.
		Intent sent = new Intent(SENT_ACTION).setPackage(this.context.getPackageName());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every send, and
		// newer Android versions require a mutability flag such as FLAG_IMMUTABLE.
		PendingIntent sentIntent = PendingIntent.getBroadcast(this.context, 0, sent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The delivery intent is null, so only the sent result ever arrives.
		SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
	}

	/** Stops listening for the result of the last send. */
	public void stop() {
		if (sentReceiver != null) {
			context.unregisterReceiver(sentReceiver);
			sentReceiver = null;
		}
	}

	/** The same as stop. */
	public void dismiss() {
		stop();
	}

	private static final class SentReceiver extends BroadcastReceiver {
		private final SmsResultCallback callback;

		SentReceiver(SmsResultCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any code other than RESULT_OK, such as a radio error, counts as failure.
			if (getResultCode() == Activity.RESULT_OK) {
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		}
	}
}
