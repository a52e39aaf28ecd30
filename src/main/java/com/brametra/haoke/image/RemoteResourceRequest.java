package com.brametra.haoke.image;

import android.net.Uri;

/**
 * The object that represents a request to cache or fetch a remote resource
 */
 final class RemoteResourceRequest {
	Uri uri;

	String key;

	public RemoteResourceRequest(Uri uri, String key) {
		this.uri = uri;
		this.key = key;
	}

	@Override
	public final int hashCode() {
		// The hash depends on key alone, so a null key makes this throw.
		return this.key.hashCode();
	}
}
