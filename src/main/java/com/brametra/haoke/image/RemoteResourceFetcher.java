/*
 * fetch wraps a Uri and its cache key in a RemoteResourceRequest, records it in pending and queues
 * a ResourceFetchTask that receives this fetcher. Through package fields that task can reach the
 * store, the shared HttpClient, pending and the observers. Notifications pass through the
 * overridden notifyObservers, which marks a change each time.
 */
package com.brametra.haoke.image;

import android.net.Uri;

import com.brametra.haoke.config.DebugFlags;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;

/**
 * Downloads remote resources on two background threads into a ResourceStore. Each finished
 * request, successful or not, notifies the observers with its Uri.
 */
public class RemoteResourceFetcher extends Observable {
	public static boolean debug = DebugFlags.DEBUG;

	final ResourceStore store;

	final HttpClient httpClient;

	/**
	 * Synchronized, since fetch may be called from any thread while the pool threads run.
	 */
	final Set<RemoteResourceRequest> pending = Collections.synchronizedSet(new HashSet<RemoteResourceRequest>());

	/**
	 * With two threads, at most two downloads run at once and the rest wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public RemoteResourceFetcher(ResourceStore store) {
		this.store = store;
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		BasicHttpParams params = new BasicHttpParams();
		// The thread-safe connection manager lets both pool threads share one client. Only the
		// http scheme on port 80 is registered, so other schemes have no socket factory.
		this.httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
	}

	/**
	 * Queues the download of uri, to be stored under key.
	 */
	void fetch(Uri uri, String key) {
		RemoteResourceRequest request = new RemoteResourceRequest(uri, key);
		pending.add(request);
		executor.submit(new ResourceFetchTask(this, request));
	}

	/**
	 * Drops the queued downloads and stops the threads.
	 */
	void shutdown() {
		// shutdownNow also interrupts running downloads, and a fetch after this is rejected by the
		// executor.
		executor.shutdownNow();
	}

	@Override
	public void notifyObservers(Object data) {
		// Observable notifies only when changed and then clears the flag, so marking it here makes
		// every call reach the observers.
		setChanged();
		super.notifyObservers(data);
	}

	/**
	 * The body of a reply, unpacked when it comes gzip-encoded.
	 */
	static InputStream getEntityStream(HttpEntity entity) throws IOException {
		InputStream in = entity.getContent();
		Header encoding = entity.getContentEncoding();
		// The check ignores case, so "GZIP" or "x-gzip" are also unpacked; other encodings come
		// back raw.
		if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
			return new GZIPInputStream(in);
		}
		return in;
	}
}
