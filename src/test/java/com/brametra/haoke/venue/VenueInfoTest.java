/*
 * Opens a venue's page by the id extra the lists use and checks what it shows and what its buttons
 * and menu start. The open helper waits until the name is filled, so every assertion after it sees
 * loaded data. Tests either seed a venue and use its getTel() value as the id, or open "101",
 * which the tests expect to have an event and a phone number. Following is checked both on screen
 * and through the session's ApiV1Client.
 */
package com.brametra.haoke.venue;

import static com.brametra.haoke.AppTestSupport.started;
import static com.brametra.haoke.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseShareActivity;
import com.brametra.haoke.BaseUserFeedListActivity;
import com.brametra.haoke.BaseUserFollowerListActivity;
import com.brametra.haoke.BaseUserTodoListActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.VenueMapActivity;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.Venue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A venue's page, opened by its id as the lists open it. */
@RunWith(RobolectricTestRunner.class)
public class VenueInfoTest {

	private static BaseVenueInfoActivity open(String venueId) throws Exception {
		BaseVenueInfoActivity activity = Robolectric.buildActivity(BaseVenueInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaseVenueInfoActivity.class)
						.putExtra("intent_extra_venue_id", venueId)).setup().get();
		TextView name = activity.findViewById(R.id.base_venueinfo_Name);
		// The name is empty until the venue has loaded; without this wait the checks would read
		// blank fields.
		AppTestSupport.runUntil(() -> name.length() > 0);
		return activity;
	}

	@Test
	public void showsTheVenueAndFollowsAndUnfollowsIt() throws Exception {
		AppTestSupport.loginApp("看餐厅");
		Venue venue = AppTestSupport.venue("北岸酒家", 45.07, 100.07, "酱牛肉");
		AppTestSupport.standAt(45.07, 100.07);
		BaseVenueInfoActivity activity = open(venue.getTel());

		assertEquals("北岸酒家路1号", text(activity, R.id.base_venueinfo_Address));
		// The fix is the venue's own point, so the distance is 0 m.
		assertEquals("0米", text(activity, R.id.base_venueinfo_Distance));
		// The one food item given to AppTestSupport.venue is expected to count as one product and
		// one feed entry, with no follower yet.
		assertEquals("1", text(activity, R.id.base_venueinfo_ProductAmount));
		assertEquals("1", text(activity, R.id.base_venueinfo_FeedAmount));
		assertEquals("0", text(activity, R.id.base_venueinfo_FollowerAmount));
		// the user who checked in is its one visitor
		assertEquals(View.VISIBLE, activity.findViewById(R.id.CheckerAvarat1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.CheckerAvarat2).getVisibility());

		ApiV1Client api = AppTestSupport.app().getSession();
		View follow = activity.findViewById(R.id.base_venueinfo_follow);
		View unfollow = activity.findViewById(R.id.base_venueinfo_unfollow);
		follow.performClick();
		// Following swaps the follow button for the unfollow one once the request ends, and the
		// count goes from 0 to 1.
		AppTestSupport.runUntil(() -> unfollow.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, follow.getVisibility());
		assertEquals("1", text(activity, R.id.base_venueinfo_FollowerAmount));
		// The session's copy of the venue reports getCategory() as "1" after the follow and null
		// after the unfollow.
		assertEquals("1", api.getVenue(venue.getTel()).getCategory());

		unfollow.performClick();
		AppTestSupport.runUntil(() -> follow.getVisibility() == View.VISIBLE);
		assertEquals("0", text(activity, R.id.base_venueinfo_FollowerAmount));
		assertNull(api.getVenue(venue.getTel()).getCategory());
	}

	@Test
	public void sectionsOpenTheFoodsFeedFollowersAndVisitors() throws Exception {
		AppTestSupport.loginApp("看分区");
		Venue venue = AppTestSupport.venue("南岸酒家", 45.08, 100.08, "鱼头");
		BaseVenueInfoActivity activity = open(venue.getTel());

		activity.findViewById(R.id.base_venueinfo_Product_Layout).performClick();
		// Feed and followers both open with display type 2. The visitors open the same follower
		// screen with type 3 and the venue id.
		assertEquals(venue.getTel(), started(activity, BaseUserTodoListActivity.class).getStringExtra("intent_extra_venue_id"));
		activity.findViewById(R.id.base_venueinfo_Feed_Layout).performClick();
		assertEquals(2, started(activity, BaseUserFeedListActivity.class).getIntExtra("intent_extra_display_type", 0));
		activity.findViewById(R.id.base_venueinfo_Follower_Layout).performClick();
		assertEquals(2, started(activity, BaseUserFollowerListActivity.class).getIntExtra("intent_extra_display_type", 0));
		activity.findViewById(R.id.VenueCheckerLayout).performClick();
		Intent visitors = started(activity, BaseUserFollowerListActivity.class);
		assertEquals(3, visitors.getIntExtra("intent_extra_display_type", 0));
		assertEquals(venue.getTel(), visitors.getStringExtra("intent_extra_venue_id"));
	}

	/**
	 * Opens the more-operations menu and taps an item by index in the latest dialog, so each call
	 * works on a freshly raised menu.
	 */
	private static void choose(BaseVenueInfoActivity activity, int option) {
		activity.findViewById(R.id.base_venueinfo_MoreOperation).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(option);
	}

	@Test
	public void theActionsMenuSharesMapsAndDials() throws Exception {
		AppTestSupport.loginApp("餐厅操作");
		BaseVenueInfoActivity activity = open("101");

		choose(activity, 0);
		Intent share = started(activity, BaseShareActivity.class);
		assertEquals("101", share.getStringExtra("intent_extra_venue_id"));
		assertEquals("老胡同涮肉", share.getStringExtra("intent_extra_venuename"));
		choose(activity, 3);
		// Item 3 opens the map, with the latitude passed as a string.
		assertEquals("39.9365", started(activity, VenueMapActivity.class).getStringExtra("intent_extra_point_lat"));
		activity.findViewById(R.id.base_venueinfo_MoreOperation).performClick();
		// The label of item 4 is checked before it is tapped, so a reordered menu fails here
		// rather than at the dial check.
		assertEquals("拨打餐厅电话", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[4].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel://01064001234", dial.getDataString());
	}

	@Test
	public void theEventRowOpensTheShareWithItsItem() throws Exception {
		AppTestSupport.loginApp("看活动");
		BaseVenueInfoActivity activity = open("101");
		LinearLayout events = activity.findViewById(R.id.tab_venueinfo_activity_items);

		View row = events.getChildAt(0);
		assertEquals("晒美食，赢好礼", text(row, R.id.base_venue_info_activity_name));
		// The row keeps the event id in a hidden view.
		assertEquals(View.GONE, row.findViewById(R.id.tab_venueinfo_activity_event_id).getVisibility());
		row.performClick();
		Intent share = started(activity, BaseShareActivity.class);
		// Clicking the row passes the event's item text to the share screen.
		assertEquals("我在好客参加了晒美食活动", share.getStringExtra("intent_extra_activity_item_name"));
	}
}
