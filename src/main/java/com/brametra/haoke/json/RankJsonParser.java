/*
 * Builds a Rank from one ranking JSON object. Most keys are read as strings. The experience
 * counters "upgradeexp" and "currentexp" are read as ints. Absent keys leave fields unset.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.Rank;

import org.json.JSONException;
import org.json.JSONObject;

public final class RankJsonParser extends BaseJsonParser {
	
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		final Rank ret = new Rank();
		if (json.has("name")) {
			ret.setAvatarUrl(json.getString("name"));
		}
		if (json.has("photoid")) {
			ret.setCityName(json.getString("photoid"));
		}
		if (json.has("gender")) {
			ret.setPhone(json.getString("gender"));
		}
		if (json.has("checkins")) {
			ret.setScore(json.getString("checkins"));
		}
		if (json.has("level")) {
			ret.setLevel(json.getString("level"));
		}
		if (json.has("totalexp")) {
			ret.setRankDesc(json.getString("totalexp"));
		}
		if (json.has("upgradeexp")) {
			// getInt throws JSONException when the value can't be read as a number, which discards
			// the whole Rank and not just this field.
			ret.setCheckinCount(json.getInt("upgradeexp"));
		}
		if (json.has("currentexp")) {
			ret.setVisitCount(json.getInt("currentexp"));
		}
		if (json.has("id")) {
			ret.setNickname(json.getString("id"));
		}
		return ret;
	}
}
