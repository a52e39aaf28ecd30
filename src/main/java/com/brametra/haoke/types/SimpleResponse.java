/*
 * Reply carrying only a status and a message; isOk turns the status string into a success flag.
 */
package com.brametra.haoke.types;

import android.text.TextUtils;

/**
 * 仅包含 status 和 message 两个字段的响应。
 * 
 */
public final class SimpleResponse implements Entity {

	private String status;
	private String message;

	public final void setStatus(final String status) {
		this.status = status;
	}

	/**
	 * True only for the exact, case-sensitive status "ok"; null or empty is false.
	 */
	public final boolean isOk() {
		return TextUtils.isEmpty(status) ? false : status.equals("ok");
	}

	public final String getStatus() {
		return this.status;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

	public final String getMessage() {
		return this.message;
	}
}
