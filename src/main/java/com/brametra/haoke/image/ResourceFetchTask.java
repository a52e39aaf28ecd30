package com.brametra.haoke.image;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a remote resource and stores it, from within a background thread.
 */
final class ResourceFetchTask implements Callable {
	private final RemoteResourceRequest request;

	private RemoteResourceFetcher fetcher = null;

	ResourceFetchTask(RemoteResourceFetcher fetcher, RemoteResourceRequest request) {
		this.fetcher = fetcher;
		this.request = request;
	}

	private RemoteResourceRequest fetch() {

		try {

			if (RemoteResourceFetcher.debug) {
				Log.d("RemoteResourceFetcher", "Requesting: " + request.uri);
			}

			// Get the response
			HttpGet get = new HttpGet(request.uri.toString());
			get.addHeader("Accept-Encoding", "gzip"); // We accept gzip!!!
			// Only a 200 response is stored. Any other status stores nothing but still reaches the
			// notification below.
			HttpResponse response = fetcher.httpClient.execute(get);

			// check its response code
			if (response.getStatusLine().getStatusCode() == 200) {
				// Grab the response stream
				InputStream in = RemoteResourceFetcher.getEntityStream(response.getEntity());

				// Store the value; closing the stream gives the connection back to the pool, also
				// when the store keeps nothing
				fetcher.store.put(request.key, in);
				in.close();

				if (RemoteResourceFetcher.debug) {
					Log.d("RemoteResourceFetcher", "Request successful: " + request.uri);
				}
			} else {
				// Reading the body to its end gives the connection back to the pool.
				EntityUtils.consume(response.getEntity());
			}
		} catch (IOException e) {
			if (RemoteResourceFetcher.debug) {
				Log.d("RemoteResourceFetcher", "IOException", e);
			}
		}

		finally {
			// Runs after success, non-200 and IOException alike, so observers must check the store
			// again rather than assume the resource arrived. pending is cleared before notifying.
			if (RemoteResourceFetcher.debug) {
				Log.d("RemoteResourceFetcher", "Request finished: " + request.uri);
			}
			// Remove this request as pending and notify observers
			fetcher.pending.remove(request);
			fetcher.notifyObservers(request.uri);

		}

		return request;
	}

	/**
	 * Exceptions other than IOException still pass through the finally block, then propagate out
	 * of call().
	 */
	@Override
	public final Object call() {
		return fetch();
	}
}
