/*
 * Drives the map screens under Robolectric, with the user, the venues and the current fix set up
 * through AppTestSupport. The nearby-food map opens with the nearby tab's intent and is stepped
 * through, tapped and searched. The venue map is reached through the More menu of the venue, food
 * and user screens. Adding a venue is checked both as a plain submit and as a picker that returns
 * its result. Expected map numbers are degrees scaled by 1E6, so 46.11 becomes 46110000.
 */
package com.brametra.haoke.map;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.callout;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.overlay;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.standAt;
import static com.brametra.haoke.AppTestSupport.started;
import static com.brametra.haoke.AppTestSupport.tap;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.venue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.haoke.AddVenueActivity;
import com.brametra.haoke.BaseProductInfoActivity;
import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.NearbyTagsMapActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabNearbyActivity;
import com.brametra.haoke.VenueMapActivity;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.config.MapOffsets;
import com.brametra.haoke.overlay.CheckinOverlay;
import com.brametra.haoke.types.Venue;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.d;
import com.mapabc.mapapi.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screens: nearby food, one place and adding a venue, each at a spot of its own. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	/** A tap on the map `above` pixels above the point (a marker stands on its point). */
	private static void tapAbove(MapView map, t point, int above) {
		Point pixel = map.g().a(point, null);
		// Screen y grows downward, so subtracting moves the tap up; with 0 the tap lands on the
		// point itself.
		tap(map, pixel.x, pixel.y - above);
	}

	@Test
	public void nearbyFoodOnTheMapStepsTapsOpensAndSearchesTheCentre() throws Exception {
		loginApp("地图食客");
		// The tea house is 0.0009 degrees of latitude north of the grill, about 100 m, which is
		// the distance its callout shows once the user stands on the grill.
		venue("湖边烤肉", 46.11, 101.11, "烤羊排");
		venue("湖边茶馆", 46.1109, 101.11, "奶茶");
		standAt(46.11, 101.11);
		TabNearbyActivity nearby = Robolectric.buildActivity(TabNearbyActivity.class).setup().get();
		TextView itemName = nearby.findViewById(R.id.tab_nearby_itemname);
		// The globe is pressed only after the tab shows an item name, so the started intent
		// carries the loaded items.
		runUntil(() -> itemName.length() > 0);
		nearby.findViewById(R.id.tab_nearby_Bar_globe_imageButton).performClick();
		Intent intent = started(nearby, NearbyTagsMapActivity.class);
		NearbyTagsMapActivity activity = Robolectric.buildActivity(NearbyTagsMapActivity.class, intent).setup().get();

		MapView map = activity.findViewById(R.id.mapView);
		CheckinOverlay pins = overlay(map, CheckinOverlay.class);
		assertEquals(intent.getParcelableArrayListExtra("intent_extra_items").size(), pins.a());
		// 46110000 is the user's 46.11 scaled, within 5, and no callout shows before a venue is
		// chosen.
		assertEquals(46110000, map.d().b(), 5);
		assertEquals(View.GONE, activity.findViewById(R.id.map_callout).getVisibility());

		// Stepping right selects the tea house, and the expected number moves to 46.1109 scaled.
		activity.findViewById(R.id.search_map_TrunRight).performClick();
		assertEquals("奶茶 @ 湖边茶馆", callout(activity, 0));
		assertEquals("100米", callout(activity, 1));
		assertEquals(46110900, map.d().b(), 5);
		activity.findViewById(R.id.map_callout).performClick();
		// The callout starts the product screen with display type 3 and an item id that the
		// session resolves to the 奶茶 item.
		Intent product = started(activity, BaseProductInfoActivity.class);
		assertEquals(3, product.getIntExtra("intent_extra_display_type", 0));
		assertEquals("奶茶", app().getSession().getItem(product.getStringExtra("intent_extra_item_id")).getRating());

		// A tap 20 px above the first pin's point brings up the grill, shown at 0米 because the
		// user stands on it.
		tapAbove(map, pins.getPin(0).getPoint(), 20);
		assertEquals("烤羊排 @ 湖边烤肉", callout(activity, 0));
		assertEquals("0米", callout(activity, 1));
		// "my location" shows the fix where the map offsets put it
		activity.findViewById(R.id.search_map_BackToMe).performClick();
		// Adding 0.5 before the int cast rounds the shifted position to the nearest unit, so a
		// scaled value ending in .6 becomes the next integer.
		assertEquals((int) ((46.11 + MapOffsets.latOffset) * 1E6 + 0.5), map.d().b());
		assertEquals((int) ((101.11 + MapOffsets.lngOffset) * 1E6 + 0.5), map.d().a());

		// the user drags the map far away and searches there
		venue("山顶面馆", 47.11, 102.11, "刀削面");
		map.e().a(new t(47110000, 102110000));
		activity.findViewById(R.id.search_map_Search).performClick();
		// Search runs in the background. Its toast starting with 找到 marks the end, and the number
		// the toast gives must equal the pins in the new overlay.
		runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("找到"));
		CheckinOverlay found = overlay(map, CheckinOverlay.class);
		assertEquals("找到 " + found.a() + " 结果", ShadowToast.getTextOfLatestToast());
		// The first pin found is the noodle venue at 47.11, a whole degree away from the user's
		// fix.
		assertEquals(47110000, found.getPin(0).getPoint().b());
		assertEquals(47110000, map.d().b(), 5);
	}

	/** The More menu of the screen (its option opens the map), once the screen has loaded what title shows. */
	private static VenueMapActivity mapFrom(Class<? extends Activity> screen, Intent intent, int title, int more,
			int option) throws Exception {
		// Waiting for the title makes sure the screen's data has loaded before the More menu
		// opens. The option index differs by screen: 3 for a venue, 1 for food, 2 for a user.
		Activity info = Robolectric.buildActivity(screen, intent).setup().get();
		runUntil(() -> ((TextView) info.findViewById(title)).length() > 0);
		info.findViewById(more).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		// The map screen is built from the intent that the option started, so it gets exactly the
		// extras that screen passed.
		return Robolectric.buildActivity(VenueMapActivity.class, started(info, VenueMapActivity.class)).setup().get();
	}

	@Test
	public void theVenueAndFoodMenusShowTheirPlaceAndTheCalloutOpensTheVenue() throws Exception {
		loginApp("地图看店");
		VenueMapActivity activity = mapFrom(BaseVenueInfoActivity.class, new Intent().putExtra("intent_extra_venue_id", "101"),
				R.id.base_venueinfo_Name, R.id.base_venueinfo_MoreOperation, 3);

		assertEquals("餐厅位置", text(activity, R.id.venue_map_Tips));
		assertEquals("老胡同涮肉", callout(activity, 0));
		MapView map = activity.findViewById(R.id.mapView);
		assertEquals(1, overlay(map, d.class).a());
		// 39936500 and 116417200 are venue 101's position scaled, compared without tolerance.
		assertEquals(39936500, map.d().b());
		assertEquals(116417200, map.d().a());
		activity.findViewById(R.id.map_callout).performClick();
		assertEquals("101", started(activity, BaseVenueInfoActivity.class).getStringExtra("intent_extra_venue_id"));

		// Food item 201 belongs to venue 101, so its map shows the same venue with the address as
		// a second callout line, and the callout again opens venue 101.
		activity = mapFrom(BaseProductInfoActivity.class, new Intent().putExtra("intent_extra_item_id", "201"),
				R.id.base_productinfo_Content_title, R.id.base_productinfo_MoreOperation, 1);
		assertEquals("美食的位置", text(activity, R.id.venue_map_Tips));
		assertEquals("老胡同涮肉", callout(activity, 0));
		assertEquals("东城区东四北大街12号", callout(activity, 1));
		activity.findViewById(R.id.map_callout).performClick();
		assertEquals("101", started(activity, BaseVenueInfoActivity.class).getStringExtra("intent_extra_venue_id"));
	}

	@Test
	public void aMutualFollowersLastCheckinShowsOnTheMap() throws Exception {
		loginApp("地图互粉");
		ApiV1Client friend = newUser("地图好友");
		// The friend checks in at venue 102 before the two follow each other, so the user screen's
		// map has a check-in to show.
		assertTrue(friend.addCheckin("102", "到此一游", null, null).isOk());
		assertTrue(friend.followUser(app().getSession().getToken()).isOk());
		assertTrue(app().getSession().followUser(friend.getToken()).isOk());
		VenueMapActivity activity = mapFrom(BaseUserInfoActivity.class, new Intent().putExtra("intent_extra_user_id",
				friend.getToken()), R.id.base_userinfo_NickName, R.id.base_userinfo_MoreOperation, 2);

		assertEquals("最后一次签到位置", text(activity, R.id.venue_map_Tips));
		assertEquals("川味小馆", callout(activity, 0));
		assertEquals(39940200, ((MapView) activity.findViewById(R.id.mapView)).d().b());
		activity.findViewById(R.id.map_callout).performClick();
		assertEquals("102", started(activity, BaseVenueInfoActivity.class).getStringExtra("intent_extra_venue_id"));
	}

	/**
	 * forResult adds the flag that makes the screen hand the venue back as its result instead of
	 * opening the venue's screen.
	 */
	private static AddVenueActivity addVenue(String name, boolean forResult) throws Exception {
		Intent intent = new Intent().putExtra("intent_extra_venuename", name);
		if (forResult) {
			intent.putExtra("intent_extra_start_for_result", true);
		}
		AddVenueActivity activity = Robolectric.buildActivity(AddVenueActivity.class, intent).setup().get();
		// locating ends with the progress dialog closed
		runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	@Test
	public void addsTheVenueAtTheTappedPointAndShowsIt() throws Exception {
		loginApp("地图开店");
		standAt(46.21, 101.21);
		AddVenueActivity activity = addVenue("", false);
		MapView map = activity.findViewById(R.id.mapView);
		// The map opens on the user's fix, 46.21 scaled, compared with no tolerance.
		assertEquals(46210000, map.d().b());

		activity.findViewById(R.id.add_venue_submit).performClick();
		assertEquals("请输入餐厅名等必要信息", ShadowToast.getTextOfLatestToast());

		// This point is 0.001 degrees, about 110 m, north of the fix. Tapping exactly on it sets
		// the venue's position, after which a progress dialog runs until it closes.
		t north = new t(46211000, 101210000);
		tapAbove(map, north, 0);
		runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		((EditText) activity.findViewById(R.id.add_venue_name)).setText("湖心酒家");
		activity.findViewById(R.id.add_venue_submit).performClick();
		// The screen finishes once the venue is saved. The started info screen and the session
		// both hold the name, and the stored position matches the tapped point to within 1e-5
		// degrees.
		runUntil(activity::isFinishing);

		Venue shown = started(activity, BaseVenueInfoActivity.class).getParcelableExtra("intent_extra_venue");
		assertEquals("湖心酒家", shown.getAddress());
		Venue stored = app().getSession().getVenue(shown.getTel());
		assertEquals("湖心酒家", stored.getAddress());
		assertEquals(46.211, Double.parseDouble(stored.getLatitude()), 1e-5);
		assertEquals(101.21, Double.parseDouble(stored.getLongitude()), 1e-5);
	}

	@Test
	public void forThePickerTheVenueAtTheFixComesBack() throws Exception {
		loginApp("地图选店");
		standAt(46.22, 101.22);
		AddVenueActivity activity = addVenue("湖畔酒家", true);
		// In picker mode the next button creates the venue at the user's fix and returns it with
		// RESULT_OK, and its stored latitude equals the fix's 46.22.
		activity.findViewById(R.id.add_venue_next).performClick();
		runUntil(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Venue picked = shadowOf(activity).getResultIntent().getParcelableExtra("intent_extra_venue");
		assertEquals("湖畔酒家", picked.getAddress());
		assertEquals(46.22, Double.parseDouble(app().getSession().getVenue(picked.getTel()).getLatitude()), 1e-6);
	}
}
