/*
 * Drives the settings, feedback, message-list and Person-tab screens through Robolectric and
 * checks what each control leaves behind: files, stored preferences, toasts, dialogs and started
 * intents. Every test gets its application and session from the AppTestSupport helpers and builds
 * the screen with setup(), so it is created, started and resumed before any click. runUntil is
 * used where the result shows up only after the click returns; the main looper is idled where a
 * dialog or a delayed poll has to be driven forward. The notification test also depends on
 * NotificationPollTest's helpers for the hour and for the list of notifications that were posted.
 */
package com.brametra.haoke.messages;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.mountStorage;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.brametra.haoke.BasePostFeedback;
import com.brametra.haoke.BaseSystemSettingActivity;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.MessageListActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonActivity;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.DetailInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Clearing the image cache, the notification settings and the poll that follows them, feedback,
 * home from the options menu and exit with the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void clearsTheImageCacheFiles() throws Exception {
		MainApplication app = app();
		// the cache goes to the external storage, once it is mounted
		mountStorage();
		// The file is created inside the resource cache directory only after the storage is
		// mounted, so the clean-cache button has a real file to remove.
		File cached = new File(app.getResourceCacheDir(), "photo");
		Files.write(cached.toPath(), new byte[] {1, 2, 3});

		BaseSystemSettingActivity screen = Robolectric.buildActivity(BaseSystemSettingActivity.class).setup().get();
		screen.findViewById(R.id.base_system_setting_CleanCache).performClick();
		// The file is checked only after the toast appears, so the test still passes when the
		// clearing finishes after the click has returned.
		runUntil(() -> "缓存己清除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}

	@Test
	public void notificationSettingsSwitchThePollAndItsKinds() throws Exception {
		// The hour is set before any screen exists, so the poll that the settings screen starts
		// runs under it.
		NotificationPollTest.setHour(10);
		MainApplication app = app();
		ApiV1Client bob = MessagesTest.friendOfApp("set");
		// The follower kind is cleared before the screen is built, so it starts from a known value
		// when the screen reads its preferences.
		app.setPreference("follower", null);
		BaseSystemSettingActivity screen = Robolectric.buildActivity(BaseSystemSettingActivity.class).setup().get();

		// sound off, vibrate on
		screen.findViewById(R.id.base_system_setting_NotiRing_Btn).performClick();
		// Each button flips its preference. Stored "1" means on and null means off, as the two
		// asserts below show.
		screen.findViewById(R.id.base_system_setting_NotiShock_Btn).performClick();
		assertNull(app.getPreference("sound"));
		assertEquals("1", app.getPreference("vibrate"));

		// kinds: messages off
		screen.findViewById(R.id.base_system_setting_NotiContent).performClick();
		// The list dialog for notification kinds is shown only once the main looper has run the
		// click.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = kinds.getListView();
		// Position 2 is the message kind. Unticking it clears the "message" preference at once,
		// before the dialog is confirmed.
		shadowOf(items).performItemClick(2);
		assertNull(app.getPreference("message"));
		kinds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// master switch off: the poll ends, telling nothing
		screen.findViewById(R.id.base_system_setting_Noti_Btn).performClick();
		// With the master switch off, "dontnoti" holds "1" and the sound and vibrate controls are
		// disabled.
		assertEquals("1", app.getPreference("dontnoti"));
		assertFalse(screen.findViewById(R.id.base_system_setting_NotiRing_Btn).isEnabled());
		// A comment on the app user's checkin and a direct message would normally be reported by
		// the poll. The test sends both so that the poll has something it could tell.
		assertTrue(bob.commentCheckin(MessagesTest.checkinId(app.getSession(), "101", "羊肉"), "好看", null).isOk());
		assertTrue(bob.sendMessage(app.getPreference("userid"), "你好").isOk());
		// Moving the looper clock forward five minutes gives any poll scheduled in that window a
		// chance to run. An empty notification list then shows the switch stopped it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(0, NotificationPollTest.notifications().size());

		// on again: the controls follow
		screen.findViewById(R.id.base_system_setting_Noti_Btn).performClick();
		// Switching on again removes "dontnoti" rather than storing another value.
		assertNull(app.getPreference("dontnoti"));
		assertTrue(screen.findViewById(R.id.base_system_setting_NotiRing_Btn).isEnabled());
	}

	@Test
	public void sendsFeedbackButNotAnEmptyOne() throws Exception {
		MainApplication app = app();
		loginApp(unique("fb"));
		BasePostFeedback screen = Robolectric.buildActivity(BasePostFeedback.class).setup().get();
		// Submitting with the text box empty only shows a toast. Page 0 of messages stays empty,
		// so nothing reaches the server.
		screen.findViewById(R.id.base_feed_forward_edit_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app.getSession().getMessages(0).size());

		((EditText) screen.findViewById(R.id.base_feed_forward_edit_text)).setText("希望能按价格筛选");
		screen.findViewById(R.id.base_feed_forward_edit_submit).performClick();
		// The screen finishes only after the send has succeeded, so waiting for isFinishing also
		// waits for the request.
		runUntil(screen::isFinishing);
		assertEquals("发送成功,非常感谢你的支持", ShadowToast.getTextOfLatestToast());
		// The feedback comes back as the user's newest message. The text is read through getCity
		// and the sender label through getZipCode.
		DetailInfo sent = (DetailInfo) app.getSession().getMessages(0).get(0);
		assertEquals("希望能按价格筛选", sent.getCity());
		assertEquals("系统消息", sent.getZipCode());
	}

	@Test
	public void returnsHomeFromTheMenuAndExitsAfterConfirming() throws Exception {
		loginApp(unique("home"));
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// Menu item 8 leads home. The intent starts HaokeActivity with the feed extra set to 1 and
		// FLAG_ACTIVITY_CLEAR_TOP set, checked by the bit test below.
		shadowOf(screen).clickMenuItem(8);
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(HaokeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("intent_extra_display_feed", 0));
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		TabPersonActivity tab = Robolectric.buildActivity(TabPersonActivity.class).setup().get();
		// Back on the Person tab does not finish the screen directly. It opens a confirm dialog
		// first.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出吗?", shadowOf(exit).getTitle().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The screen is finishing only once the looper has run the positive button's handler.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.isFinishing());
	}
}
