/*
 * Copies each element of a JSON array, read with getString, into a new TagList in array order, so
 * an empty array gives an empty TagList.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.TagList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads an array of photo ids, such as photolist, todolist or itemlist, into a TagList of Strings.
 */
public final class PhotoListJsonParser {

	public static TagList parseArray(JSONArray array) throws JSONException {
		TagList photos = new TagList();
		for (int i = 0; i < array.length(); i++) {
			photos.add(array.getString(i));
		}
		return photos;
	}
}
