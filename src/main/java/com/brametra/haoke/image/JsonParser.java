/*
 * Used on the text of a reply. parse reads the first JSON value, sends arrays and objects to the
 * JsonNodeParser, and turns an "error" object into ApiException before any parsing. parseError
 * gives the same error text without throwing.
 */
package com.brametra.haoke.image;

import com.brametra.haoke.exceptions.ApiException;
import com.brametra.haoke.json.JsonNodeParser;
import com.brametra.haoke.types.Entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns a reply text into an Entity with the given JsonNodeParser. An object carrying an "error"
 * key is the server's error reply, and its text becomes an ApiException. Checked exceptions leave
 * undeclared, as in HttpApiClient.
 */
public final class JsonParser {

	/**
	 * An object goes to parseObject, an array to parseArray. Any other value, or text that is not
	 * JSON, throws JSONException.
	 */
	public static Entity parse(JsonNodeParser parser, String json) {
		try {
			// nextValue reads only the first value, so text after it is ignored and a bare string
			// or number reaches the check below.
			Object node = new JSONTokener(json).nextValue();
			if (node instanceof JSONArray) {
				return parser.parseArray((JSONArray) node);
			}
			if (!(node instanceof JSONObject)) {
				throw new JSONException("Unexpected reply: " + json);
			}
			JSONObject object = (JSONObject) node;
			// Checked before parseObject, so an error object is never handed to the parser.
			if (object.has("error")) {
				throw new ApiException(object.getString("error"));
			}
			return parser.parseObject(object);
		} catch (Throwable throwable) {
			// Catching Throwable passes ApiException, JSONException and anything the parser throws
			// on unchanged.
			throw JsonParser.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * The text of an error reply such as {"error":"请先登录"}, or null when the text carries none.
	 */
	public static String parseError(String json) {
		try {
			JSONObject object = new JSONObject(json);
			return object.has("error") ? object.getString("error") : null;
		} catch (JSONException e) {
			return null;
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// Generics erase the cast, so the original exception is thrown as it is; the
		// RuntimeException return type only lets callers write throw.
		throw (T) throwable;
	}
}
