/*
 * Drives a second user's following, feed, wish and liked-restaurant screens, and a third user's
 * followers screen, against a live API, then checks what each list shows and what tapping a row
 * does. Each test logs the app in as a fresh user, builds the other users and their links through
 * ApiV1Client, and then opens each screen with an intent naming the user and a display type.
 * Loading runs in the background, so every check first polls with runUntil until the expected row
 * or text appears. The last test opens the following screen for an unknown id and waits for the
 * error toast.
 */
package com.brametra.haoke.people;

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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.brametra.haoke.BaseUserFeedListActivity;
import com.brametra.haoke.BaseUserFollowerListActivity;
import com.brametra.haoke.BaseUserFollowingListActivity;
import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.BaseUserTodoListActivity;
import com.brametra.haoke.BaseUserVenueListActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.ApiV1Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A user's following, followers, feed, wishes and liked restaurants, each on its screen. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

	/**
	 * Builds the intent every list screen reads: the user id under intent_extra_user_id and a
	 * display type under intent_extra_display_type; the tests pass 0 or 1 as each screen expects.
	 */
	private static Intent of(String userId, int type) {
		return new Intent().putExtra("intent_extra_user_id", userId).putExtra("intent_extra_display_type", type);
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views exist and its
	 * first load has begun when this returns.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void showsTheListsOfAUser() throws Exception {
		// unique keeps names apart between tests that share the same server, so a lookup by
		// nickname matches only this test's users.
		loginApp(unique("me"));
		ApiV1Client bob = newUser(unique("bob"));
		String carol = unique("carol"), dave = unique("dave");
		ApiV1Client carolApi = newUser(carol), daveApi = newUser(dave);
		// The tests use each client's getToken value as that user's id, both in intents and in
		// follow calls.
		String bobId = bob.getToken();
		// Bob follows carol, dave follows bob, and bob adds a photo check-in at venue 101, a wish
		// for item 201 and a liked venue 102; each list screen below shows one of these.
		assertTrue(bob.followUser(carolApi.getToken()).isOk());
		assertTrue(daveApi.followUser(bobId).isOk());
		photoCheckin(bob, "101", "好吃", "手切羊肉");
		assertTrue(bob.todoItem("201").isOk());
		assertTrue(bob.followVenue("102").isOk());

		BaseUserFollowingListActivity following = open(BaseUserFollowingListActivity.class, of(bobId, 0));
		View followingList = following.findViewById(R.id.base_user_followinglist_FollowLv);
		// The row appears only after the background load ends, so the click waits on the same
		// lookup.
		runUntil(() -> row(followingList, R.id.base_userinfolistitem_NickName, carol) != null);
		row(followingList, R.id.base_userinfolistitem_NickName, carol).performClick();
		// getNextStartedActivity hands back the intent the row click started, which should open
		// carol's profile under her id.
		Intent profile = shadowOf(following).getNextStartedActivity();
		assertEquals(BaseUserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(carolApi.getToken(), profile.getStringExtra("intent_extra_user_id"));

		BaseUserFeedListActivity feed = open(BaseUserFeedListActivity.class, of(bobId, 1));
		View feedList = feed.findViewById(R.id.base_user_feedlist_listview);
		runUntil(() -> row(feedList, R.id.base_feed_itemforusecheckin_Content, "手切羊肉 @ 老胡同涮肉") != null);
		assertEquals("TA的新鲜事", text(feed, R.id.base_user_feedlist_tips));

		BaseUserTodoListActivity wishes = open(BaseUserTodoListActivity.class, of(bobId, 0));
		ViewFlipper flipper = wishes.findViewById(R.id.base_user_todolist_ViewFlipper);
		// The wish list sits in a ViewFlipper; the current page's second child holds the item
		// rows, and the first row carries the item id "201" as its tag.
		runUntil(() -> "201".equals(((ViewGroup) ((ViewGroup) flipper.getCurrentView()).getChildAt(1)).getChildAt(0).getTag()));

		BaseUserVenueListActivity venues = open(BaseUserVenueListActivity.class, of(bobId, 0));
		View venueList = venues.findViewById(R.id.base_user_venuelist_listview);
		runUntil(() -> row(venueList, R.id.base_venueinfolistitem_VenueName, "川味小馆") != null);
		assertEquals("Ta喜欢的餐厅", text(venues, R.id.base_user_venuelist_tips));
		// rate 3 shows three stars
		ImageView stars = row(venueList, R.id.base_venueinfolistitem_VenueName, "川味小馆").findViewById(R.id.base_venueinfolistitem_star_rating);
		// The star image is checked by the drawable resource it was created from, and the row for
		// a venue rated 3 shows star_rating_6.
		assertEquals(R.drawable.star_rating_6, shadowOf(stars.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void followsAFollowerFromTheList() throws Exception {
		loginApp(unique("me"));
		ApiV1Client bob = newUser(unique("bob"));
		String dave = unique("dave");
		ApiV1Client daveApi = newUser(dave);
		assertTrue(daveApi.followUser(bob.getToken()).isOk());

		// Display type 1 opens bob's followers, where dave's row has its own Follow and UnFollow
		// buttons.
		BaseUserFollowerListActivity followers = open(BaseUserFollowerListActivity.class, of(bob.getToken(), 1));
		View list = followers.findViewById(R.id.base_user_followerlist_listview);
		runUntil(() -> row(list, R.id.base_userinfolistitem_forfollow_NickName, dave) != null);
		assertEquals("TA的粉丝", text(followers, R.id.base_user_followerlist_tips));
		View row = row(list, R.id.base_userinfolistitem_forfollow_NickName, dave);
		View followed = row.findViewById(R.id.base_userinfolistitem_forfollow_UnFollow);
		row.findViewById(R.id.base_userinfolistitem_forfollow_Follow).performClick();
		// This check runs right after the click with no wait, so the click handler swaps the
		// buttons itself before the request finishes.
		assertEquals(View.VISIBLE, followed.getVisibility());
		// The server-side effect is read back through dave's own record, polling until
		// getBirthPlace reads "1".
		runUntil(() -> "1".equals(daveApi.getUser(daveApi.getToken()).getBirthPlace()));
	}

	@Test
	public void aFailedFollowingLoadSaysWhy() throws Exception {
		loginApp(unique("me"));
		// No user has id "999999", so the load fails and the screen shows the server's reason as a
		// toast instead of a list.
		open(BaseUserFollowingListActivity.class, of("999999", 0));
		runUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
