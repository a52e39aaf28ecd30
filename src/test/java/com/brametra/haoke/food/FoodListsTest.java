/*
 * Drives three list screens against the test server: the food search reached from a user's wish
 * list, the photo list of one food at a venue, and one food at the other venues. Each test builds
 * its activity with Robolectric from an Intent carrying the extras that screen reads. It waits
 * until the list has rows and checks the row texts. It then clicks the first row and reads the
 * Intent the screen would start, to check which screen and id it asks for. The data comes from the
 * server's records plus check-ins that the tests share themselves.
 */
package com.brametra.haoke.food;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.server;
import static com.brametra.haoke.AppTestSupport.started;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.food.FoodTestSupport.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.brametra.haoke.BaseCheckinViewActivity;
import com.brametra.haoke.BaseFindProductInOtherVenuesActivity;
import com.brametra.haoke.BaseFindProductbyNameActivity;
import com.brametra.haoke.BaseProductInfoActivity;
import com.brametra.haoke.BaseProductPhotoListActivity;
import com.brametra.haoke.BaseUserTodoListActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.Checkin;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Foods found by name; the photos of a food at a venue; a food at the other venues. */
@RunWith(RobolectricTestRunner.class)
public class FoodListsTest {
	/**
	 * The screens load their lists from the server, so it must be up before any activity is built.
	 */
	@Before
	public void startServer() throws Exception {
		server();
	}

	/** Reached from a wish list's guide button. */
	@Test
	public void findsFoodsByName() throws Exception {
		// A fresh user with food 201 on its wish list, so the wish list has a row and shows its
		// guide button.
		ApiV1Client fan = newUser(unique("fan"));
		assertTrue(fan.todoItem("201").isOk());
		// The wish list is given the user's token as its user id extra.
		BaseUserTodoListActivity wishes = Robolectric.buildActivity(BaseUserTodoListActivity.class,
				new Intent().putExtra("intent_extra_user_id", fan.getToken())).setup().get();
		View guide = wishes.findViewById(R.id.base_user_todolist_GuideBtn);
		ViewFlipper flipper = wishes.findViewById(R.id.base_user_todolist_ViewFlipper);
		// The flipper's current view holds the list as its second child. The wait ends once that
		// list's first row is tagged with item id 201, that is, once the wish list has loaded.
		runUntil(() -> "201".equals(((ViewGroup) ((ViewGroup) flipper.getCurrentView()).getChildAt(1)).getChildAt(0).getTag()));
		assertTrue(guide.isShown());
		guide.performClick();
		// The search screen is built from the Intent that started returns for the wish list, the
		// one the guide click asked for.
		BaseFindProductbyNameActivity find = Robolectric.buildActivity(BaseFindProductbyNameActivity.class,
				started(wishes, BaseFindProductbyNameActivity.class)).setup().get();
		((EditText) find.findViewById(R.id.base_findproductbyname_keywords)).setText("羊肉");
		find.findViewById(R.id.base_findproductbyname_btn_search).performClick();
		ViewGroup rows = find.findViewById(R.id.base_findproductbyname_listview);
		runUntil(() -> rows.getChildCount() > 0);

		View row = rows.getChildAt(0);
		assertEquals("手切羊肉", text(row, R.id.base_productinfolistitem_ProductName));
		assertEquals("老胡同涮肉", text(row, R.id.base_productinfolistitem_VenueName));
		row.performClick();
		// Robolectric does not launch the screen a click starts, so the Intent is read from the
		// shadow and checked for the info screen and item id 201.
		Intent next = shadowOf(find).getNextStartedActivity();
		assertEquals(BaseProductInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("intent_extra_item_id"));
	}

	/** The photo list is started with the food (an item id) and the venue (under intent_extra_checkin_id). */
	@Test
	public void listsThePhotosOfAFoodAtAVenue() throws Exception {
		// Two shares of the same food at venue 103; latest is the second and is expected as the
		// first row.
		loginApp(unique("duck"));
		share("103", "烤鸭", "第一次来");
		Checkin latest = share("103", "烤鸭", "又来了");

		// The item id extra takes latest.getCityName(), and the venue goes under
		// intent_extra_checkin_id as 103, the extras this screen reads.
		Intent intent = new Intent(app(), BaseProductPhotoListActivity.class)
				.putExtra("intent_extra_item_id", latest.getCityName()).putExtra("intent_extra_checkin_id", "103");
		BaseProductPhotoListActivity photos = Robolectric.buildActivity(BaseProductPhotoListActivity.class, intent)
				.setup().get();
		ViewGroup rows = photos.findViewById(R.id.base_product_photolist_listview);
		// Waits for at least the two rows just shared.
		runUntil(() -> rows.getChildCount() >= 2);

		// Row 0 is the newer share and row 1 the older; the content line joins food and venue name
		// with " @ ".
		View row = rows.getChildAt(0);
		assertEquals("烤鸭 @ 望京烤鸭坊", text(row, R.id.base_feed_itemforusecheckin_Content));
		assertEquals("又来了", text(row, R.id.base_feed_itemforusecheckin_CheckInText));
		assertEquals("第一次来", text(rows.getChildAt(1), R.id.base_feed_itemforusecheckin_CheckInText));
		row.performClick();
		Intent next = shadowOf(photos).getNextStartedActivity();
		assertEquals(BaseCheckinViewActivity.class.getName(), next.getComponent().getClassName());
		// The check-in screen is asked for with latest.getTime() as its check-in id.
		assertEquals(latest.getTime(), next.getStringExtra("intent_extra_checkin_id"));
	}

	@Test
	public void listsAFoodAtTheOtherVenues() throws Exception {
		loginApp(unique("duck"));
		// A share of 烤鸭 at venue 101; its getCityName() value is kept as the id expected when the
		// row is clicked.
		String elsewhere = share("101", "烤鸭", "这里也有").getCityName();
		String tagId;
		// Item 204's tag id is read from the server's /item/204 JSON, so the screen gets the tag
		// id the server holds.
		try (InputStream in = new URL(server().baseUrl() + "/item/204").openStream()) {
			tagId = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("tagid");
		}
		// The tag id plus venue 103 asks for that food at every venue except 103.
		Intent intent = new Intent(app(), BaseFindProductInOtherVenuesActivity.class)
				.putExtra("intent_extra_tag_id", tagId).putExtra("intent_extra_venue_id", "103");
		BaseFindProductInOtherVenuesActivity foods = Robolectric.buildActivity(BaseFindProductInOtherVenuesActivity.class, intent)
				.setup().get();
		ViewGroup rows = foods.findViewById(R.id.base_venue_productlist_listview);
		runUntil(() -> rows.getChildCount() > 0);

		assertEquals("其他餐厅的这个美食", text(foods, R.id.base_venue_productlist_tips));
		// 烤鸭 is shared at 望京烤鸭坊 (103) and 老胡同涮肉 only: the other one is listed
		assertEquals(1, rows.getChildCount());
		View row = rows.getChildAt(0);
		assertEquals("烤鸭", text(row, R.id.base_productinfolistitem_ProductName));
		assertEquals("老胡同涮肉", text(row, R.id.base_productinfolistitem_VenueName));
		// The click must ask for the info screen with the id kept from the share at 101.
		row.performClick();
		Intent next = shadowOf(foods).getNextStartedActivity();
		assertEquals(BaseProductInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(elsewhere, next.getStringExtra("intent_extra_item_id"));
	}
}
