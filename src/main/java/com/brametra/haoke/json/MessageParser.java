package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.ProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a ProfileInfo from one JSON object. Each key is copied only when present, so a missing key
 * leaves its setter uncalled rather than storing an empty value.
 */
public final class MessageParser extends BaseJsonParser {
	  @Override
	  public final Entity parseObject(JSONObject jsonobject)
	    throws JSONException
	  {
		ProfileInfo msg = new ProfileInfo();
	    if (jsonobject.has("id"))
	    	msg.setNickname(jsonobject.getString("id"));
	    if (jsonobject.has("createdAt"))
	    	msg.setSecret(jsonobject.getString("createdAt"));
	    if (jsonobject.has("userid"))
	    	msg.setAvatar(jsonobject.getString("userid"));
	    if (jsonobject.has("text"))
	    	msg.setBio(jsonobject.getString("text"));
	    if (jsonobject.has("rtext"))
	    	msg.setRank(jsonobject.getString("rtext"));
	    if (jsonobject.has("uname"))
	    	msg.setGender(jsonobject.getString("uname"));
	    if (jsonobject.has("uphotoid"))
	    	msg.setBirthday(jsonobject.getString("uphotoid"));
	    if (jsonobject.has("gender"))
	    	msg.setExtra( jsonobject.getString("gender"));
	    if (jsonobject.has("type"))
	    	msg.setLevel( jsonobject.getString("type"));
	    if (jsonobject.has("targetid"))
	    	msg.setScore(jsonobject.getString("targetid"));
	    return msg;
	  }
	  
}
