/*
 * SentReceiver calls onSuccess for RESULT_OK and onFailure for every other result code.
 */
package com.brametra.haoke.util.phone;

/**
 * The outcome of an SMS that SMS.sendSms sent.
 */
public interface SmsResultCallback {
	void onSuccess();

	void onFailure();
}
