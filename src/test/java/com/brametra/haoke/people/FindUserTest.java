/*
 * Opens the find-by-nickname screen with a search term passed in the intent, and checks both
 * outcomes. A match lists the user, and tapping the row opens the profile for that user's id. An
 * empty term starts no search at all, while an unknown name shows the not-found tip and leaves the
 * search button usable.
 */
package com.brametra.haoke.people;

import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.row;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brametra.haoke.BaseFindUserbyNameActivity;
import com.brametra.haoke.BaseUserInfoActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.ApiV1Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Users found by nickname; an empty query starts no search; a search without result is told. */
@RunWith(RobolectricTestRunner.class)
public class FindUserTest {

	private static BaseFindUserbyNameActivity search(String name) {
		// The nickname travels in the "intent_extra_user_name" extra, and the search runs as the
		// screen sets up.
		return Robolectric.buildActivity(BaseFindUserbyNameActivity.class,
				new Intent().putExtra("intent_extra_user_name", name)).setup().get();
	}

	@Test
	public void findsAUserAndOpensTheProfile() throws Exception {
		loginApp(unique("me"));
		String name = unique("gus");
		ApiV1Client gus = newUser(name);

		BaseFindUserbyNameActivity screen = search(name);
		View list = screen.findViewById(R.id.base_finduserbyname_listview);
		// The row appears only once the search has returned, so the test waits for it before
		// clicking.
		runUntil(() -> row(list, R.id.base_userinfolistitem_NickName, name) != null);
		row(list, R.id.base_userinfolistitem_NickName, name).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(BaseUserInfoActivity.class.getName(), profile.getComponent().getClassName());
		// The profile screen receives the user's token as "intent_extra_user_id".
		assertEquals(gus.getToken(), profile.getStringExtra("intent_extra_user_id"));
	}

	@Test
	public void anEmptyQueryStartsNoSearchAndANameNotFoundIsTold() throws Exception {
		loginApp(unique("me"));
		BaseFindUserbyNameActivity screen = search("");
		screen.findViewById(R.id.base_finduserbyname_btn_search).performClick();
		// With an empty keyword the button shows no dialog, which is how the test sees that no
		// search started.
		assertNull(ShadowDialog.getLatestDialog());

		TextView tips = screen.findViewById(R.id.base_finduserbyname_tips_title_text);
		((TextView) screen.findViewById(R.id.base_finduserbyname_keywords)).setText("没有这个人");
		screen.findViewById(R.id.base_finduserbyname_btn_search).performClick();
		runUntil(() -> "对不起没找到您所查找的用户".equals(tips.getText().toString()));
		// After a search with no result, the button is enabled again, so the user can search a
		// second time.
		assertTrue(screen.findViewById(R.id.base_finduserbyname_btn_search).isEnabled());
	}
}
