/*
 * Opens another user's profile screen and checks its header, counts and location, then follows and
 * unfollows from it and checks both the buttons and the server's count. Each step polls with
 * runUntil, because the profile loads and each follow request completes in the background. The
 * More menu's second entry must start the liked-venue list for the same user. A second test opens
 * the logged-in user's own profile, where the server refuses the follow, and checks that the
 * button is left enabled.
 */
package com.brametra.haoke.people;

import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.photoCheckin;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.BaseUserVenueListActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile, following and unfollowing from it, and its More menu. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	@Test
	public void followsAndUnfollowsFromTheProfile() throws Exception {
		loginApp(unique("me"));
		String name = unique("bob");
		ApiV1Client bob = newUser(name);
		photoCheckin(bob, "101", "好吃", "手切羊肉");
		// The third argument "440100" is the area code that the profile shows as "广州" under
		// base_userinfo_Location.
		bob.editProfile(null, null, "440100", null);
		// The user is read back from the server so the expected nickname line can include whatever
		// signature the server holds.
		User shown = bob.getUser(bob.getToken());

		BaseUserInfoActivity profile = Robolectric.buildActivity(BaseUserInfoActivity.class,
				new Intent().putExtra("intent_extra_user_id", bob.getToken())).setup().get();
		TextView nick = profile.findViewById(R.id.base_userinfo_NickName);
		// The nickname view stays empty until the profile load finishes, so a non-empty nickname
		// means every field below has been filled.
		runUntil(() -> nick.getText().length() > 0);
		assertEquals(name + "(" + shown.getSignature() + ")", nick.getText().toString());
		assertEquals("1", text(profile, R.id.base_userinfo_FeedAmount));
		assertEquals("她分享的美食(1)", text(profile, R.id.UserPhotoLayout_Title_Text));
		assertEquals("广州", text(profile, R.id.base_userinfo_Location));

		View follow = profile.findViewById(R.id.base_userinfo_follow);
		View unfollow = profile.findViewById(R.id.base_userinfo_unfollow);
		follow.performClick();
		// Following swaps the buttons only after the request succeeds: unfollow becomes visible
		// and follow becomes GONE, and the follower count on screen goes from 0 to 1.
		runUntil(() -> unfollow.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, follow.getVisibility());
		assertEquals("1", text(profile, R.id.base_userinfo_FollowerAmount));
		assertEquals("1", bob.getUser(bob.getToken()).getBirthPlace());

		unfollow.performClick();
		// Waiting for follow to be both visible and enabled makes sure the unfollow request has
		// finished, not just that the buttons were swapped.
		runUntil(() -> follow.getVisibility() == View.VISIBLE && follow.isEnabled());
		assertEquals("0", text(profile, R.id.base_userinfo_FollowerAmount));
		assertEquals("0", bob.getUser(bob.getToken()).getBirthPlace());

		// More: the second entry opens the venues this user likes
		profile.findViewById(R.id.base_userinfo_MoreOperation).performClick();
		// The More button opens an AlertDialog; clickOnItem(1) picks its second entry.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent venues = shadowOf(profile).getNextStartedActivity();
		assertEquals(BaseUserVenueListActivity.class.getName(), venues.getComponent().getClassName());
		assertEquals(bob.getToken(), venues.getStringExtra("intent_extra_user_id"));
	}

	@Test
	public void aRefusedFollowLeavesTheButtonsUsable() throws Exception {
		// getData on the login result is the logged-in user's id, so this profile belongs to the
		// same user who is trying to follow it.
		String me = loginApp(unique("me")).getData();
		BaseUserInfoActivity profile = Robolectric.buildActivity(BaseUserInfoActivity.class,
				new Intent().putExtra("intent_extra_user_id", me)).setup().get();
		TextView nick = profile.findViewById(R.id.base_userinfo_NickName);
		runUntil(() -> nick.getText().length() > 0);
		View follow = profile.findViewById(R.id.base_userinfo_follow);
		follow.performClick();
		// The server refuses a follow of oneself and the screen shows the reason "不能关注自己" as a
		// toast.
		runUntil(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the follow button must be enabled again so it can still be tapped.
		assertTrue(follow.isEnabled());
	}
}
