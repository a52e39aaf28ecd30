/*
 * Exercises the nearby tab, which shows food photos near the current position in a cover flow and,
 * behind its venue button, a paged list of venues sorted by distance. Each test logs in, seeds
 * venues and sets the position with standAt, then opens the tab. It waits on a view's text,
 * visibility or child count before asserting, since the loads end after setup returns. One test
 * calls TabNearbyLoadTask directly to show a refused load.
 */
package com.brametra.haoke.venue;

import static com.brametra.haoke.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseCheckinViewActivity;
import com.brametra.haoke.BaseFindVenuebyNameActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabNearbyActivity;
import com.brametra.haoke.TabNearbyLoadTask;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.CoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The nearby tab: food photos and venues around the fix, each test at a spot of its own. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

	/**
	 * Runs the whole create-to-resume lifecycle with no extras, so loading starts as it would on
	 * launch.
	 */
	private static TabNearbyActivity open() {
		return Robolectric.buildActivity(TabNearbyActivity.class).setup().get();
	}

	@Test
	public void browsesTheFoodPhotosNearbyAndOpensTheCheckin() throws Exception {
		AppTestSupport.loginApp("近处食客");
		AppTestSupport.venue("南山烤串", 45.02, 100.02, "羊肉串");
		AppTestSupport.standAt(45.02, 100.02);
		TabNearbyActivity activity = open();
		TextView itemName = activity.findViewById(R.id.tab_nearby_itemname);
		// The item name stays empty until the photos near the fix have loaded.
		AppTestSupport.runUntil(() -> itemName.length() > 0);

		// The label joins the food item and the venue name with "@".
		assertEquals("羊肉串@南山烤串", itemName.getText().toString());
		assertEquals("近处食客", text(activity, R.id.tab_nearby_uname));
		CoverFlow covers = activity.findViewById(R.id.tab_nearby_product_FlipperView);
		covers.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseCheckinViewActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getStringExtra("intent_extra_checkin_id").isEmpty());
	}

	@Test
	public void listsTheVenuesNearbyByDistanceThenMoreAndOpensOne() throws Exception {
		AppTestSupport.loginApp("近处餐厅");
		Venue first = null;
		// 11 venues 100 m apart to the north: a page holds 10
		for (int i = 0; i <= 10; i++) {
			// 0.0009 degrees of latitude at about 111 km per degree is about 100 m, so venue i
			// lies about i × 100 m north and venue 10 about 1 km.
			Venue venue = AppTestSupport.venue("北坡面馆" + i, 45.03 + i * 0.0009, 100.03, null);
			// Keeps the venue at 0 m so its id can be compared with the one the first row passes
			// on.
			first = first == null ? venue : first;
		}
		AppTestSupport.standAt(45.03, 100.03);
		TabNearbyActivity activity = open();
		// the food nearby loads first; the tab turns a second load away while one runs
		View loading = activity.findViewById(R.id.tab_nearby_product_LoadLayout);
		// Without this wait the venue load would be turned away and the list would stay empty.
		AppTestSupport.runUntil(() -> loading.getVisibility() == View.GONE);
		activity.findViewById(R.id.tab_nearby_Bar_venue_button).performClick();
		LinearLayoutForListView list = activity.findViewById(R.id.tab_nearby_venue_listview);
		AppTestSupport.runUntil(() -> list.getChildCount() == 10);

		assertEquals("北坡面馆0", text(list.getChildAt(0), R.id.base_venueinfolistitem_VenueName));
		assertEquals("北坡面馆0路1号", text(list.getChildAt(0), R.id.base_venueinfolistitem_VenueContent));
		// Distances under a kilometre show in metres, so venue 1 at about 100 m shows "100米".
		assertEquals("0米", text(list.getChildAt(0), R.id.base_venueinfolistitem_VenueDistance));
		assertEquals("100米", text(list.getChildAt(1), R.id.base_venueinfolistitem_VenueDistance));

		activity.findViewById(R.id.tab_nearby_venue_GetMore).performClick();
		AppTestSupport.runUntil(() -> list.getChildCount() > 10);
		assertEquals("北坡面馆10", text(list.getChildAt(10), R.id.base_venueinfolistitem_VenueName));
		// At 1000 m the unit becomes kilometres with one decimal, so venue 10 shows "1.0公里".
		assertEquals("1.0公里", text(list.getChildAt(10), R.id.base_venueinfolistitem_VenueDistance));

		list.getChildAt(0).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseVenueInfoActivity.class.getName(), next.getComponent().getClassName());
		// The list passes the venue's getTel() value as its id.
		assertEquals(first.getTel(), next.getStringExtra("intent_extra_venue_id"));
	}

	@Test
	public void searchesVenuesByTheTypedNameOnly() throws Exception {
		AppTestSupport.loginApp("近处搜索");
		AppTestSupport.standAt(45.04, 100.04);
		TabNearbyActivity activity = open();
		activity.findViewById(R.id.tab_nearby_Bar_venue_button).performClick();

		activity.findViewById(R.id.tab_nearby_venue_btn_search).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.tab_nearby_venue_keywords)).setText("涮肉");
		activity.findViewById(R.id.tab_nearby_venue_btn_search).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseFindVenuebyNameActivity.class.getName(), next.getComponent().getClassName());
		// Only the typed words travel to the search screen, as the venuename extra.
		assertEquals("涮肉", next.getStringExtra("intent_extra_venuename"));
	}

	/** A load asked for while another still runs is turned away and leaves the tab busy until that one ends. */
	@Test
	public void aLoadTurnedAwayLeavesTheRunningOneAlone() throws Exception {
		AppTestSupport.loginApp("近处忙碌");
		AppTestSupport.venue("东坡小馆", 45.07, 100.07, null);
		AppTestSupport.standAt(45.07, 100.07);
		TabNearbyActivity activity = open();
		View loading = activity.findViewById(R.id.tab_nearby_product_LoadLayout);
		AppTestSupport.runUntil(() -> loading.getVisibility() == View.GONE);

		// the first has loaded the venues, but its result is not shown yet
		assertEquals(Boolean.TRUE, new TabNearbyLoadTask(activity, 2, 0L).doInBackground(null));
		TabNearbyLoadTask second = new TabNearbyLoadTask(activity, 2, 0L);
		// A run made while the first has not posted is refused, and its onPostExecute tells the
		// user so with a toast.
		second.onPostExecute(second.doInBackground(null));
		assertEquals("正在载入,请稍候...", ShadowToast.getTextOfLatestToast());
		// A third run still returns FALSE, so the refused run did not clear the busy state.
		assertEquals(Boolean.FALSE, new TabNearbyLoadTask(activity, 2, 0L).doInBackground(null));
	}

	/** Without a fix the settings are offered; with one, a refresh loads the food photos once. */
	@Test
	public void withoutAFixOffersTheLocationSettingsThenRefreshes() throws Exception {
		AppTestSupport.loginApp("无处可寻");
		AppTestSupport.venue("西坡烤肉", 45.05, 100.05, "烤牛肉");
		TabNearbyActivity activity = open();
		// standAt has not been called, so there is no fix and the tab raises the location dialog,
		// which appears asynchronously.
		AppTestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("我的位置", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work the button posted to the main looper run before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// With a fix given only now, a refresh must load again; the loading view going away marks
		// its end.
		AppTestSupport.standAt(45.05, 100.05);
		activity.findViewById(R.id.tab_nearby_Bar_Refresh_imageButton).performClick();
		View loading = activity.findViewById(R.id.tab_nearby_product_LoadLayout);
		AppTestSupport.runUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals("烤牛肉@西坡烤肉", text(activity, R.id.tab_nearby_itemname));
		// The empty-state layout stays hidden once a photo is shown.
		assertEquals(View.GONE, activity.findViewById(R.id.tab_nearby_product_EmptyLayout).getVisibility());
	}
}
