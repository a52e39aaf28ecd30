/*
 * Completes a cache-backed load once the requested uri is reported. It unregisters itself so it
 * fires only once, then shows the image on the UI thread via ImageDisplayRunnable.
 */
package com.brametra.haoke.image;

import android.net.Uri;

import java.util.Observable;

final class CacheReadyObserver extends UriRequestObserver {

	private AsyncImageLoader owner = null;

	CacheReadyObserver(AsyncImageLoader owner, Uri target) {
		super(target);
		this.owner = owner;
	}

	@Override
	public final void onResourceReady(Observable objservable) {
		objservable.deleteObserver(this);
		// Finally, set the bitmap we just downloaded
		owner.activity.runOnUiThread(new ImageDisplayRunnable(owner));
	}
}
