/*
 * Feeds JSON strings to JsonParser.parse with a parser object and checks the typed result. The
 * cases are a user with its lists and last check-in, and a list given either as a type-and-list
 * envelope or as a bare array. A response whose value is fail comes back as a normal reply, while
 * one holding an error becomes an ApiException with the error text. parseError must return the
 * error text from JSON and null for a body that is not JSON. Robolectric runs with a plain
 * Application, so no app setup takes part.
 */
package com.brametra.haoke.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.brametra.haoke.exceptions.ApiException;
import com.brametra.haoke.json.ListParser;
import com.brametra.haoke.json.ResponseParser;
import com.brametra.haoke.json.UserParser;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParserTest {

    @Test
    public void readsAUserReplyWithItsPhotoListsAndLastCheckin() {
        User user = (User) JsonParser.parse(new UserParser(), "{\"id\":\"7\",\"name\":\"小王\",\"loginid\":\"10007\","
                + "\"upgradeexp\":120,\"photolist\":[\"aaaaaaaaaaaaaaa1\",\"aaaaaaaaaaaaaaa2\"],"
                + "\"todolist\":[\"bbbbbbbbbbbbbbb1\"],\"lastseen\":{\"id\":\"99\",\"vname\":\"老饭店\"}}");
        assertEquals("小王", user.getSex());
        assertEquals("10007", user.getSignature());
        assertEquals(120, user.getFollowCount());
        assertEquals(Arrays.asList("aaaaaaaaaaaaaaa1", "aaaaaaaaaaaaaaa2"), user.getFriends());
        assertEquals(Arrays.asList("bbbbbbbbbbbbbbb1"), user.getBadges());
        assertEquals("老饭店", user.getLastCheckin().getCreateTime());
    }

    @Test
    public void readsAListEnvelopeAndAnArrayButRefusesAListThatIsNone() {
        TagList list = (TagList) JsonParser.parse(new ListParser(new UserParser()), "{\"type\":\"user\",\"list\":[{\"id\":\"1\"}]}");
        assertEquals("user", list.getLabel());
        assertEquals(1, list.size());
        assertEquals(1, ((TagList) JsonParser.parse(new ListParser(new UserParser()), "[{\"id\":\"1\"}]")).size());
        // A list field holding an object instead of an array must fail with JSONException itself,
        // since the class is compared exactly.
        try {
            JsonParser.parse(new ListParser(new UserParser()), "{\"type\":\"user\",\"list\":{\"id\":\"1\"}}");
            fail();
        } catch (Exception e) {
            assertEquals(JSONException.class, e.getClass());
        }
    }

    @Test
    public void aFailedActionIsAReplyButAnErrorObjectThrowsItsText() {
        SimpleResponse failed = (SimpleResponse) JsonParser.parse(new ResponseParser(), "{\"response\":\"fail\",\"extra\":\"已关注\"}");
        assertFalse(failed.isOk());
        assertEquals("已关注", failed.getMessage());
        try {
            JsonParser.parse(new ResponseParser(), "{\"response\":\"error\",\"error\":\"请先登录\"}");
            fail();
        } catch (Exception e) {
            // The class is compared exactly, and the message must be the error field's text.
            assertEquals(ApiException.class, e.getClass());
            assertEquals("请先登录", e.getMessage());
        }
    }

    @Test
    public void parseErrorGivesTheErrorTextOrNull() {
        assertEquals("请先登录", JsonParser.parseError("{\"error\":\"请先登录\"}"));
        assertNull(JsonParser.parseError("<html>Unauthorized</html>"));
    }
}
