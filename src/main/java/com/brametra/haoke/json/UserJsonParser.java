/*
 * Builds an ApiResponse from a user or login JSON object. Each of the twelve recognised keys is
 * copied as a string into one fixed setter when present. Unrecognised keys are ignored, and
 * missing ones leave fields unset.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserJsonParser extends BaseJsonParser {
	/**
	 * Parses API Response from JSON node
	 */
	@Override
	public final Entity parseObject(JSONObject json) throws JSONException {
		// An empty object still yields a non-null ApiResponse with every field unset.
		ApiResponse ret = new ApiResponse();
		if (json.has("response"))
			ret.setStatus(json.getString("response"));	
		if (json.has("uuid"))
			ret.setMessage(json.getString("uuid"));	
		if (json.has("id"))
			ret.setData(json.getString("id"));	
		if (json.has("loginid"))   
			ret.setCode(json.getString("loginid"));	
		if (json.has("rid"))
			ret.setTime(json.getString("rid"));	
		if (json.has("city"))
			ret.setUrl(json.getString("city"));	
		if (json.has("gender"))   
			ret.setIcon(json.getString("gender"));	
		if (json.has("followings"))  
			ret.setCover(json.getString("followings"));	
		if (json.has("checkins"))   
			ret.setDesc(json.getString("checkins"));	
		if (json.has("sina"))
			ret.setCount(json.getString("sina"));		
		if (json.has("tencent"))
			ret.setTotal(json.getString("tencent"));		
		if (json.has("renren"))
			ret.setPage(json.getString("renren"));	
		return ret;
	}
}
