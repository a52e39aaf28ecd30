/*
 * Checks the food info screen, which open builds from an Intent whose extras choose what it shows:
 * one item id, a user's foods, or a check-in. intent_extra_display_type asks for a gallery: 3
 * gives a venue's foods and 2 a user's or the sharer's. open waits until the title is filled and,
 * when a display type was given, until the gallery has an adapter. The tests then read texts,
 * gallery count and selection, or click the want-to-eat buttons. Logged-in tests check the outcome
 * through the session's item records, and choose drives the actions menu.
 */
package com.brametra.haoke.food;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.server;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.food.FoodTestSupport.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.brametra.haoke.BaseForwardEdit;
import com.brametra.haoke.BaseProductInfoActivity;
import com.brametra.haoke.BaseShareActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.VenueMapActivity;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.Item;

import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A food and its gallery, want to eat and undo, and the actions menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {
	@Before
	public void startServer() throws Exception {
		server();
	}

	private static BaseProductInfoActivity open(Intent extras) throws Exception {
		Intent intent = new Intent(app(), BaseProductInfoActivity.class).putExtras(extras);
		BaseProductInfoActivity product = Robolectric.buildActivity(BaseProductInfoActivity.class, intent).setup().get();
		// The gallery is waited for only when a display type was passed; the want-to-eat test
		// opens the screen without one and no gallery is filled.
		runUntil(() -> text(product, R.id.base_productinfo_Content_title).length() > 0
				&& (!intent.hasExtra("intent_extra_display_type") || gallery(product).getAdapter() != null));
		return product;
	}

	private static Gallery gallery(BaseProductInfoActivity product) {
		return product.findViewById(R.id.base_productinfo_gallery);
	}

	@Test
	public void showsAFoodWithTheFoodsOfItsVenue() throws Exception {
		BaseProductInfoActivity product = open(new Intent().putExtra("intent_extra_item_id", "201")
				.putExtra("intent_extra_display_type", 3));

		assertEquals("手切羊肉 @ 老胡同涮肉", text(product, R.id.base_productinfo_Content_title));
		assertEquals("好客小秘书", text(product, R.id.base_productinfo_CheckerNickName));
		assertEquals("在“老胡同涮肉”分享的美食：", text(product, R.id.base_productinfo_gallery_title));
		assertTrue(gallery(product).getAdapter().getCount() >= 2);
	}

	@Test
	public void showsAUsersFoodsFromTheNewest() throws Exception {
		BaseProductInfoActivity product = open(new Intent().putExtra("intent_extra_user_id", "1")
				.putExtra("intent_extra_display_type", 2));

		assertEquals("虾饺 @ 早茶点心铺", text(product, R.id.base_productinfo_Content_title));
		assertEquals("“好客小秘书”分享的美食：", text(product, R.id.base_productinfo_gallery_title));
		// User 1 has six foods, newest first, and position 0 is selected on opening.
		assertEquals(6, gallery(product).getAdapter().getCount());
		assertEquals(0, gallery(product).getSelectedItemPosition());
	}

	/** Opened from a check-in, the screen keeps that check-in's food and frames it among the sharer's. */
	@Test
	public void aFoodFromACheckinStaysShownAmongTheSharersFoods() throws Exception {
		// A fresh sharer shares twice at 104. In the newest-first gallery the first share sits at
		// position 1, and that position must stay selected.
		loginApp(unique("sharer"));
		Checkin first = share("104", "生煎包", "一口一个");
		share("104", "小馄饨", "汤鲜");

		BaseProductInfoActivity product = open(new Intent().putExtra("intent_extra_checkin_id", first.getTime())
				.putExtra("intent_extra_display_type", 2));

		assertEquals("生煎包 @ 弄堂生煎", text(product, R.id.base_productinfo_Content_title));
		assertEquals(2, gallery(product).getAdapter().getCount());
		assertEquals(1, gallery(product).getSelectedItemPosition());
		// the food's photo is where the app's image address for it points: the 120x90 photo shared
		Item food = app().getSession().getItemByCid(first.getTime());
		assertEquals(120, ImageIO.read(new URL(food.getImageUrl("l"))).getWidth());
	}

	@Test
	public void wantToEatAndUndo() throws Exception {
		loginApp(unique("eater"));
		// as the food search opens it: no gallery
		BaseProductInfoActivity product = open(new Intent().putExtra("intent_extra_item_id", "202"));
		View todo = product.findViewById(R.id.base_productinfo_todo);
		View untodo = product.findViewById(R.id.base_productinfo_untodo);
		// A logged-in user who has not marked 202 yet sees the want-to-eat button.
		assertEquals(View.VISIBLE, todo.getVisibility());

		todo.performClick();
		// The mark goes through the server; the wait ends when the screen swaps the two buttons.
		runUntil(() -> untodo.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, todo.getVisibility());
		assertTrue(text(product, R.id.base_productinfo_like_count).startsWith("共有"));
		// After marking, the session's item 202 reports getCity() as "1"; after undoing it reports
		// null.
		assertEquals("1", app().getSession().getItem("202").getCity());

		untodo.performClick();
		runUntil(() -> todo.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, untodo.getVisibility());
		assertEquals(null, app().getSession().getItem("202").getCity());
	}

	/** On a user's foods, the want-to-eat acts on the food shown, the first one. */
	@Test
	public void wantToEatOnAUsersFoodsMarksTheShownFood() throws Exception {
		loginApp(unique("eater"));
		BaseProductInfoActivity product = open(new Intent().putExtra("intent_extra_user_id", "1")
				.putExtra("intent_extra_display_type", 2));

		product.findViewById(R.id.base_productinfo_todo).performClick();
		runUntil(() -> product.findViewById(R.id.base_productinfo_untodo).getVisibility() == View.VISIBLE);
		// The marked item is 206, the food shown at position 0 of user 1's foods, since the Intent
		// carries no item id.
		assertEquals("1", app().getSession().getItem("206").getCity());
	}

	/**
	 * Opens the more-operations dialog, clicks the option at the given index and returns the
	 * Intent it would start. The test below maps 0 to share, 1 to map, 2 to venue and 3 to
	 * forward.
	 */
	private static Intent choose(BaseProductInfoActivity product, int option) {
		product.findViewById(R.id.base_productinfo_MoreOperation).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		return shadowOf(product).getNextStartedActivity();
	}

	@Test
	public void actionsMenuOpensShareMapVenueAndForward() throws Exception {
		BaseProductInfoActivity product = open(new Intent().putExtra("intent_extra_item_id", "201"));

		Intent share = choose(product, 0);
		assertEquals(BaseShareActivity.class.getName(), share.getComponent().getClassName());
		// The share form is asked for with food 201's venue 101, its venue name and its food name.
		assertEquals("101", share.getStringExtra("intent_extra_venue_id"));
		assertEquals("老胡同涮肉", share.getStringExtra("intent_extra_venuename"));
		assertEquals("手切羊肉", share.getStringExtra("intent_extra_itemname"));

		Intent map = choose(product, 1);
		assertEquals(VenueMapActivity.class.getName(), map.getComponent().getClassName());
		// The map is given the latitude as a string, compared as text.
		assertEquals("39.9365", map.getStringExtra("intent_extra_point_lat"));

		Intent venue = choose(product, 2);
		assertEquals(BaseVenueInfoActivity.class.getName(), venue.getComponent().getClassName());
		assertEquals("101", venue.getStringExtra("intent_extra_venue_id"));

		Intent forward = choose(product, 3);
		assertEquals(BaseForwardEdit.class.getName(), forward.getComponent().getClassName());
		// Forward gets the item id 201 and forward type 3.
		assertEquals("201", forward.getStringExtra("intent_extra_forward_id"));
		assertEquals(3, forward.getIntExtra("intent_extra_forward_type", 0));
	}
}
