package com.brametra.haoke.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.TagList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListParserTest {

    @Test
    public void readsALabelledListOfUsersIntoItsTypes() throws JSONException {
        TagList list = (TagList) new ListParser(new UserJsonParser()).parseObject(new JSONObject(
                "{\"type\":\"users\",\"users\":[{\"response\":\"ok\",\"id\":\"7\",\"city\":\"上海\"},{\"id\":\"8\"}]}"));
        assertEquals("users", list.getLabel());
        assertEquals(2, list.size());
        ApiResponse first = (ApiResponse) list.get(0);
        assertTrue(first.isOk());
        assertEquals("7", first.getData());
        assertEquals("上海", first.getUrl());
        assertEquals("8", ((ApiResponse) list.get(1)).getData());
    }

    @Test(expected = JSONException.class)
    public void refusesAKeyThatHoldsNoArray() throws JSONException {
        new ListParser(new UserJsonParser()).parseObject(new JSONObject("{\"users\":{\"id\":\"7\"}}"));
    }
}
