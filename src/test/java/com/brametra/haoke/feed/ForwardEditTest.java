/*
 * Forwards through BaseForwardEdit three ways: from a check-in screen's forward button, and with
 * intents that carry a venue id (type 2) or a food id (type 3). Each forward becomes a check-in of
 * the logged-in user, read back newest first. On it, getPhotoUrl gives the forward type and
 * getComment the forwarded id. The forwarded check-in is then opened, and its forward block must
 * show the original's text and link back to the original.
 */
package com.brametra.haoke.feed;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.feed.FeedSupport.checkIn;
import static com.brametra.haoke.feed.FeedSupport.newVenue;
import static com.brametra.haoke.feed.FeedSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.BaseCheckinViewActivity;
import com.brametra.haoke.BaseForwardEdit;
import com.brametra.haoke.R;
import com.brametra.haoke.api.Session;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.TagList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forwarding a check-in, a venue or a food; the forwarded block and its link. */
@RunWith(RobolectricTestRunner.class)
public class ForwardEditTest {
	/**
	 * Retargets any intent to BaseForwardEdit, types the text, submits and waits for the screen to
	 * finish before checking the success toast; the intent's extras decide what is forwarded.
	 */
	private static void forward(Intent intent, String text) throws Exception {
		BaseForwardEdit edit = Robolectric.buildActivity(BaseForwardEdit.class, intent.setClass(app(), BaseForwardEdit.class))
				.setup().get();
		((EditText) edit.findViewById(R.id.base_feed_forward_edit_text)).setText(text);
		edit.findViewById(R.id.base_feed_forward_edit_submit).performClick();
		runUntil(edit::isFinishing);
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forwardsACheckinAVenueAndAFoodAndShowsWhatAForwardCarries() throws Exception {
		String me = loginApp(unique("转发者")).getData();
		Session author = newUser(unique("原作者"));
		String venue = newVenue(author, unique("酒楼"));
		Checkin original = checkIn(author, venue, "原文");

		// from the check-in: its forward button opens the forward screen for it
		BaseCheckinViewActivity view = open(original.getTime());
		view.findViewById(R.id.base_checkin_view_forward).performClick();
		Intent fromCheckin = shadowOf(view).getNextStartedActivity();
		// The check-in's id becomes the forward id, and the type stored for this forward is read
		// back below as "1".
		assertEquals(original.getTime(), fromCheckin.getStringExtra("intent_extra_forward_id"));
		forward(fromCheckin, "转给大家");
		// as the venue and food screens start it
		forward(new Intent().putExtra("intent_extra_forward_id", venue).putExtra("intent_extra_forward_type", 2), "");
		// Id "201" is not created in this test, and the forward still succeeds.
		forward(new Intent().putExtra("intent_extra_forward_id", "201").putExtra("intent_extra_forward_type", 3), "");

		TagList mine = app().getSession().getCheckins(me, 0);
		// The newest check-in comes first: the food forward was made last, so it is at index 0,
		// then the venue forward, then the check-in forward.
		Checkin food = (Checkin) mine.get(0), place = (Checkin) mine.get(1), checkin = (Checkin) mine.get(2);
		assertEquals("3", food.getPhotoUrl());
		assertEquals("201", food.getComment());
		// With empty text given, the food forward stores a fixed default text instead.
		assertEquals("发现一个美食", food.getIcon());
		assertEquals("2", place.getPhotoUrl());
		assertEquals(venue, place.getComment());
		assertEquals("1", checkin.getPhotoUrl());
		assertEquals(original.getTime(), checkin.getComment());
		assertEquals("转给大家", checkin.getIcon());

		// the forward shows the original in its block, which opens it
		BaseCheckinViewActivity shown = open(checkin.getTime());
		LinearLayout block = shown.findViewById(R.id.base_checkin_view_ForwardLayout);
		// The block is filled after the original check-in has been fetched, so it is polled.
		runUntil(() -> block.getChildCount() > 0);
		assertTrue(((TextView) block.getChildAt(0)).getText().toString().contains("原文"));
		block.performClick();
		Intent next = shadowOf(shown).getNextStartedActivity();
		assertEquals(BaseCheckinViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(original.getTime(), next.getStringExtra("intent_extra_checkin_id"));
	}
}
