/*
 * Wraps a pooled Apache HttpClient for API calls. createGet and createPost build requests whose
 * parameters pass through buildParams, which appends the stored access token, and sendRequest
 * executes them. fetchParsed and fetchText turn a 200 reply into a parsed Entity or raw text;
 * postText posts a form and returns text; uploadPhoto sends a file as multipart over
 * HttpURLConnection. Non-200 replies become ApiException, with a 401 body parsed for its message
 * and other statuses using a fixed network-error text. The token is read when a request is built,
 * so requests built earlier keep the old one.
 */
package com.brametra.haoke.net;

import android.text.TextUtils;
import android.util.Log;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.exceptions.ApiException;
import com.brametra.haoke.image.JsonParser;
import com.brametra.haoke.json.JsonNodeParser;
import com.brametra.haoke.types.Entity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpApiClient {
	/**
	 * Added to every request built after it is set. buildParams drops any access_token the caller
	 * passes in favour of this one, and null means no token is added.
	 */
	private String accessToken;
	/**
	 * Gates all Log.d calls, including those that print parameters and full response bodies.
	 */
	private final boolean debug = DebugFlags.DEBUG;
	private final String logTag = "HttpApi";
	private final DefaultHttpClient httpClient;
	private final String userAgent = "flying.haoke";
	private final String userAgentHeader = "User-Agent";
	/**
	 * Multiplied by 1000 in the constructor, giving 60000 ms for both the connect and socket
	 * timeouts.
	 */
	private final int timeoutSeconds = 60;

	/**
	 * One client per instance, backed by a thread-safe connection pool so the instance can serve
	 * concurrent calls. Redirects are off, so a 3xx reply reaches the status switches as an
	 * ordinary non-200 status.
	 */
	public HttpApiClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		PlainSocketFactory factory = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", factory, 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		BasicHttpParams localBasicHttpParams = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(localBasicHttpParams,
				false);
		HttpConnectionParams.setConnectionTimeout(localBasicHttpParams,
				1000 * timeoutSeconds);
		HttpConnectionParams.setSoTimeout(localBasicHttpParams, 1000 * timeoutSeconds);
		HttpConnectionParams.setSocketBufferSize(localBasicHttpParams, 8192);
		HttpClientParams.setRedirecting(localBasicHttpParams, false);
		ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(
				localBasicHttpParams, schemeRegistry);
		this.httpClient = new DefaultHttpClient(clientConnManager,
				localBasicHttpParams);
		accessToken = null;
	}

	/**
	 * Keeps caller pairs in order, skipping those with a null value and any named access_token,
	 * then appends the stored token last. E.g. (a=1, b=null, access_token=x) with token t gives
	 * [a=1, access_token=t]. A null pair itself throws NullPointerException.
	 */
	private List<NameValuePair> buildParams(NameValuePair... paramArrayOfNameValuePair) {
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
        for(int i=0; i<paramArrayOfNameValuePair.length; i++){
            NameValuePair nv = paramArrayOfNameValuePair[i];
          if ((nv.getValue() != null) && !"access_token".equals(nv.getName())) {
            if (this.debug)
              Log.d(logTag, "Param: " + nv);
            localList.add(nv);
          }
        }
		if (this.accessToken != null)
			localList.add(new BasicNameValuePair("access_token", this.accessToken));
		return localList;
	}

	/**
	 * Sends the file as one multipart part named userfile, always labelled image.jpg with type
	 * image/jpeg. The URL comes from createGet, so params and token travel in the query string
	 * while the method is POST. A 200 reply is parsed, and a parse failure becomes the
	 * invalid-json ApiException; other statuses map as in fetchParsed; other errors pass through
	 * rethrow unchanged.
	 */
	public final Entity uploadPhoto(String url, String filename,
			JsonNodeParser paramJsonNodeParser,
            NameValuePair... paramArrayOfNameValuePair) {
        Entity result;
		FileInputStream in = null;
		try {

			if (this.debug)
				Log.d(logTag, filename);

			DataOutputStream dos;
			HttpURLConnection con;
            String TWO_HYPHENS = "--";
			// The same boundary string must appear in the Content-Type header, before the part,
			// and with a trailing -- as the closing line.
			String BOUNDARY = "------------------3a0aa7ad9201d4e35c90d9f38a377f62";
			String LINE_END = "\r\n";
			// Opening the file first makes a missing file fail with FileNotFoundException before
			// any connection is opened.
			File upFile = new File(filename);
            StringBuilder responseXml = new StringBuilder();
            in = new FileInputStream(upFile);
			HttpGet httpGet;
            int bufferSize;
            int bytesRead;
            byte[] buffer;
            BufferedReader reader;
            String line;
            // Only the URL of this HttpGet is used. The request itself goes over
            // HttpURLConnection, so the shared client's pool and socket timeout do not apply here;
            // only the connect timeout set below does.
            httpGet = createGet(url, paramArrayOfNameValuePair);
			URL localURL = httpGet.getURI().toURL();
			con = (HttpURLConnection) localURL.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setConnectTimeout(60000);
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", this.userAgent);
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;charset=utf-8;boundary=" + BOUNDARY);

			dos = new DataOutputStream(con.getOutputStream());
			dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);
			dos.writeBytes("Content-Disposition: form-data; name=\"userfile\";filename=\"image.jpg\""
                        + LINE_END);
			dos.writeBytes("Content-Type: image/jpeg" + LINE_END);
			dos.writeBytes(LINE_END);
			// Reads in chunks of at most 8192 bytes, sized by available(), and writes the bytes
			// each read returned. The loop ends as soon as read returns 0 or -1.
			bufferSize = Math.min(in.available(), 8192);
			// An empty file gives a zero-length buffer and a first read of 0, so the part is sent
			// with no body bytes.
			buffer = new byte[bufferSize];
			bytesRead = in.read(buffer, 0, bufferSize);
			while (bytesRead > 0) {
				dos.write(buffer, 0, bytesRead);
				bufferSize = Math.min(in.available(), 8192);
				bytesRead = in.read(buffer, 0, bufferSize);
			}

			dos.writeBytes(LINE_END);
			dos.writeBytes(TWO_HYPHENS + BOUNDARY + "--" + LINE_END);
			// Closed here on the normal path; the finally block covers every early exit.
			in.close();
			dos.flush();
			dos.close();
			// Same status handling as fetchParsed: 401 carries the error text, others are the
			// network error.
			int statusCode = con.getResponseCode();
			if (statusCode != 200) {
				String msg = "请检查网络连接";
				// The error stream can be null, and then the default network message is kept.
				if (statusCode == 401 && con.getErrorStream() != null) {
					reader = new BufferedReader(new InputStreamReader(con.getErrorStream(), "UTF-8"));
					while ((line = reader.readLine()) != null) {
						responseXml.append(line);
					}
					reader.close();
					if (responseXml.length() > 0)
						msg = JsonParser.parseError(responseXml.toString());
				}
				// Thrown inside the outer try, so the catch below passes it on unchanged through
				// rethrow.
				throw new ApiException(msg);
			}
			// 读到返回的结果
			reader = new BufferedReader(new InputStreamReader(con
					.getInputStream(), "UTF-8"));
			while ((line = reader.readLine()) != null) {
				responseXml.append(line);
			}
			reader.close();

			try {
                if (this.debug)
                  Log.d(this.logTag, responseXml.toString());
                result = JsonParser.parse(paramJsonNodeParser,
                		responseXml.toString());
			} catch (Exception e) {
				throw new ApiException(
						"Error parsing  photo upload response, invalid json.");
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		} finally {
			// Runs on success and failure alike; a close error is ignored so it cannot replace an
			// exception already in flight.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Executes the request through sendRequest and switches on the status. 200 parses the body
	 * with the given parser; 401 turns the body into the message via JsonParser.parseError; any
	 * other status throws the default network message. E.g. a 404 throws ApiException with that
	 * default text.
	 */
	public final Entity fetchParsed(HttpRequestBase httpRequestBase,
			JsonNodeParser jsonNodeParser) {
		try {
			if (this.debug)
                Log.d(this.logTag, "doHttpRequest: " + httpRequestBase.getURI());
            HttpResponse response = sendRequest(httpRequestBase);
            int statusCode = response.getStatusLine().getStatusCode();
            String msg = "请检查网络连接";
			// The default label comes first, but Java still matches 200 and 401 before falling to
			// it.
			switch (statusCode) {
			default:
                // Consuming the body releases the connection back to the pool before the exception
                // leaves.
                response.getEntity().consumeContent();
                throw new ApiException(msg);
			case 200:
                String body = EntityUtils.toString(response.getEntity());
                if (this.debug)
                    Log.d(this.logTag, "get HttpRequest : " + body);
                return JsonParser.parse(jsonNodeParser, body);
			case 401:
                String errorBody = EntityUtils.toString(response.getEntity());
                if (!TextUtils.isEmpty(errorBody))
                    msg = JsonParser.parseError(errorBody);
                throw new ApiException(msg);
            }
        } catch (Throwable throwable) {
			// ApiException, and any IOException from reading the body, leave unchanged.
			throw rethrow(throwable);
		}
	}

	public final String getAccessToken() {
		return accessToken;
	}

	/**
	 * Posts form-encoded params built by createPost and returns the 200 body as text.
	 */
	public final String postText(String url, NameValuePair... paramArrayOfNameValuePair) {
		String msg = "请检查网络连接";
        try {
			if (this.debug)
				Log.d(this.logTag, "doHttpPost: " + url);
			try {
				HttpPost httpPost = createPost(url, paramArrayOfNameValuePair);
				HttpResponse response = sendRequest(httpPost);
				if (this.debug)
					Log.d(this.logTag, "get HttpRequest : "
							+ response);
				switch (response.getStatusLine().getStatusCode()) {
				case 200:
					msg = EntityUtils.toString(response.getEntity());
					return msg;
				case 401:
					String errorBody = EntityUtils.toString(response
							.getEntity());
					if (!TextUtils.isEmpty(errorBody))
						msg = JsonParser.parseError(errorBody);
					break;
				default:
					response.getEntity().consumeContent();
				}
				throw new ApiException(msg);
			} catch (Exception e) {
				// This catch also receives the ApiException thrown just above, plus any failure
				// from createPost or sendRequest. Every failure here therefore reaches the caller
				// as ApiException with the message Error, not the 401 text.
				throw new ApiException("Error");
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Returns the response with its body unread, so callers must read or consume it to release the
	 * pooled connection. Any failure to execute becomes ApiException with the network message.
	 */
	public final HttpResponse sendRequest(HttpRequestBase paramHttpRequestBase) {
        try {
			if (this.debug)
				Log.d(this.logTag, "executing HttpRequest for: "
						+ paramHttpRequestBase.getURI().toString());
			try {
				// Drops pooled connections whose keep-alive has run out before this request picks
				// one.
				this.httpClient.getConnectionManager()
						.closeExpiredConnections();
				return this.httpClient
						.execute(paramHttpRequestBase);
			} catch (Exception e) {
				throw new ApiException("请检查网络连接");
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
    }

	/**
	 * Affects only requests built afterwards, because buildParams reads the token at build time;
	 * passing null removes it.
	 */
	public final void setAccessToken(String paramString) {
        if (paramString != null) {
			if (this.debug)
				Log.d(this.logTag, "accessToken changed");
            accessToken = paramString;
        } else {
            accessToken = null;
        }
	}

	/**
	 * Same status handling as fetchParsed, but returns the 200 body as raw text. Unlike postText,
	 * a 401 message reaches the caller intact.
	 */
	public final String fetchText(HttpRequestBase paramHttpRequestBase) {
		String msg = "请检查网络连接";
		try {
			HttpResponse httpResponse = sendRequest(paramHttpRequestBase);
            switch (httpResponse.getStatusLine().getStatusCode()) {
			case 200:
                return EntityUtils.toString(httpResponse.getEntity());
			case 401:
                String errorBody = EntityUtils.toString(httpResponse.getEntity());
                if (!TextUtils.isEmpty(errorBody))
                    msg = JsonParser.parseError(errorBody);
                break;
			default:
                httpResponse.getEntity().consumeContent();
            }
			throw new ApiException(msg);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * The query always starts with ?, even when no parameters remain, and is UTF-8 encoded; e.g.
	 * url with a=1 and token t becomes url?a=1&access_token=t.
	 */
	public final HttpGet createGet(String url,
			NameValuePair... paramArrayOfNameValuePair) {
		if (this.debug)
			Log.d(this.logTag, "creating HttpGet for: " + url);
		String query = "?"
				+ URLEncodedUtils.format(buildParams(paramArrayOfNameValuePair), "UTF-8");
		HttpGet httpGet = new HttpGet(url + query);
		httpGet.addHeader(this.userAgentHeader, this.userAgent);
		if (this.debug)
			Log.d(this.logTag, "Created: " + httpGet.getURI());
        return httpGet;
	}

	/**
	 * Parameters, token included, go in a UTF-8 form body rather than the URL; an encoding failure
	 * becomes IllegalArgumentException.
	 */
	public final HttpPost createPost(String url,
			NameValuePair... paramArrayOfNameValuePair) {
		if (this.debug)
			Log.d(this.logTag, "creating HttpPost for: " + url);
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader(this.userAgentHeader, this.userAgent);
		try {
            httpPost.setEntity(new UrlEncodedFormEntity(buildParams(paramArrayOfNameValuePair), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(
                    "Unable to encode http parameters.");
		}
		if (this.debug)
			Log.d(this.logTag, "Created: " + httpPost);
		return httpPost;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// T is erased, so the cast checks nothing at runtime and the original throwable leaves as
		// is. The RuntimeException return type only lets callers write throw rethrow(t) to end a
		// branch.
		throw (T) throwable;
	}
}
