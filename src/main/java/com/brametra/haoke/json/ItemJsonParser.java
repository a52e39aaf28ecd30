/*
 * Builds an Item from one checkin-style JSON object. Every scalar key is read as a string into a
 * fixed setter, and only when the key exists. An absent key leaves its field unset, and any getter
 * failure aborts the parse. The "photolist" array goes to PhotoListJsonParser and becomes the
 * item's tags. CheckinOverlay later places Items on the map from their latitude, longitude, status
 * and share URL.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.Item;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemJsonParser extends BaseJsonParser {
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		final Item item = new Item();
		if (json.has("id"))
			item.setTitle(json.getString("id"));
		if (json.has("createdAt"))
			item.setSummary(json.getString("createdAt"));
		if (json.has("userid"))
			item.setPhotoUrl(json.getString("userid"));
		if (json.has("venueid"))
			item.setThumbUrl(json.getString("venueid"));
		if (json.has("text"))
			item.setUpdateTime(json.getString("text"));
		if (json.has("tags"))
			item.setRating(json.getString("tags"));
		if (json.has("tagid"))
			item.setSubtitle(json.getString("tagid"));
		if (json.has("photoid"))
			item.setImagePath(json.getString("photoid"));
		if (json.has("checkins"))
			item.setOwnerName(json.getString("checkins"));
		if (json.has("checkinid"))
			item.setExtraInfo(json.getString("checkinid"));
		if (json.has("comments"))
			item.setScore(json.getString("comments"));
		// The value stored as status here becomes the first text argument of CheckinMarkerItem's
		// superclass constructor.
		if (json.has("vname"))
			item.setStatus(json.getString("vname"));
		if (json.has("uname"))
			item.setCreateTime(json.getString("uname"));
		// Latitude and longitude stay strings. CheckinOverlay parses them with Double.parseDouble
		// only when it builds a marker, so a non-numeric or missing value fails there and not
		// here.
		if (json.has("lat"))
			item.setLatitude(json.getString("lat"));
		if (json.has("lng"))
			item.setLongitude(json.getString("lng"));
		if (json.has("vphotoid"))
			item.setDescription(json.getString("vphotoid"));
		if (json.has("uphotoid"))
			item.setLocation(json.getString("uphotoid"));
		if (json.has("gender"))
			item.setKeyword(json.getString("gender"));
		if (json.has("todos"))
			item.setGenre(json.getString("todos"));
		if (json.has("likes"))
			item.setTag(json.getString("likes"));
		if (json.has("liked"))
			item.setUrl(json.getString("liked"));
		if (json.has("todoed"))
			item.setCity(json.getString("todoed"));
		// The value stored as share URL becomes the second text argument given to the marker by
		// CheckinMarkerItem.
		if (json.has("address"))
			item.setShareUrl(json.getString("address"));
		if (json.has("from"))
			item.setPlatform(json.getString("from"));
		// getJSONArray throws if "photolist" is present but not an array, and that loses the whole
		// Item.
		if (json.has("photolist")) {
			// parse list of images
			item.setTags(PhotoListJsonParser.parseArray(json.getJSONArray("photolist")));
		}
		return item;
	}
}
