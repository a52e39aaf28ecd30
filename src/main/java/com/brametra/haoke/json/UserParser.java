/*
 * Builds a User from one JSON object. Scalar keys are copied into the setter paired with each, and
 * the list and lastseen keys are handed to other parsers whose results are attached to the same
 * User. Each key is read only when present, so an empty object yields a User with no setter
 * called. A JSONException from any nested parser stops the whole parse.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserParser extends BaseJsonParser {
  @Override
  public final Entity parseObject(JSONObject jsonobject)
    throws JSONException
  {
    User localUser = new User();
    if (jsonobject.has("followed"))
    	localUser.setWeiboId(jsonobject.getString("followed"));
    if (jsonobject.has("isfriend"))
    	localUser.setCity(jsonobject.getString("isfriend"));
    if (jsonobject.has("name"))
    	localUser.setSex(jsonobject.getString("name"));
    if (jsonobject.has("gender"))
    	localUser.setIntro(jsonobject.getString("gender"));
    if (jsonobject.has("id"))
    	localUser.setCreateTime(jsonobject.getString("id"));
    if (jsonobject.has("tel"))
    	localUser.setBirthday(jsonobject.getString("tel"));
    if (jsonobject.has("email"))
    	localUser.setProvince(jsonobject.getString("email"));
    if (jsonobject.has("city"))
    	localUser.setPhone(jsonobject.getString("city"));
    if (jsonobject.has("loginid"))
    	localUser.setSignature(jsonobject.getString("loginid"));
    if (jsonobject.has("photoid"))
    	localUser.setLastLogin(jsonobject.getString("photoid"));
    if (jsonobject.has("todos"))
    	localUser.setCompany(jsonobject.getString("todos"));
    if (jsonobject.has("followings"))
    	localUser.setAddress(jsonobject.getString("followings"));
    if (jsonobject.has("followers"))
    	localUser.setBirthPlace(jsonobject.getString("followers"));
    if (jsonobject.has("messages"))
    	localUser.setAvatarUrl(jsonobject.getString("messages"));
    if (jsonobject.has("pt"))
    	localUser.setHometown(jsonobject.getString("pt"));
    if (jsonobject.has("maxpt"))
    	localUser.setOccupation(jsonobject.getString("maxpt"));
    if (jsonobject.has("photos"))
    	localUser.setGender(jsonobject.getString("photos"));
    if (jsonobject.has("level"))
    	localUser.setSchool(jsonobject.getString("level"));
    // These two are read with getInt, so a value org.json cannot convert to a number throws
    // JSONException instead of being stored as text.
    if (jsonobject.has("upgradeexp"))
    	localUser.setFollowCount(jsonobject.getInt("upgradeexp"));
    if (jsonobject.has("currentexp"))
    	localUser.setFansCount(jsonobject.getInt("currentexp"));
    if (jsonobject.has("checkins"))
    	localUser.setToken(jsonobject.getString("checkins"));
    if (jsonobject.has("venuelist")){
    	// Each venuelist element goes through ListParser.fillItems: object elements become one
    	// VenueJsonParser entity each, and nested arrays become nested TagLists.
    	localUser.setGrade(new ListParser(new VenueJsonParser()).parseArray(jsonobject.getJSONArray("venuelist")));
    }
    	
    if (jsonobject.has("photolist")){
    	PhotoListJsonParser parser = new PhotoListJsonParser();
    	TagList tl = parser.parseArray(jsonobject.getJSONArray("photolist"));
    	localUser.setFriends(tl);
    }
    if (jsonobject.has("todolist")){
    	PhotoListJsonParser parser = new PhotoListJsonParser();
    	TagList tl = parser.parseArray(jsonobject.getJSONArray("todolist"));
    	localUser.setBadges(tl);
    }
    if (jsonobject.has("lastseen")){
    	CheckinParser parser = new CheckinParser();
    	// parseCheckin is static, so the instance only serves as the call target. lastseen must be
    	// an object, since getJSONObject throws otherwise.
    	Checkin ch = parser.parseCheckin(jsonobject.getJSONObject("lastseen"));
    	localUser.setLastCheckin(ch);
    }
    return localUser;
  }
}
