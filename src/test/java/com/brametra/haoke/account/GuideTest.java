/*
 * Drives the guide screens one at a time with Robolectric. It checks the screen each button opens
 * and, for the profile step, the values the app saves for a real user on the ApiServer. Each step
 * is opened directly with the extras it reads, rather than reached by walking through the guide in
 * sequence.
 */
package com.brametra.haoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseShareActivity;
import com.brametra.haoke.BaseUserPassport;
import com.brametra.haoke.GuideStpe01Activity;
import com.brametra.haoke.GuideStpe02Activity;
import com.brametra.haoke.GuideStpe03Activity;
import com.brametra.haoke.GuideTodoFindFriendActivity;
import com.brametra.haoke.GuideTodoShareActivity;
import com.brametra.haoke.GuideTodoUserInfoActivity;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonContactFriendsListActivity;
import com.brametra.haoke.types.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The intro guide, and the guide's profile, find-friends and share steps. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	/**
	 * The Robolectric application, read again before each test.
	 */
	private MainApplication app;

	@Before
	public void setUp() throws Exception {
		// Points the app at the shared server before each test.
		AppTestSupport.server();
		app = AppTestSupport.app();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup drives the screen through create, start, resume and visible; a null intent opens
		// it with none.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks the view and returns the screen it opened; the clicked screen has finished. */
	private static String click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// Every guide button checked here finishes its screen as it opens the next.
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void introGuideStepsForwardAndBackThenEndsAtThePassport() {
		// Each step is opened fresh, because a click finishes it.
		assertEquals(GuideStpe02Activity.class.getName(), click(open(GuideStpe01Activity.class, null), R.id.guide_step01_next));
		assertEquals(GuideStpe01Activity.class.getName(), click(open(GuideStpe02Activity.class, null), R.id.guide_step02_prev));
		assertEquals(GuideStpe03Activity.class.getName(), click(open(GuideStpe02Activity.class, null), R.id.guide_step02_next));
		assertEquals(GuideStpe02Activity.class.getName(), click(open(GuideStpe03Activity.class, null), R.id.guide_step03_prev));
		// Stepping back and forward leaves the first-run flag set; only leaving step 3 forward
		// clears it.
		assertTrue(app.isFirstRun());
		assertEquals(BaseUserPassport.class.getName(), click(open(GuideStpe03Activity.class, null), R.id.guide_step03_next));
		assertFalse(app.isFirstRun());
	}

	@Test
	public void profileStepSavesGenderAndCityThenGoesToFindFriends() throws Exception {
		AppTestSupport.loginApp("acct_guide");
		// The extra values are the string "true", and guideFeeds has to be carried on to the next
		// step.
		Intent intent = new Intent().putExtra("guideFriends", "true").putExtra("guideFeeds", "true");
		GuideTodoUserInfoActivity screen = open(GuideTodoUserInfoActivity.class, intent);
		RadioButton female = screen.findViewById(R.id.guide_todo_upuser_radio1);
		// Waits for the screen's own loading, which checks this button.
		AppTestSupport.runUntil(female::isChecked);

		// no city yet: told, and nothing is sent
		screen.findViewById(R.id.guide_todo_upuserinfo_selector).performClick();
		assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		EditText city = screen.findViewById(R.id.guide_todo_user_city);
		city.performClick();
		AppTestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Spinner provinces = dialog.findViewById(R.id.spinner1);
		// The province list holds three entries.
		assertEquals(3, provinces.getCount());
		// 广东 has no city code of its own ("0"): closed before its cities are listed, there is still
		// no city and nothing is sent (a selection as the user's tap makes it: Robolectric's
		// setSelection(int) tells the listener twice)
		PausedExecutorService held = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(held);
		// false skips the selection animation; idling then delivers the selection to the listener.
		provinces.setSelection(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Reset, so the next assertion reads a new toast and not the earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.guide_todo_upuserinfo_selector).performClick();
		assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
		// Later tasks run normally again. runAll then returns 1, showing that exactly one load was
		// queued while the executor was held.
		ShadowPausedAsyncTask.overrideExecutor(null);
		assertEquals(1, held.runAll());
		// its cities are listed, and one is chosen
		Spinner cities = dialog.findViewById(R.id.spinner2);
		// The released load fills the city spinner with two entries.
		AppTestSupport.runUntil(() -> cities.getCount() == 2);
		// Tapping the city field shows the dialog again.
		city.performClick();
		cities.setSelection(1);
		AppTestSupport.runUntil(() -> cities.getSelectedItemPosition() == 1);
		// Confirming writes the chosen city into the field.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.runUntil(() -> "深圳".equals(city.getText().toString()));

		// The other gender is chosen before saving.
		screen.findViewById(R.id.guide_todo_upuser_radio0).performClick();
		screen.findViewById(R.id.guide_todo_upuserinfo_selector).performClick();
		// Saving finishes the screen after a while, so runUntil waits for it.
		AppTestSupport.runUntil(screen::isFinishing);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(GuideTodoFindFriendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("true", next.getStringExtra("guideFeeds"));
		// The user as the session holds it after the save.
		User me = app.getSession().getSelfUser();
		assertEquals("1", me.getIntro());
		assertEquals("深圳", me.getPhone());
	}

	@Test
	public void findFriendsStepOpensContactsOrGoesOnToSharing() {
		// A fresh screen for each button, since the first click finishes it.
		Intent intent = new Intent().putExtra("guideFeeds", "true");
		assertEquals(TabPersonContactFriendsListActivity.class.getName(),
				click(open(GuideTodoFindFriendActivity.class, intent), R.id.guide_todo_findfriend_byPhoneNumber));
		assertEquals(GuideTodoShareActivity.class.getName(),
				click(open(GuideTodoFindFriendActivity.class, intent), R.id.guide_todo_findfriend_toNextTime));
	}

	@Test
	public void shareStepSharesOrSkipsToTheMainScreen() {
		assertEquals(BaseShareActivity.class.getName(),
				click(open(GuideTodoShareActivity.class, null), R.id.guide_todo_sharephoto_toShare));
		assertEquals(HaokeActivity.class.getName(),
				click(open(GuideTodoShareActivity.class, null), R.id.guide_todo_sharephoto_toNextTime));
	}
}
