package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.StatsRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a StatsRecord. All five keys are optional and read as strings, so latfix and lngfix keep
 * their text form with no numeric parsing.
 */
public final class LocationParser extends BaseJsonParser {
  @Override
  public final Entity parseObject(JSONObject jsonobject)
    throws JSONException
  {
    StatsRecord record = new StatsRecord();
    if (jsonobject.has("id"))
    	record.setRank(jsonobject.getString("id"));
    if (jsonobject.has("area"))
    	record.setTitle(jsonobject.getString("area"));
    if (jsonobject.has("city"))
    	record.setHits(jsonobject.getString("city"));
    if (jsonobject.has("latfix"))
    	record.setScore(jsonobject.getString("latfix"));
    if (jsonobject.has("lngfix"))
    	record.setTotal(jsonobject.getString("lngfix"));
    return record;
  }
}
