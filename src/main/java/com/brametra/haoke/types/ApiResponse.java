/*
 * Holds one API reply as plain strings, filled through setters and read through getters. isOk
 * reduces the status string to a boolean. Values that look numeric, such as count, total and page,
 * stay as text, so callers parse them themselves.
 */
package com.brametra.haoke.types;

import android.text.TextUtils;

/**
 * API 返回的响应。
 * 
 */
public final class ApiResponse implements Entity {

	private String status;
	private String code;
	private String message;
	private String time;
	private String data;
	private String url;
	private String icon;
	private String desc;
	private String cover;

	/**
	 * Paging values are kept as received; nothing here checks that they are numeric or in range.
	 */
	private String count;
	private String total;
	private String page;
	

	public final String getCount() {
		return this.count;
	}

	public final void setCount(final String c) {
		this.count = c;
	}

	public final String getTotal() {
		return this.total;
	}

	public final void setTotal(final String t) {
		this.total = t;
	}

	public final String getPage() {
		return this.page;
	}

	public final void setPage(final String p) {
		this.page = p;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	/**
	 * True only for the exact, case-sensitive status "ok"; a null or empty status gives false
	 * rather than throwing. Status has a setter but no getter, so callers read it only through
	 * this check.
	 */
	public final boolean isOk() {
		return TextUtils.isEmpty(status) ? false : status.equals("ok");
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

	public final String getData() {
		return data;
	}

	public final void setData(final String data) {
		this.data = data;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(final String time) {
		this.time = time;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(final String code) {
		this.code = code;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final void setIcon(final String icon) {
		this.icon = icon;
	}

	public final String getCover() {
		return this.cover;
	}

	public final void setCover(final String cover) {
		this.cover = cover;
	}

	public final String getDesc() {
		return this.desc;
	}

	public final void setDesc(final String desc) {
		this.desc = desc;
	}
}
