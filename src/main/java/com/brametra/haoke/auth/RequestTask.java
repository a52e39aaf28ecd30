/*
 * Builds one renren REST call. The caller's params, the version, the format, a time-based call_id
 * and the token go into a sorted map, which is signed and posted as a UTF-8 form. The reply text
 * goes to the callback unless it is an error object. Everything runs on the caller's thread, and
 * every failure, network or reply, is thrown to the caller.
 */
package com.brametra.haoke.auth;

import android.os.Bundle;

import com.brametra.haoke.config.ServiceHosts;
import com.brametra.haoke.exceptions.ApiException;
import com.brametra.haoke.net.HttpApiClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 调用人人网 REST 接口（Bundle 里的 "method" 及其参数），在调用者的线程里执行，结果交给 RequestCallback。
 */
public class RequestTask {
	private AccountBinding binding;

	public RequestTask(AccountBinding binding) {
		this.binding = binding;
	}

	/**
	 * Sends the call with the session's access token, signed with the app secret: sig is the MD5
	 * of the sorted "name=value" pairs followed by the secret. An error reply is thrown.
	 */
	public void request(Bundle params, RequestCallback callback) throws Exception {
		// A TreeMap keeps the keys in order, so the signed text and the posted form list the pairs
		// identically; a Bundle value that is not a String is read as null.
		Map<String, String> sorted = new TreeMap<String, String>();
		for (String key : params.keySet()) {
			sorted.put(key, params.getString(key));
		}
		// These are put after the caller's params, so they win over any param of the same name.
		sorted.put("v", "1.0");
		sorted.put("format", "JSON");
		sorted.put("call_id", String.valueOf(System.currentTimeMillis()));
		sorted.put("access_token", binding.get("access_token"));

		StringBuilder base = new StringBuilder();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			base.append(entry.getKey()).append('=').append(entry.getValue());
			form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// The secret ends the signed text with no separator and is not itself posted.
		base.append(AccountBinding.SECRET);
		byte[] digest = MessageDigest.getInstance("MD5").digest(base.toString().getBytes("UTF-8"));
		// BigInteger(1, …) reads the digest as positive, and %032x pads leading zeros so sig
		// always has 32 hex digits.
		form.add(new BasicNameValuePair("sig", String.format("%032x", new BigInteger(1, digest))));

		HttpPost post = new HttpPost(ServiceHosts.resolve("http://api.renren.com/restserver.do"));
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		String response = EntityUtils.toString(new HttpApiClient().sendRequest(post).getEntity(), "UTF-8");
		// Only object replies are checked: an array, such as a friend id list, always reaches the
		// callback.
		if (response.startsWith("{") && new JSONObject(response).has("error_code")) {
			throw new ApiException(new JSONObject(response).optString("error_msg"));
		}
		callback.onComplete(binding, response);
	}
}
