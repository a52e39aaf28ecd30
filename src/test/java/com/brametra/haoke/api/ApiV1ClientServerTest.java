package com.brametra.haoke.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.Venue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.ApiServer;

/**
 * The app's own ApiV1Client against the stand-in of its API server (stubs/server), reached through
 * the setting haoke.api.url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiV1ClientServerTest {
    private static ApiServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("haoke.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs up, sets a password and logs in with it; the client then carries the token. */
    private static ApiV1Client login(String name) {
        ApiV1Client api = new ApiV1Client();
        api.setCookie(api.signUp(name, "460001234567890", "867530900000001", "").getMessage());
        assertTrue(api.changePassword("", "secret").isOk());
        api.setCookie(null);
        ApiResponse session = api.login(name, "secret");
        assertTrue(session.isOk());
        api.setCookie(session.getMessage());
        return api;
    }

    @Test
    public void logsInPostsPhotoCheckinAndReadsItBackInTheFeed() throws Exception {
        try {
            new ApiV1Client().login("nobody", "secret");
            fail();
        } catch (Exception e) {
            assertEquals("用户名或密码错误", e.getMessage());
        }
        ApiV1Client api = login("alice");

        Venue venue = (Venue) api.searchNearbyVenues(39.9402, 116.4031, 0).get(0);
        assertEquals("川味小馆", venue.getAddress());
        byte[] jpeg = new byte[20000];
        new Random(1).nextBytes(jpeg);
        File photo = folder.newFile("dish.jpg");
        Files.write(photo.toPath(), jpeg);
        SimpleResponse posted = api.addCheckin(venue.getTel(), "麻辣鲜香", "水煮鱼", photo.getPath());
        assertTrue(posted.getMessage(), posted.isOk());

        Checkin checkin = (Checkin) api.getRecentCheckins().get(0);
        assertEquals("麻辣鲜香", checkin.getIcon());
        assertEquals("水煮鱼", checkin.getPlace());
        assertEquals("alice", checkin.getDistrict());
        Item item = api.getItemByCid(checkin.getTime());
        try (InputStream in = new URL(item.getImageUrl("l")).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void followsAUserAndMessagesOnlyMutualFollowers() {
        ApiV1Client carol = login("carol");
        ApiV1Client dave = login("dave");
        String daveId = dave.getSelfUser().getCreateTime();
        String carolId = carol.getSelfUser().getCreateTime();

        assertTrue(carol.followUser(daveId).isOk());
        TagList followings = carol.getFollowings("self", 0);
        assertEquals(1, followings.size());
        assertEquals("dave", ((User) followings.get(0)).getSex());
        User seen = carol.getUser(daveId);
        assertEquals("1", seen.getBirthPlace());
        assertEquals("1", seen.getWeiboId());

        try {
            carol.sendMessage(daveId, "你好");
            fail();
        } catch (Exception e) {
            assertEquals("只能给互相关注的好友发私信", e.getMessage());
        }
        assertTrue(dave.followUser(carolId).isOk());
        assertTrue(carol.sendMessage(daveId, "你好").isOk());
        assertEquals(1, dave.getMessages(0).size());
    }
}
