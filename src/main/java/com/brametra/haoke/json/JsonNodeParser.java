/*
 * Contract for turning a JSON object into an Entity and a JSON array into a TagList, so ListParser
 * can hand each element to either method.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.TagList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface JsonNodeParser {
    Entity parseObject(JSONObject o) throws JSONException;
    TagList parseArray(JSONArray ja) throws JSONException;
}
