package com.brametra.haoke.people;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.photoCheckin;
import static com.brametra.haoke.AppTestSupport.row;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.BaseProductInfoActivity;
import com.brametra.haoke.BaseUserLoginActivity;
import com.brametra.haoke.BaseUserVenueListActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonActivity;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Person tab shows my profile, and its More menu opens the venues I like. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

	@Test
	public void showsMyCountsWishesAndPhotos() throws Exception {
		String name = unique("me");
		ApiResponse me = loginApp(name);
		ApiV1Client api = app().getSession();
		// Gender "2" and the area code set here come back as the girl's icon and the location text
		// below.
		assertTrue(api.editProfile(null, "2", "440300", null).isOk());
		photoCheckin(api, "102", "好吃", "水煮鱼");
		ApiV1Client bob = newUser(unique("bob"));
		photoCheckin(bob, "101", "好吃", "手切羊肉");
		// The follow goes both ways, which gives one following and one follower.
		assertTrue(bob.followUser(me.getData()).isOk());
		assertTrue(api.followUser(bob.getToken()).isOk());
		// Marking Bob's first item as a to-do gives the one wish counted in the title.
		assertTrue(api.todoItem(((Item) bob.getUserItems(bob.getToken()).get(0)).getTitle()).isOk());

		TabPersonActivity tab = Robolectric.buildActivity(TabPersonActivity.class).setup().get();
		TextView nick = tab.findViewById(R.id.tab_person_NickName);
		// The labels are filled in only after the profile loads. The nickname is shown as the name
		// followed by the login code in brackets.
		runUntil(() -> nick.getText().toString().startsWith(name));

		assertEquals(name + "(" + me.getCode() + ")", nick.getText().toString());
		assertEquals("深圳", text(tab, R.id.tab_person_Location));
		assertEquals("1", text(tab, R.id.tab_person_FollowingAmount));
		assertEquals("1", text(tab, R.id.tab_person_FollowerAmount));
		// The feed count is 1, from my own photo checkin. Bob's checkin does not count toward it.
		assertEquals("1", text(tab, R.id.tab_person_FeedAmount));
		assertTrue(text(tab, R.id.MyWishLayout_Title_Text).endsWith("(1)"));
		assertTrue(text(tab, R.id.MyPhotoLayout_Title_Text).endsWith("(1)"));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.MyWishLayout).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.MyPhotoLayout).getVisibility());
		// gender "2", while the photo count is "1": the girl's icon
		ImageView sex = tab.findViewById(R.id.tab_person_SexIcon);
		assertEquals(R.drawable.useravatar_girl_min, shadowOf(sex.getDrawable()).getCreatedFromResId());

		tab.findViewById(R.id.MyPhotoLayout).performClick();
		Intent photos = shadowOf(tab).getNextStartedActivity();
		assertEquals(BaseProductInfoActivity.class.getName(), photos.getComponent().getClassName());
		// "self" tells the photo screen to show my own photos.
		assertEquals("self", photos.getStringExtra("intent_extra_user_id"));
	}

	@Test
	public void moreMenuOpensTheVenuesILike() throws Exception {
		loginApp(unique("me"));
		ApiV1Client api = app().getSession();
		// Liking venue 103 beforehand gives the venue list its one row.
		assertTrue(api.followVenue("103").isOk());
		TabPersonActivity tab = Robolectric.buildActivity(TabPersonActivity.class).setup().get();

		tab.findViewById(R.id.tab_person_MoreOperation).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(BaseUserVenueListActivity.class.getName(), intent.getComponent().getClassName());

		// The list is built from the exact intent the tab started, so the extras it passes are
		// what drive the screen.
		BaseUserVenueListActivity venues = Robolectric.buildActivity(BaseUserVenueListActivity.class, intent).setup().get();
		View list = venues.findViewById(R.id.base_user_venuelist_listview);
		runUntil(() -> row(list, R.id.base_venueinfolistitem_VenueName, "望京烤鸭坊") != null);
		assertEquals("我喜欢的餐厅", text(venues, R.id.base_user_venuelist_tips));
	}

	@Test
	public void loggedOutOpensTheLogin() {
		TabPersonActivity tab = Robolectric.buildActivity(TabPersonActivity.class).setup().get();
		// Without a session, setting the tab up is enough to start the login screen.
		assertEquals(BaseUserLoginActivity.class.getName(),
				shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
