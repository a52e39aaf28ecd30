/*
 * Read on every call, so the property can be set or cleared at run time.
 */
package com.brametra.haoke.config;

/**
 * Points the weibo sign-in services at another server. The system property "haoke.signin.url"
 * (e.g. http://127.0.0.1:8766) replaces the scheme and host of such a URL and keeps the host as the
 * first path segment, so one server can tell the services apart. Unset, URLs stay as written.
 */
public final class ServiceHosts {
	public static String resolve(String url) {
		String base = System.getProperty("haoke.signin.url");
		if (base == null || base.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		return base + "/" + url.substring(hostStart);
	}
}
