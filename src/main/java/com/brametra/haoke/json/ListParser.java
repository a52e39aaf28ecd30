/*
 * Wraps an element parser and gathers the items it returns into one TagList. The input is either a
 * bare array, or an object whose type key gives the label and whose other keys each hold an array.
 */
package com.brametra.haoke.json;

import com.brametra.haoke.types.Entity;
import com.brametra.haoke.types.TagList;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListParser extends BaseJsonParser {

  private JsonNodeParser parser;

    public ListParser(JsonNodeParser parser) {
        this.parser = parser;
    }

  /**
   * Appends in array order. A nested array becomes one TagList entry via the wrapped parser's
   * parseArray. Every other element is cast to JSONObject, so a number or string element throws
   * ClassCastException.
   */
  private void fillItems(TagList tl, JSONArray ja) throws JSONException {
    int n = ja.length();
      Object item;
      for (int i = 0; i < n; i++) {
          item = ja.get(i);
          if (item instanceof JSONArray) {
              tl.add(parser.parseArray((JSONArray) item));
          } else {
              tl.add(parser.parseObject((JSONObject) item));
          }
      }
  }

  @Override
  public final Entity parseObject(JSONObject jsonobject) throws JSONException {
    TagList tl = new TagList();
    Iterator iterator = jsonobject.keys();

    // Every non-type key must hold an array, and items from all such arrays go into the same list
    // in key iteration order; e.g. {type: x, a: [o1], b: [o2]} yields label x and two entries.
    while(iterator.hasNext()) {
      String key = (String) iterator.next();
      if(key.equals("type")) {
        tl.setLabel(jsonobject.getString(key));
      } else {
        Object value = jsonobject.get(key);
        if(!(value instanceof JSONArray)) {
          throw new JSONException("Could not parse data.");
        }
        fillItems(tl, (JSONArray) value);
      }
    }

    return tl;
  }

    /**
     * Sets no label; the result holds only the parsed elements and is empty for an empty array.
     */
    @Override
    public final TagList parseArray(JSONArray ja) throws JSONException {
        TagList tl = new TagList();
        fillItems(tl, ja);

        return tl;
    }
}
