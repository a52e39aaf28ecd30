/*
 * Works the following screen against live accounts. It unfollows from my list, follows from the
 * suggestions, and confirms each change both in the row's buttons and on the server. It also
 * checks that the find-friends box forwards to the nickname search and the contacts screen, and
 * that without a login the screen finishes during create. Carol's photo checkin is what makes her
 * show up among the suggestions in the first test.
 */
package com.brametra.haoke.people;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.photoCheckin;
import static com.brametra.haoke.AppTestSupport.row;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brametra.haoke.BaseFindUserbyNameActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonContactFriendsListActivity;
import com.brametra.haoke.TabPersonFollowingListActivity;
import com.brametra.haoke.api.ApiV1Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Whom I follow, the suggested users, and the find-friends box. */
@RunWith(RobolectricTestRunner.class)
public class FollowingManageTest {

	@Test
	public void unfollowsAndFollowsFromMyListsAndSuggestions() throws Exception {
		loginApp(unique("me"));
		ApiV1Client me = app().getSession();
		String bob = unique("bob"), carol = unique("carol");
		ApiV1Client bobApi = newUser(bob), carolApi = newUser(carol);
		assertTrue(me.followUser(bobApi.getToken()).isOk());
		photoCheckin(carolApi, "104", "好吃", "生煎包");

		TabPersonFollowingListActivity screen = Robolectric.buildActivity(TabPersonFollowingListActivity.class).setup().get();
		View follows = screen.findViewById(R.id.tab_person_followinglist_FollowLv);
		runUntil(() -> row(follows, R.id.base_userinfolistitem_forfollow_NickName, bob) != null);
		View row = row(follows, R.id.base_userinfolistitem_forfollow_NickName, bob);
		View followed = row.findViewById(R.id.base_userinfolistitem_forfollow_UnFollow);
		assertEquals(View.VISIBLE, followed.getVisibility());
		// The row swaps Unfollow for Follow right after the click, before the server has answered.
		followed.performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.base_userinfolistitem_forfollow_Follow).getVisibility());
		View loading = screen.findViewById(R.id.tab_person_followinglist_LoadLayout);
		// Both conditions are needed: the loading view must be gone and the server's list of my
		// followings must be empty.
		runUntil(() -> loading.getVisibility() == View.GONE && me.getFollowings("self", 0).isEmpty());

		screen.findViewById(R.id.tab_person_followinglist_Bar_MayBeBtn).performClick();
		View maybe = screen.findViewById(R.id.tab_person_followinglist_MayBeLv);
		runUntil(() -> row(maybe, R.id.base_userinfolistitem_forfollow_NickName, carol) != null);
		View carolRow = row(maybe, R.id.base_userinfolistitem_forfollow_NickName, carol);
		carolRow.findViewById(R.id.base_userinfolistitem_forfollow_Follow).performClick();
		assertEquals(View.VISIBLE, carolRow.findViewById(R.id.base_userinfolistitem_forfollow_UnFollow).getVisibility());
		// My followings reach one, and Carol's getBirthPlace reads "1" afterwards, so the follow
		// reached her record too.
		runUntil(() -> me.getFollowings("self", 0).size() == 1);
		assertEquals("1", carolApi.getUser(carolApi.getToken()).getBirthPlace());
	}

	@Test
	public void findFriendsBoxOpensContactsAndNicknameSearch() throws Exception {
		loginApp(unique("me"));
		// Any value for "intent_find_friends_box" opens the find box. The test passes 7.
		TabPersonFollowingListActivity screen = Robolectric.buildActivity(TabPersonFollowingListActivity.class,
				new Intent().putExtra("intent_find_friends_box", 7)).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_person_followinglist_FindLayout).getVisibility());

		((EditText) screen.findViewById(R.id.tab_person_followinglist_NickName)).setText("bob");
		screen.findViewById(R.id.tab_person_followinglist_SearchBy_NickName).performClick();
		// The typed nickname is passed on in "intent_extra_user_name".
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(BaseFindUserbyNameActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("bob", search.getStringExtra("intent_extra_user_name"));

		screen.findViewById(R.id.tab_person_followinglist_FindByAddress).performClick();
		assertEquals(TabPersonContactFriendsListActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutScreenClosesAndIsDestroyed() {
		ActivityController<TabPersonFollowingListActivity> screen = Robolectric
				.buildActivity(TabPersonFollowingListActivity.class).create();
		// Without a login the screen finishes during create, and destroy must still run without
		// throwing.
		assertTrue(screen.get().isFinishing());
		screen.destroy();
	}
}
