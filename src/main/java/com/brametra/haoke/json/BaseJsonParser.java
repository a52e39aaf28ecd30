package com.brametra.haoke.json;

import com.brametra.haoke.types.TagList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Used as base for jsonParser implementations that handle single JSONObject
 * values.
 */
public abstract class BaseJsonParser implements JsonNodeParser {
	/**
	 * Array parsing not supported by BaseJsonParser
	 * 
	 * @throws JSONException always
	 */
	@Override
	public TagList parseArray(final JSONArray array) throws JSONException {
		// Subclasses parse single objects only; list fields go through ListParser or
		// PhotoListJsonParser instead.
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}
}
