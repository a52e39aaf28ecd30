/*
 * Clients open cached images by Uri, and a miss queues a download. The fetcher writes into the
 * same ResourceStore, and a ChangeForwarder passes its notifications on, calling the public
 * setChanged below before notifying this manager's observers. shutdown stops downloads before
 * flushing the store.
 */
package com.brametra.haoke.image;

import android.net.Uri;
import android.util.Log;

import com.brametra.haoke.config.DebugFlags;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;

/**
 * The cache of remote images, keyed by their Uri. Downloads run in a RemoteResourceFetcher; each
 * finished one reaches this store's observers (UriRequestObserver) with its Uri.
 */
public class RemoteResourceManager extends Observable {
	public static boolean debug = DebugFlags.DEBUG;

	private final ResourceStore store;

	private final RemoteResourceFetcher fetcher;

	/**
	 * A cache in the directory haoke/<cacheDirName> of the external storage.
	 * 
	 * @throws IllegalStateException when the external storage is not available
	 */
	public RemoteResourceManager(String cacheDirName) {
		// The disk store checks the storage at once, so construction fails early.
		this(new DiskResourceStore(cacheDirName));
	}

	public RemoteResourceManager(ResourceStore store) {
		this.store = store;
		this.fetcher = new RemoteResourceFetcher(store);
		this.fetcher.addObserver(new ChangeForwarder(this));
	}

	private static String keyOf(Uri uri) {
		// Uri.encode escapes "/" and ":", so a whole Uri becomes one flat file name.
		return Uri.encode(uri.toString());
	}

	/**
	 * @throws IOException (FileNotFoundException) when the resource is not cached
	 */
	public InputStream openResource(Uri uri) throws IOException {
		return store.open(keyOf(uri));
	}

	/**
	 * Like openResource, but a resource that is not cached yet is also requested, so a later
	 * attempt finds it.
	 */
	public InputStream openStream(Uri uri) throws IOException {
		try {
			return openResource(uri);
		} catch (IOException e) {
			// Every miss queues a download again, so repeated opens of a missing image can queue
			// several downloads.
			requestResource(uri);
			throw e;
		}
	}

	/**
	 * Downloads uri into the cache; observers are then notified with this same Uri instance.
	 */
	public void requestResource(Uri uri) {
		if (debug) {
			Log.d("RemoteResourceManager", "requestResource: " + uri);
		}
		fetcher.fetch(uri, keyOf(uri));
	}

	public void clear() {
		store.clear();
	}

	/**
	 * The cache directory, or null when the store is not on disk.
	 */
	public File getRootDir() {
		return store instanceof DiskResourceStore ? ((DiskResourceStore) store).getRootDir() : null;
	}

	public void shutdown() {
		// The fetcher stops first, so no download is writing while the store flushes.
		fetcher.shutdown();
		store.flush();
	}

	/**
	 * Public, so that ChangeForwarder can mark a change before notifying.
	 */
	@Override
	public void setChanged() {
		super.setChanged();
	}
}
