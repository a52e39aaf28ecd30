/*
 * Drives the event tab and an event's page under Robolectric. Each test builds an activity and
 * uses AppTestSupport.runUntil to wait until its load fills a view. It then checks the texts shown
 * and the Intent a click starts, read back from the activity's shadow. The ranking test logs in
 * and adds a venue first, so the logged-in user has a row to find.
 */
package com.brametra.haoke.venue;

import static com.brametra.haoke.AppTestSupport.row;
import static com.brametra.haoke.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.HuodongActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabHuodongActivity;
import com.brametra.haoke.types.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event tab and an event's page. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

	@Test
	public void showsTheCurrentEventAndItsVenues() throws Exception {
		TabHuodongActivity activity = Robolectric.buildActivity(TabHuodongActivity.class).setup().get();
		LinearLayout venues = activity.findViewById(R.id.tab_activity_venues);
		// The venue rows are added after setup, so the test waits for the first child before
		// counting; asserting straight after setup would see an empty layout.
		AppTestSupport.runUntil(() -> venues.getChildCount() > 0);

		assertEquals("晒美食，赢好礼", text(activity, R.id.tab_activity_name));
		assertEquals(2, venues.getChildCount());
		assertEquals("老胡同涮肉", text(venues.getChildAt(0), R.id.tab_venue_cell_name));
		assertEquals("75", text(venues.getChildAt(0), R.id.tab_venue_cell_price));
		assertEquals("川味小馆", text(venues.getChildAt(1), R.id.tab_venue_cell_name));
		// Clicking the second row must start the venue page with that row's id as a string extra;
		// the test expects "102".
		venues.getChildAt(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseVenueInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("intent_extra_venue_id"));
	}

	@Test
	public void ranksTheUsersByWeekMonthAndAllTime() throws Exception {
		ApiResponse me = AppTestSupport.loginApp("晒图达人");
		AppTestSupport.venue("排行小馆", 45.09, 100.09, "锅包肉");
		TabHuodongActivity activity = Robolectric.buildActivity(TabHuodongActivity.class).setup().get();
		LinearLayout ranking = activity.findViewById(R.id.tab_activity_user_ranking);

		activity.findViewById(R.id.tab_activity_rank).performClick();
		// The ranking arrives after the rank button is clicked, so the wait is for the user's own
		// row by name rather than for any row.
		AppTestSupport.runUntil(() -> row(ranking, R.id.tab_activity_user_ranking_name, "晒图达人") != null);
		View row = row(ranking, R.id.tab_activity_user_ranking_name, "晒图达人");
		assertEquals("本周积分：", text(row, R.id.tab_activity_user_ranking_score_text));
		assertEquals("1", text(row, R.id.tab_activity_user_ranking_shared));
		activity.findViewById(R.id.tab_activity_month).performClick();
		// Each period switch reloads the ranking, and the first row's score label is the sign that
		// the month's data is in; the all-time switch is awaited the same way.
		AppTestSupport.runUntil(() -> "本月积分：".equals(text(ranking.getChildAt(0), R.id.tab_activity_user_ranking_score_text)));
		activity.findViewById(R.id.tab_activity_total).performClick();
		AppTestSupport.runUntil(() -> "总积分：".equals(text(ranking.getChildAt(0), R.id.tab_activity_user_ranking_score_text)));

		// The row is looked up again instead of reusing the earlier view, which may no longer be
		// in the list after the switches.
		row(ranking, R.id.tab_activity_user_ranking_name, "晒图达人").performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseUserInfoActivity.class.getName(), next.getComponent().getClassName());
		// The id handed to the user page is the data of the login response.
		assertEquals(me.getData(), next.getStringExtra("intent_extra_user_id"));
	}

	@Test
	public void opensAnEventByItsId() throws Exception {
		AppTestSupport.loginApp("看活动页");
		HuodongActivity activity = Robolectric.buildActivity(HuodongActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HuodongActivity.class)
						.putExtra("intent_extra_event_id", "301")).setup().get();
		View page = activity.getWindow().getDecorView();
		// The title is empty until the event with id "301" has loaded.
		AppTestSupport.runUntil(() -> text(page, R.id.base_huodong_title).length() > 0);

		assertEquals("晒美食，赢好礼", text(page, R.id.base_huodong_title));
		assertEquals("分享：我在好客参加了晒美食活动", text(page, R.id.base_huodong_title_item));
		assertEquals("优惠代码：HAOKE2012", text(page, R.id.base_huodong_code));
	}
}
