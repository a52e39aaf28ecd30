/*
 * Maps the response and extra keys of a reply object onto a SimpleResponse's status and message,
 * leaving either unset when its key is absent.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.SimpleResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser extends BaseJsonParser {

  @Override
  public final Entity parseObject(JSONObject jsonobject)
    throws JSONException
  {
	  SimpleResponse response = new SimpleResponse();
    if (jsonobject.has("response"))
    	response.setStatus(jsonobject.getString("response"));
    if (jsonobject.has("extra"))
    	response.setMessage(jsonobject.getString("extra"));
    return response;
  }
}
