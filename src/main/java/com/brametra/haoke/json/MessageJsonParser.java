/*
 * Builds a DetailInfo from one message JSON object. Each present key is read as a string into one
 * fixed setter, and absent keys leave fields unset. The first JSONException from a getter ends the
 * parse with no partial result.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.DetailInfo;
import com.brametra.haoke.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageJsonParser extends BaseJsonParser {
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		// Numeric-looking keys such as "count" and "read" are also read with getString, so they
		// arrive in DetailInfo as text.
		final DetailInfo item = new DetailInfo();
		if (json.has("id"))
			item.setRegion(json.getString("id"));
		if (json.has("loginid"))
			item.setAddress(json.getString("loginid"));
		if (json.has("createdAt"))
			item.setNotes(json.getString("createdAt"));
		if (json.has("text"))
			item.setCity(json.getString("text"));
		if (json.has("read"))
			item.setEmail(json.getString("read"));
		if (json.has("uphotoid"))
			item.setWebsite(json.getString("uphotoid"));
		if (json.has("count"))
			item.setPhone(json.getString("count"));
		if (json.has("ugender"))
			item.setPhotoUrl(json.getString("ugender"));
		if (json.has("uname"))
			item.setHours(json.getString("uname"));
		if (json.has("uid"))
			item.setRating(json.getString("uid"));
		if (json.has("send"))
			item.setOpenTime(json.getString("send"));
		if (json.has("type"))
			item.setZipCode(json.getString("type"));
		return item;
	}
}
