package com.brametra.haoke.json;

import com.brametra.haoke.types.AddressInfo;
import com.brametra.haoke.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentJsonParser extends BaseJsonParser {
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		// Each field is set only if its key is present; an empty object yields an AddressInfo with
		// nothing set.
		final AddressInfo item = new AddressInfo();
		if (json.has("comment"))
			item.setStreet(json.getString("comment"));
		if (json.has("message"))
			item.setCity(json.getString("message"));
		if (json.has("follower"))
			item.setZip(json.getString("follower"));
		if (json.has("feed"))
			item.setCountry(json.getString("feed"));
		if (json.has("forward"))
			item.setNote(json.getString("forward"));
		return item;
	}
}
