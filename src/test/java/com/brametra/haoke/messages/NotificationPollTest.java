/*
 * Runs MainApplication's notification poll on Robolectric's main looper, moving time forward with
 * idle and idleFor instead of waiting. Another user's client creates server data, and then the
 * looper is advanced past a poll. Each notification is read back by its id together with the
 * intent its PendingIntent holds. The ids seen here are 1 feed, 2 comment, 3 message and 4
 * follower.
 */
package com.brametra.haoke.messages;

import static com.brametra.haoke.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.brametra.haoke.BaseUserFollowerListActivity;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.MessageListActivity;
import com.brametra.haoke.api.ApiV1Client;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * MainApplication's poll asks the stand-in every two minutes for what is new and posts a
 * notification for each kind the settings enable, opening that kind's screen; it waits for 08:00
 * when it starts at night, and stopping it stops that wait too.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPollTest {

	/** Sets the clock that the poll reads to today at the hour. */
	static void setHour(int hour) {
		// Only the hour and minute are reset, so the seconds and milliseconds of now are kept, and
		// Robolectric's SystemClock then reports that time.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, 0);
		SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void nextPoll() {
		// Runs everything due within the next two minutes, which includes the next poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
	}

	/** The intent that the notification opens, after checking its screen. */
	private static Intent opens(int id, Class<?> screen) {
		Notification posted = notifications().getNotification(id);
		// getSavedIntent reads the Intent stored in the notification's PendingIntent, so its
		// component and extras can be checked.
		Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void notifiesEachEnabledKindOnItsScheduleAndOpensItsScreen() throws Exception {
		// 10:00 is daytime, so the poll asks without waiting.
		setHour(10);
		MainApplication app = app();
		ApiV1Client bob = MessagesTest.friendOfApp("poll");
		String myId = app.getPreference("userid");

		// the main screen starts the poll, which asks at once; bob has followed
		Robolectric.buildActivity(HaokeActivity.class).setup();
		// Idling runs the first poll, which was queued when the main screen started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent followers = opens(4, BaseUserFollowerListActivity.class);
		assertEquals("self", followers.getStringExtra("intent_extra_user_id"));
		assertEquals(1, followers.getIntExtra("intent_extra_display_type", 0));
		assertEquals(Notification.DEFAULT_SOUND, notifications().getNotification(4).defaults);
		assertEquals("1", app.getPreference("follower"));
		assertEquals(1, notifications().size());
		// Clearing each kind after checking it keeps the notification count at 0, so the later
		// check that nothing was posted holds.
		app.clearNotification("follower");

		assertTrue(bob.sendMessage(myId, "在吗").isOk());
		nextPoll();
		assertTrue(opens(3, MessageListActivity.class).hasExtra("intent_extra_inbox"));
		app.clearNotification("message");

		String checkin = MessagesTest.checkinId(app.getSession(), "102", "水煮鱼");
		assertTrue(bob.commentCheckin(checkin, "辣吗", null).isOk());
		nextPoll();
		// Comments open the list without intent_extra_inbox, while messages open it with that
		// extra.
		assertFalse(opens(2, MessageListActivity.class).hasExtra("intent_extra_inbox"));
		app.clearNotification("comment");

		// new feed items are told only once the kind is on
		assertTrue(bob.addCheckin("103", "烤鸭", null, null).isOk());
		nextPoll();
		assertEquals(0, notifications().size());
		// Setting the feed preference to "0" turns the kind on. After the next poll it reads "1",
		// and notification 1 opens the main screen with feed display 0.
		app.setPreference("feed", "0");
		assertTrue(bob.addCheckin("104", "生煎", null, null).isOk());
		nextPoll();
		assertEquals(0, opens(1, HaokeActivity.class).getIntExtra("intent_extra_display_feed", -1));
		assertEquals("1", app.getPreference("feed"));
	}

	@Test
	public void startedAtNightTheFirstPollWaitsUntilEight() throws Exception {
		setHour(23);
		MainApplication app = app();
		ApiV1Client bob = MessagesTest.friendOfApp("night");
		app.setPreference("follower", null);
		assertTrue(bob.sendMessage(app.getPreference("userid"), "睡了吗").isOk());

		// started twice, then stopped as at logout: nothing polls at eight; at 23:00 again it starts
		app.startPoll();
		app.startPoll();
		app.stopPoll();
		// Nine hours from 23:00 pass 08:00, and the missing message notification shows that
		// stopPoll cancelled the morning wait, even after two starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(9));
		assertNull(notifications().getNotification(3));
		// Fifteen more hours bring the clock back to 23:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(15));

		app.startPoll();
		// 8 h 59 min after 23:00 is 07:59, a minute short of eight. The next minute reaches 08:00
		// and the message notification appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(8).plusMinutes(59));
		assertNull(notifications().getNotification(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		opens(3, MessageListActivity.class);
	}
}
