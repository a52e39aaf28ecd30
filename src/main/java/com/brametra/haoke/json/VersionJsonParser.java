package com.brametra.haoke.json;

import com.brametra.haoke.types.VersionInfo;
import com.brametra.haoke.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionJsonParser extends BaseJsonParser {
	/**
	 * Parses version information from JSON node
	 */
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		// Returns a VersionInfo even for an empty object; each field is set only when its key
		// exists.
		VersionInfo ret = new VersionInfo();
		if (json.has("version"))
			ret.setVersion(json.getString("version"));
		if (json.has("file"))
			ret.setFile(json.getString("file"));
		if (json.has("update"))
			ret.setUpdate(json.getString("update"));
		if (json.has("changelog"))
			ret.setChangelog(json.getString("changelog"));
		return ret;
	}
}
