/*
 * Signs and sends form POSTs for the Sina weibo API. postForm sets the UTF-8 form body, then a
 * signpost consumer signs the request through the PostRequest adapter, using this app's key and
 * secret and the user's token and secret. HttpApiClient then sends it. The URL goes through
 * ServiceHosts first, so the signature covers the rewritten address.
 */
package com.brametra.haoke.base;

import com.brametra.haoke.config.ServiceHosts;
import com.brametra.haoke.net.HttpApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.http.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

/**
 * 新浪微博接口：以应用的 key 和用户的 token 做 OAuth 1.0 签名的表单 POST。
 */
public class ApiClient {
	/** 新浪应用的 key，也作为接口的 source 参数 */
	public String appId = "YOUR_SINA_APP_KEY";
	/**
	 * The consumer secret keys the HMAC signature together with the token secret and is not put
	 * into the request.
	 */
	private String appSecret = "YOUR_SINA_APP_SECRET";

	/**
	 * Posts the params as a UTF-8 form. The HMAC-SHA1 signature covers the form params too, and
	 * goes into the Authorization header. The response is returned as it came, whatever its status.
	 */
	public HttpResponse postForm(String token, String secret, String url,
			List<? extends NameValuePair> params) {
		HttpPost post = new HttpPost(ServiceHosts.resolve(url));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			OAuthConsumer consumer = new DefaultOAuthConsumer(appId, appSecret);
			consumer.setTokenWithSecret(token, secret);
			consumer.sign(new PostRequest(post));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure becomes IllegalArgumentException and any signing failure
			// IllegalStateException, so postForm declares no checked exception.
			throw new IllegalArgumentException(e);
		} catch (Exception e) {
			throw new IllegalStateException("签名失败", e);
		}
		return new HttpApiClient().sendRequest(post);
	}

	/** Lets signpost read and sign an HttpPost, form body included. */
	private static final class PostRequest implements HttpRequest {
		private final HttpPost post;

		PostRequest(HttpPost post) {
			this.post = post;
		}

		public String getMethod() {
			return post.getMethod();
		}

		public String getRequestUrl() {
			return post.getURI().toString();
		}

		public void setRequestUrl(String url) {
			throw new UnsupportedOperationException();
		}

		public void setHeader(String name, String value) {
			post.setHeader(name, value);
		}

		public String getHeader(String name) {
			Header header = post.getFirstHeader(name);
			return header == null ? null : header.getValue();
		}

		public Map<String, String> getAllHeaders() {
			// A repeated header name keeps only its last value.
			Map<String, String> headers = new HashMap<String, String>();
			for (Header header : post.getAllHeaders()) {
				headers.put(header.getName(), header.getValue());
			}
			return headers;
		}

		public InputStream getMessagePayload() throws IOException {
			// The form entity is a repeatable string entity, so reading it here for the signature
			// still leaves the body to send.
			return post.getEntity().getContent();
		}

		public String getContentType() {
			// signpost adds the body params to the signature only when this reports a urlencoded
			// form, which UrlEncodedFormEntity does.
			return post.getEntity().getContentType().getValue();
		}

		public Object unwrap() {
			return post;
		}
	}
}
