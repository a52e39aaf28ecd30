/*
 * Fills an UnreadCounts from one poll reply object by copying the comment, message, follower, feed
 * and forward values as strings, overriding BaseJsonParser's parseObject.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.UnreadCounts;
import com.brametra.haoke.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PollJsonParser extends BaseJsonParser {
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		// Each field is set only if its key is present; an empty object yields UnreadCounts with
		// nothing set.
		final UnreadCounts item = new UnreadCounts();
		if (json.has("comment"))
			item.setComment(json.getString("comment"));
		if (json.has("message"))
			item.setMessage(json.getString("message"));
		if (json.has("follower"))
			item.setFollower(json.getString("follower"));
		if (json.has("feed"))
			item.setFeed(json.getString("feed"));
		if (json.has("forward"))
			item.setForward(json.getString("forward"));
		// The result is declared as Entity, so code that needs the counts casts it back to
		// UnreadCounts.
		return item;
	}
}
