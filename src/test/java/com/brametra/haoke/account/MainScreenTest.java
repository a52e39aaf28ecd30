/*
 * Drives the main tabbed screen in two states. With a user logged in through AppTestSupport,
 * clicking each bottom-bar layout switches the TabHost to the matching tab tag and starts no
 * activity. With no login but the first run marked done, a click leaves the tab on "nearby" and
 * starts the passport activity instead.
 */
package com.brametra.haoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseUserPassport;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its four tabs, and the bottom bar that asks a logged-out user to log in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void bottomBarSwitchesTabsForALoggedInUser() throws Exception {
		AppTestSupport.loginApp("acct_main");
		HaokeActivity main = Robolectric.buildActivity(HaokeActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		assertEquals("nearby", tabs.getCurrentTabTag());
		main.findViewById(R.id.PersonLayout).performClick();
		assertEquals("person", tabs.getCurrentTabTag());
		main.findViewById(R.id.ActivityLayout).performClick();
		assertEquals("activity", tabs.getCurrentTabTag());
		main.findViewById(R.id.FeedLayout).performClick();
		assertEquals("feed", tabs.getCurrentTabTag());
		// Tab switches stay inside the activity, so none of the three clicks may have queued an
		// intent.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void bottomBarSendsALoggedOutUserToThePassport() throws Exception {
		AppTestSupport.server();
		// The server is started and the first run marked done, but no login is made, so the
		// session stays logged out.
		AppTestSupport.app().setFirstRunDone();
		HaokeActivity main = Robolectric.buildActivity(HaokeActivity.class).setup().get();
		main.findViewById(R.id.PersonLayout).performClick();
		assertEquals("nearby", main.getTabHost().getCurrentTabTag());
		assertEquals(BaseUserPassport.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
