/*
 * Builds a HuoDong from one event JSON object. Each setter runs only when its key is present, so
 * missing keys leave fields unset. Any JSONException raised by a getter or a nested parser
 * propagates, and the whole event is lost. Nested "venues" and "checkin" values are handed to
 * other parsers.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.HuoDong;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonParser extends BaseJsonParser {
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		final HuoDong event = new HuoDong();
		if (json.has("id")) 
			event.setName(json.getString("id"));
		if (json.has("title")) 
			event.setDescription(json.getString("title"));
		if (json.has("content")) 
			event.setStartTime(json.getString("content"));
		if (json.has("start")) 
			event.setEndTime(json.getString("start"));
		if (json.has("end")) 
			event.setAddress(json.getString("end"));
		if (json.has("item")) 
			event.setCoverUrl(json.getString("item"));
		if (json.has("type")) 
			event.setDetailUrl(json.getString("type"));
		if (json.has("event_in")) 
			event.setCityName(json.getString("event_in"));
		// VenueJsonParser parses "events" back through this class, so nesting between the two
		// parsers recurses as deep as the JSON itself goes.
		if (json.has("venues")) {
			// parse list of venues
			event.setOrganizer(new ListParser(new VenueJsonParser()).parseArray(json.getJSONArray("venues")));
		}
		if (json.has("venueid")) 
			event.setTag(json.getString("venueid"));
		// A present "checkin" value that isn't a JSON object makes getJSONObject throw, which
		// aborts the whole event.
		if (json.has("checkin")) {
			// parse the checkin
			event.setCheckin(CheckinParser.parseCheckin(json.getJSONObject("checkin")));
		}
		if (json.has("code")) 
			event.setStatus(json.getString("code"));
		return event;
	}
}
