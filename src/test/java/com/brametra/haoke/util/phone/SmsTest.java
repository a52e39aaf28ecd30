/*
 * Sends one text message through SMS and reports the SMS manager's sent result to a callback,
 * which records success or failure and stops the sender. Each send is checked against the
 * destination and text the shadow SmsManager recorded, and then its sent PendingIntent is fired by
 * hand with a chosen result code. Two sends on the same instance show that each one reports
 * exactly once, in order.
 */
package com.brametra.haoke.util.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsTest {

	/**
	 * Results from both sends build up here in order, so a duplicate or missing report changes the
	 * string.
	 */
	private final StringBuilder results = new StringBuilder();

	private final SMS sms = new SMS();

	private final SmsResultCallback callback = new SmsResultCallback() {
		public void onSuccess() {
			results.append("success;");
			// Each outcome stops the sender before the next send starts.
			sms.stop();
		}

		public void onFailure() {
			results.append("failure;");
			sms.stop();
		}
	};

	private void sendAndReport(int resultCode) throws PendingIntent.CanceledException {
		Context context = RuntimeEnvironment.getApplication();
		sms.sendSms(context, "13800000000", "bind 1234", callback);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000000", sent.getDestinationAddress());
		assertEquals("bind 1234", sent.getText());
		// Firing the sent intent with this code stands for the radio's report; RESULT_OK reads as
		// success and any other code as failure.
		sent.getSentIntent().send(context, resultCode, null);
		// The report is delivered through the main looper, so it has to be run before results are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportsTheSentResultToTheCallback() throws PendingIntent.CanceledException {
		sendAndReport(Activity.RESULT_OK);
		assertEquals("success;", results.toString());
		sendAndReport(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("success;failure;", results.toString());
	}
}
