/*
 * Exercises the own-account screen row by row. setUp logs in a user, open() builds the screen and
 * waits until the loaded nickname matches that user, rowDialog() clicks a row and waits past any
 * progress dialog for the real alert dialog, and submit() presses its positive button and waits
 * for an expected toast. Each test then checks the screen text, the session's stored user or a
 * fresh login against the server. openHandles() counts how many of this process's descriptors
 * point at a file, and StartupTest shares it to check that files end up closed.
 */
package com.brametra.haoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseUserPassport;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonInfoActivity;
import com.brametra.haoke.feed.PostEditTest;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.util.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The own account screen, each row's dialog through its task to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonInfoTest {
	private MainApplication app;
	private String name;
	/**
	 * Kept for the binding test, which expects the SMS text to be this login's time value.
	 */
	private ApiResponse login;
	/**
	 * Set by open() and replaced each time it is called; text() and rowDialog() always act on the
	 * screen built last.
	 */
	private TabPersonInfoActivity screen;

	@Before
	public void setUp() throws Exception {
		app = AppTestSupport.app();
		name = AppTestSupport.unique("acct_person");
		login = AppTestSupport.loginApp(name);
	}

	private void open() throws Exception {
		screen = Robolectric.buildActivity(TabPersonInfoActivity.class).setup().get();
		// The profile loads asynchronously, so the nickname field is polled until it shows this
		// test's name; fields read right after open() then belong to the loaded user.
		AppTestSupport.runUntil(() -> name.equals(text(R.id.tab_person_info_NickName)));
	}

	private String text(int id) {
		return AppTestSupport.text(screen, id);
	}

	/** Clicks a row and returns the dialog it shows, once its task (if any) has run. */
	private AlertDialog rowDialog(int id) throws Exception {
		// Clearing first means a dialog left from an earlier row cannot satisfy the wait below.
		ShadowAlertDialog.reset();
		screen.findViewById(id).performClick();
		// the row's task shows a progress dialog first
		AppTestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the dialog's positive button and waits for the toast that tells the outcome. */
	private void submit(AlertDialog dialog, String toast) throws Exception {
		// Reset so that a matching toast from an earlier submit is not taken as this outcome;
		// several tests submit the same dialog twice with different expected toasts.
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountShowsTheUserAndItsBindings() throws Exception {
		open();
		// A freshly logged-in user shows this gender and the same unbound tip for the phone, Sina
		// and Tqq rows.
		assertEquals("女", text(R.id.tab_person_info_Sex));
		assertEquals("未绑定", text(R.id.tab_person_info_PhoneTips));
		assertEquals("未绑定", text(R.id.tab_person_info_SinaTips));
		assertEquals("未绑定", text(R.id.tab_person_info_TqqTips));

		// a number given at sign-up counts as bound and is shown masked
		ApiResponse other = app.getSession().signUp(name + "m", "460001234567891", "867530900000002", "13812345678");
		app.login(other);
		// The screen is rebuilt by hand because open() would wait for the first user's name, not
		// the second one's.
		screen = Robolectric.buildActivity(TabPersonInfoActivity.class).setup().get();
		AppTestSupport.runUntil(() -> (name + "m").equals(text(R.id.tab_person_info_NickName)));
		assertEquals("已绑定:138****5678", text(R.id.tab_person_info_PhoneTips));
	}

	@Test
	public void nicknameIsEdited() throws Exception {
		open();
		AlertDialog dialog = rowDialog(R.id.tab_person_info_NickNameLayout);
		// Submitting before typing must give the empty-nickname toast and leave the dialog usable
		// for the retry below.
		submit(dialog, "昵称不能为空");
		((EditText) dialog.findViewById(R.id.tab_person_infoedit_NickName)).setText(name + "r");
		submit(dialog, "昵称更新成功");
		assertEquals(name + "r", text(R.id.tab_person_info_NickName));
		assertEquals(name + "r", app.getSession().getSelfUser().getSex());
	}

	@Test
	public void genderIsChanged() throws Exception {
		open();
		AlertDialog dialog = rowDialog(R.id.tab_person_info_SexLayout);
		// With no item chosen the submit is refused; item 0 is then clicked and the screen shows
		// that choice.
		submit(dialog, "没有选择");
		shadowOf(dialog).clickOnItem(0);
		submit(dialog, "性别更新成功");
		assertEquals("男", text(R.id.tab_person_info_Sex));
		assertEquals("1", app.getSession().getSelfUser().getIntro());
	}

	@Test
	public void passwordIsChanged() throws Exception {
		open();
		AlertDialog dialog = rowDialog(R.id.tab_person_info_PasswordLayout);
		((EditText) dialog.findViewById(R.id.tab_person_info_OldPSW)).setText("secret");
		((EditText) dialog.findViewById(R.id.tab_person_info_NewPSW)).setText("short");
		// A five-character new password is outside the 6-16 range named in the toast, so nothing
		// changes; the eight-character one passes.
		submit(dialog, "请输入6-16位的字符");
		((EditText) dialog.findViewById(R.id.tab_person_info_NewPSW)).setText("changed1");
		submit(dialog, "密码修改成功");
		// Logging in again with the new password proves the change reached the server, not just
		// the screen.
		assertTrue(app.getSession().login(name, "changed1").isOk());
	}

	@Test
	public void locationIsChosenFromTheRegions() throws Exception {
		open();
		AlertDialog dialog = rowDialog(R.id.tab_person_info_LocationLayout);
		Spinner provinces = dialog.findViewById(R.id.spinner1);
		// 广东 has no city code of its own: its cities are listed, and one is chosen
		// (setSelection(int) would tell the listener twice)
		provinces.setSelection(2, false);
		Spinner cities = dialog.findViewById(R.id.spinner2);
		// The city spinner is refilled only after the province listener runs, so its two entries
		// are waited for.
		AppTestSupport.runUntil(() -> cities.getCount() == 2);
		cities.setSelection(1);
		// The selection is waited for so that the submit reads city 1, which the reopened screen
		// must show.
		AppTestSupport.runUntil(() -> cities.getSelectedItemPosition() == 1);
		submit(dialog, "所在地更新成功");
		// Reopening reloads the profile, so the location check covers the stored value, not the
		// dialog's.
		open();
		assertEquals("深圳", text(R.id.tab_person_info_Location));
	}

	@Test
	public void avatarIsPickedCroppedAndUploaded() throws Exception {
		// the photo is kept in the app's cache on the storage, which the app hears mounted
		AppTestSupport.mountStorage();
		open();

		// "从本机上传" picks a photo
		shadowOf(rowDialog(R.id.tab_person_info_AvatarLayout)).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		File photo = File.createTempFile("photo", ".png");
		// A real 400x300 PNG is written because the result handler reads the image and writes a
		// scaled copy before starting the crop.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropRequest = shadowOf(screen).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), cropRequest.getComponent().getClassName());
		// the scaled copy that the crop starts from is written and closed
		assertEquals(0, openHandles(new File(cropRequest.getStringExtra("image-path"))));

		CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
		// Save is clicked again on every poll until the crop activity finishes, so a click that
		// comes too early does not end the wait.
		AppTestSupport.runUntil(() -> {
			crop.findViewById(R.id.save).performClick();
			return crop.isFinishing();
		});
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		ShadowToast.reset();
		// The crop's result intent is fed back to the account screen, which uploads the image and
		// toasts on success.
		shadowOf(screen).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		AppTestSupport.runUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.getSession().getSelfUser().getLastLogin().isEmpty());

		// one picked from the media store goes to the crop too, and the screen keeps no cursor it
		// closed (the platform would requery that when the screen is returned to, and crash)
		Robolectric.setupContentProvider(PostEditTest.Gallery.class, "gallery");
		// The content URI carries the photo's file path, so the registered gallery provider is
		// queried for the same image.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery" + photo.getPath())));
		assertEquals(CropImage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		for (Cursor cursor : shadowOf(screen).getManagedCursors()) {
			assertFalse(cursor.isClosed());
		}

		// the new avatar is downloaded into the cache, then shown from it: the cached file is left closed
		open();
		// More than one cache entry means the downloaded avatar has joined the upload temp file.
		AppTestSupport.runUntil(() -> app.getResourceCacheDir().list().length > 1);
		// The download is picked out by excluding the upload temp file's name.
		File avatar = app.getResourceCacheDir().listFiles((dir, file) -> !file.equals("tmp_upload_hk.jpg"))[0];
		// A second open shows the avatar from the cached file, and that read is the one whose
		// handle must be closed.
		open();
		assertEquals(0, openHandles(avatar));
	}

	/** How often this process holds the file open (Linux lists its open files in /proc/self/fd). */
	static int openHandles(File file) {
		int open = 0;
		// When the directory cannot be listed, fds is null and the loop ends at once, returning 0.
		File[] fds = new File("/proc/self/fd").listFiles();
		for (int i = 0; fds != null && i < fds.length; i++) {
			try {
				// Each fd entry is a symlink to the opened path, compared by exact Path equality
				// without resolving, so callers pass a canonical path; an entry that cannot be
				// read counts as 0.
				open += Files.readSymbolicLink(fds[i].toPath()).equals(file.toPath()) ? 1 : 0;
			} catch (IOException e) {
			}
		}
		return open;
	}

	@Test
	public void phoneIsBoundBySendingTheBindingCode() throws Exception {
		open();
		AlertDialog dialog = rowDialog(R.id.tab_person_info_PhoneLayout);
		// the device's SMS manager outlives a test: an SMS an earlier test sent is not this one
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.runUntil(() -> sms.getLastSentTextMessageParams() != null);
		// The binding SMS goes to this fixed number, and its text is the login's time value.
		assertEquals("13800000000", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(login.getTime(), sms.getLastSentTextMessageParams().getText());
	}

	@Test
	public void logoutClearsTheLoginAndClosesTheMainScreen() throws Exception {
		// The main screen is built first so that the logout can be seen to finish it too.
		HaokeActivity main = Robolectric.buildActivity(HaokeActivity.class).setup().get();
		open();
		AlertDialog dialog = rowDialog(R.id.tab_person_info_LogOutLayout);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the posted logout work before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已退出好客", ShadowToast.getTextOfLatestToast());
		assertFalse(app.getSession().isLoggedIn());
		// Both saved preferences are removed, so a later launch finds no session to restore.
		assertNull(app.getPreference("accesstoken"));
		assertNull(app.getPreference("userid"));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BaseUserPassport.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertTrue(main.isFinishing());
	}
}
