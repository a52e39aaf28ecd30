/*
 * Drives BaseCheckinbyVenueActivity from an intent that carries a venue id and a venue name.
 * AppTestSupport logs a user in, and FeedSupport creates the venue on the API server first. The
 * first test walks the whole flow: a photo is picked through the dialog's second item, a
 * GET_CONTENT result is returned and then a crop result, a remark is typed and submitted, and the
 * success dialog's positive button finishes the screen with RESULT_OK. The second test checks that
 * reading a gallery URI leaves no managed cursors. Both tests call loginApp before the activity is
 * built and mountStorage before a photo is chosen.
 */
package com.brametra.haoke.feed;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.mountStorage;
import static com.brametra.haoke.AppTestSupport.photo;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.feed.FeedSupport.newVenue;
import static com.brametra.haoke.feed.PostEditTest.galleryPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.brametra.haoke.BaseCheckinbyVenueActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.R;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.util.cropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The check-in screen nothing starts works when started by its intent with a venue: remark and photo. */
@RunWith(RobolectricTestRunner.class)
public class CheckinByVenueTest {
	/**
	 * The check-in is checked twice: once through the dialog text on screen, and once by reading
	 * the user's newest check-in back from the session. There getIcon returns the remark,
	 * getLatitude the venue id and getContent the photo reference.
	 */
	@Test
	public void checksInWithARemarkAtTheVenueItWasStartedWith() throws Exception {
		MainApplication app = app();
		// getData on the login result is this user's id, which getCheckins takes later.
		String me = loginApp(unique("签到者")).getData();
		String venueName = unique("生煎店");
		String venue = newVenue(app.getSession(), venueName);
		Intent intent = new Intent(app, BaseCheckinbyVenueActivity.class).putExtra("intent_extra_venue_id", venue)
				.putExtra("intent_extra_venuename", venueName);
		BaseCheckinbyVenueActivity screen = Robolectric.buildActivity(BaseCheckinbyVenueActivity.class, intent).setup().get();
		// The title is " @ " followed by the intent_extra_venuename extra, so an intent without
		// that extra fails here.
		assertEquals(" @ " + venueName, text(screen, R.id.base_checkinbyvenue_ContentTitle));

		// a photo from the phone, scaled and cropped onto the storage card
		mountStorage();
		screen.findViewById(R.id.base_checkinbyvenue_photo_btn).performClick();
		// Item index 1 is the dialog's second entry, and it must start a GET_CONTENT pick, as the
		// next lines assert.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		// The next started activity is the crop step, and answering it with an empty RESULT_OK
		// intent is enough for the screen to take up the photo.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

		((EditText) screen.findViewById(R.id.base_checkinbyvenue_remark_text)).setText("又来了");
		screen.findViewById(R.id.base_checkinbyvenue_submit).performClick();
		// Submitting finishes in the background, so the test polls until the latest dialog carries
		// the success title instead of asserting at once.
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "签到成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你成功在" + venueName + "进行签到", shadowOf(done).getMessage().toString());
		// Index 0 of page 0 is the newest check-in, which is the one just made, since this user is
		// unique to the test.
		Checkin checkin = (Checkin) app.getSession().getCheckins(me, 0).get(0);
		assertEquals("又来了", checkin.getIcon());
		assertEquals(venue, checkin.getLatitude());
		// Only the length of the stored photo reference is checked, 16 characters, because its
		// value differs from run to run.
		assertEquals(16, checkin.getContent().length());

		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The screen finishes after the button asynchronously, so isFinishing is polled before the
		// result code is read.
		runUntil(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** The path of a gallery photo is read through a cursor the screen closes: none is left for the activity to requery. */
	@Test
	public void aGalleryPhotoLeavesTheActivityNoClosedCursor() throws Exception {
		loginApp(unique("相册"));
		mountStorage();
		// Venue id "101" is not created here, and the test stops once the crop activity starts, so
		// nothing is submitted to it.
		Intent intent = new Intent(app(), BaseCheckinbyVenueActivity.class).putExtra("intent_extra_venue_id", "101");
		BaseCheckinbyVenueActivity screen = Robolectric.buildActivity(BaseCheckinbyVenueActivity.class, intent).setup().get();
		screen.findViewById(R.id.base_checkinbyvenue_photo_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
		// The crop screen starting shows that the file path was read from the gallery cursor.
		assertEquals(CropImage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(screen).getManagedCursors().isEmpty());
	}
}
