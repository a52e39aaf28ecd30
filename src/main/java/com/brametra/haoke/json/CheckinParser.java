/*
 * Builds a Checkin from one JSON object by copying each present key, read as a string, into the
 * setter paired with it in parseCheckin. Keys and setters are paired exactly as written on each
 * line, not by matching names, so changing a mapping means editing that one pair. parseObject
 * exposes the same mapping through the shared parser interface, so list parsing and direct calls
 * give the same result.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckinParser extends BaseJsonParser {

	  /**
	   * Static so other parsers can reuse the mapping without going through the interface. Each
	   * key is copied only when has() reports it, so absent keys leave their setter uncalled. Any
	   * JSONException from getString passes to the caller unchanged.
	   */
	  public static Checkin parseCheckin(JSONObject jsonobject)
			  throws JSONException
	  {
	    // A fresh Checkin per call; an empty object returns it with no setter called.
	    Checkin checkin = new Checkin();
	    if (jsonobject.has("id"))
	      checkin.setTime(jsonobject.getString("id"));
	    if (jsonobject.has("gender"))
	      checkin.setCategory(jsonobject.getString("gender"));
	    if (jsonobject.has("forwards"))
	      checkin.setStatus(jsonobject.getString("forwards"));
	    if (jsonobject.has("createdAt"))
	      checkin.setEncodedText(jsonobject.getString("createdAt"));
	    if (jsonobject.has("userid"))
	      checkin.setAddress(jsonobject.getString("userid"));
	    if (jsonobject.has("venueid"))
	      checkin.setLatitude(jsonobject.getString("venueid"));
	    if (jsonobject.has("private"))
	      checkin.setCheckinId( jsonobject.getString("private"));
	    if (jsonobject.has("text"))
	      checkin.setIcon(jsonobject.getString("text"));
	    if (jsonobject.has("tags"))
	      checkin.setPlace(jsonobject.getString("tags"));
	    if ( jsonobject.has("photoid"))
	      checkin.setContent(jsonobject.getString("photoid"));
	    if ( jsonobject.has("comments"))
	      checkin.setTag( jsonobject.getString("comments"));
	    if ( jsonobject.has("likes"))
	      checkin.setExtra(jsonobject.getString("likes"));
	    if ( jsonobject.has("liked"))
	      checkin.setFlag(jsonobject.getString("liked"));
	    if ( jsonobject.has("pname"))
	      checkin.setNickname( jsonobject.getString("pname"));
	    if ( jsonobject.has("vname"))
	      checkin.setCreateTime( jsonobject.getString("vname"));
	    if ( jsonobject.has("uname"))
	      checkin.setDistrict(jsonobject.getString("uname"));
	    if ( jsonobject.has("itemid"))
	      checkin.setCityName( jsonobject.getString("itemid"));
	    if ( jsonobject.has("lat"))
	      checkin.setLikeCount(jsonobject.getString("lat"));
	    if ( jsonobject.has("lng"))
	      checkin.setReplyCount(jsonobject.getString("lng"));
	    if ( jsonobject.has("vphotoid"))
	      checkin.setAvatarUrl(jsonobject.getString("vphotoid"));
	    if ( jsonobject.has("uphotoid"))
	      checkin.setType(jsonobject.getString("uphotoid"));
	    if ( jsonobject.has("type"))
	      checkin.setPhotoUrl(jsonobject.getString("type"));
	    if ( jsonobject.has("from"))
	      checkin.setPlatform(jsonobject.getString("from"));
	    if ( jsonobject.has("forwardid"))
	      checkin.setComment(jsonobject.getString("forwardid"));
	    return checkin;
	  }

	  /**
	   * Delegates so that entities built through ListParser match a direct parseCheckin call.
	   */
	  @Override
	  public final Entity parseObject(JSONObject jsonobject)
			  throws JSONException
	  {
	    return parseCheckin(jsonobject);
	  }
}
