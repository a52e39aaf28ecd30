/*
 * Runs TabFeedActivity for a logged-in user who follows a friend or a venue with eleven check-ins,
 * one more than a first page of ten. The friends list and the venue list each load a page when
 * shown, offer a more button when the page is full, and append the older check-ins. The screen
 * runs only one load at a time, so the venue tab is pressed only after the friends load has hidden
 * its loading layout. A row opens BaseCheckinViewActivity, and RESULT_OK coming back from it hides
 * that row. A user with an empty feed is offered friend finding.
 */
package com.brametra.haoke.feed;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.feed.FeedSupport.checkIn;
import static com.brametra.haoke.feed.FeedSupport.newVenue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brametra.haoke.BaseCheckinViewActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabFeedActivity;
import com.brametra.haoke.TabPersonFollowingListActivity;
import com.brametra.haoke.api.Session;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.types.Checkin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two feed lists of the feed tab. */
@RunWith(RobolectricTestRunner.class)
public class TabFeedActivityTest {
	/**
	 * Feed rows use this item layout's id for the check-in text.
	 */
	private static final int ROW_TEXT = R.id.base_feed_itemforusecheckin_CheckInText;

	@Test
	public void friendsFeedShowsTheirCheckinsLoadsMoreAndOpensOne() throws Exception {
		loginApp(unique("读者"));
		String friendName = unique("好友");
		Session friend = newUser(friendName);
		String venueName = unique("涮肉店");
		String venue = newVenue(friend, venueName);
		// first is kept to check the id that the oldest row opens, and ten more check-ins follow
		// so the friend has eleven.
		Checkin first = checkIn(friend, venue, "第1次");
		for (int i = 2; i <= 11; i++) {
			checkIn(friend, venue, "第" + i + "次");
		}
		// The follow comes after the check-ins, and the feed still shows all of them.
		app().getSession().followUser(friend.getToken());

		TabFeedActivity feed = Robolectric.buildActivity(TabFeedActivity.class).setup().get();
		LinearLayoutForListView list = feed.findViewById(R.id.tab_feed_user_listview);
		// The first page holds ten rows, newest first, so row 0 is the eleventh check-in.
		runUntil(() -> list.getChildCount() == 10);
		View newest = list.getChildAt(0);
		assertEquals("第11次", text(newest, ROW_TEXT));
		assertEquals(friendName, text(newest, R.id.base_feed_itemforusecheckin_UserNickName));
		// A row's content line is " @ " followed by the venue name.
		assertEquals(" @ " + venueName, text(newest, R.id.base_feed_itemforusecheckin_Content));

		// a full page offers more; the page after it, older than the cursor, ends the feed
		Button more = feed.findViewById(R.id.tab_feed_UserGetMore);
		assertEquals(View.VISIBLE, feed.findViewById(R.id.tab_feed_UserGetMore_Layout).getVisibility());
		more.performClick();
		runUntil(() -> list.getChildCount() == 11);
		assertEquals("第1次", text(list.getChildAt(10), ROW_TEXT));
		// The second page returns only the oldest check-in, fewer than ten, so more is disabled
		// and the feed ends.
		assertFalse(more.isEnabled());

		// a row opens its check-in; deleted there, the row goes
		list.getChildAt(10).performClick();
		Intent open = shadowOf(feed).getNextStartedActivity();
		assertEquals(BaseCheckinViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first.getTime(), open.getStringExtra("intent_extra_checkin_id"));
		// RESULT_OK from the check-in screen is taken as a deletion. The row is hidden, not
		// removed, so the count stays at 11 while row 10 becomes GONE.
		shadowOf(feed).receiveResult(open, Activity.RESULT_OK, new Intent());
		assertEquals(View.GONE, list.getChildAt(10).getVisibility());
	}

	/**
	 * The check-ins belong to another user at a followed venue. The bar's random button switches
	 * to the venue list and hides the friends list.
	 */
	@Test
	public void venueTabShowsCheckinsAtFollowedVenuesAndOlderOnes() throws Exception {
		loginApp(unique("食客"));
		Session other = newUser(unique("路人"));
		String venue = newVenue(other, unique("烤鸭店"));
		checkIn(other, venue, "烤鸭不错");
		for (int i = 2; i <= 11; i++) {
			checkIn(other, venue, "第" + i + "次");
		}
		app().getSession().followVenue(venue);

		TabFeedActivity feed = Robolectric.buildActivity(TabFeedActivity.class).setup().get();
		// the screen refuses a second load while its first (the friends' page) is running
		runUntil(() -> feed.findViewById(R.id.tab_feed_user_LoadLayout).getVisibility() == View.GONE);
		// Per the visibility checks below, this button shows the venue list.
		feed.findViewById(R.id.tab_feed_Bar_random_button).performClick();
		LinearLayoutForListView list = feed.findViewById(R.id.tab_feed_venue_listview);
		runUntil(() -> list.getChildCount() == 10);
		assertEquals("第11次", text(list.getChildAt(0), ROW_TEXT));
		assertEquals(View.GONE, feed.findViewById(R.id.tab_feed_user_linearLayout).getVisibility());
		assertEquals(View.VISIBLE, feed.findViewById(R.id.tab_feed_venue_linearLayout).getVisibility());

		// a full page offers the older check-ins
		View more = feed.findViewById(R.id.tab_feed_VenueGetMore);
		// isShown is true only when the view and all its ancestors are visible, so it also
		// confirms the venue layout is on screen.
		assertTrue(more.isShown());
		more.performClick();
		runUntil(() -> list.getChildCount() == 11);
		// The appended row is the oldest check-in, the first one made.
		assertEquals("烤鸭不错", text(list.getChildAt(10), ROW_TEXT));
	}

	/**
	 * A new user who follows no one gets an empty friends feed: the find-friends layout shows,
	 * more is hidden, and the find button opens TabPersonFollowingListActivity.
	 */
	@Test
	public void aShortFeedOffersFriendFinding() throws Exception {
		loginApp(unique("新人"));
		TabFeedActivity feed = Robolectric.buildActivity(TabFeedActivity.class).setup().get();
		runUntil(() -> feed.findViewById(R.id.tab_feed_user_LoadLayout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, feed.findViewById(R.id.tab_feed_FindUser_Layout).getVisibility());
		assertEquals(View.GONE, feed.findViewById(R.id.tab_feed_UserGetMore_Layout).getVisibility());

		feed.findViewById(R.id.tab_feed_FindUser).performClick();
		assertEquals(TabPersonFollowingListActivity.class.getName(),
				shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
	}
}
