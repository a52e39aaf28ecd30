/*
 * Tests BasePostEdit, which posts a status or a check-in, started through start with the caller's
 * extras or with a shared ACTION_SEND image. A photo from a file, or from Gallery, goes through
 * CropImage before it is shown. Gallery is a content provider registered under the authority
 * "gallery" that answers every query with one row holding the URI's path. A venue comes from the
 * intent or from BaseShareFindVenuebyNameActivity's result. Posts are checked by reading the
 * user's newest check-in back from the session. The failure cases are an empty post, refused
 * without a request, and an unknown venue, whose refusal enables submit again and keeps the screen
 * open.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.brametra.haoke.BasePostEdit;
import com.brametra.haoke.BaseShareFindVenuebyNameActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.people.ContactFriendsTest;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.util.cropimage.CropImage;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting a status or a check-in. */
@RunWith(RobolectricTestRunner.class)
public class PostEditTest {
	/** The phone's gallery (authority "gallery"): its content URIs carry the image file's path. */
	public static class Gallery extends ContactFriendsTest.Phones {
		/**
		 * The single row carries the URI path in its one value, so the projection must ask for
		 * exactly one column, or MatrixCursor.addRow rejects the row.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}
	}

	/** A new photo in the gallery, by its content URI. */
	public static Uri galleryPhoto() throws IOException {
		// The provider is registered again on every call, so each test that asks for a gallery
		// photo has it in place.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		// The file path comes straight after the authority, so getPath on this URI gives the file
		// path back.
		return Uri.parse("content://gallery" + photo().getPath());
	}

	/**
	 * setClass replaces any component in the intent, so callers pass only an action and extras.
	 */
	private static BasePostEdit start(Intent intent) {
		return Robolectric.buildActivity(BasePostEdit.class, intent.setClass(app(), BasePostEdit.class)).setup().get();
	}

	/**
	 * Index 0 of page 0 is the user's latest check-in.
	 */
	private static Checkin newest(String userId) {
		return (Checkin) app().getSession().getCheckins(userId, 0).get(0);
	}

	/**
	 * The venue comes from the intent extras and is shown as "@" plus its name. The topic button
	 * appends a placeholder topic between # marks, after which the counter reads 129 with eleven
	 * characters in the box, and submit stores the text with the venue id.
	 */
	@Test
	public void postsACheckinWithATopicAtTheVenueItWasStartedFor() throws Exception {
		String me = loginApp(unique("发布者")).getData();
		String venueName = unique("面馆");
		String venue = newVenue(app().getSession(), venueName);
		BasePostEdit edit = start(new Intent().putExtra("intent_extra_venue_id", venue)
				.putExtra("intent_extra_venuename", venueName));
		assertEquals("@" + venueName, text(edit, R.id.base_feed_post_edit_OtherInfoText));

		EditText content = edit.findViewById(R.id.base_feed_post_edit_TextContent);
		content.setText("好吃");
		edit.findViewById(R.id.base_feed_post_edit_AddSharp).performClick();
		assertEquals("好吃#请插入话题名称#", content.getText().toString());
		assertEquals("129", text(edit, R.id.base_feed_post_edit_TextNumber));

		edit.findViewById(R.id.base_feed_post_edit_submit).performClick();
		runUntil(edit::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		Checkin posted = newest(me);
		assertEquals("好吃#请插入话题名称#", posted.getIcon());
		// getLatitude on the posted check-in returns the id of the venue the screen was started
		// for.
		assertEquals(venue, posted.getLatitude());
	}

	/**
	 * A shared image goes straight to CropImage with a path to a file that exists, and after
	 * cropping the photo preview is visible. A venue is then chosen through the search screen's
	 * result, and the post carries both.
	 */
	@Test
	public void anImageSharedFromAnotherAppIsCroppedAndPostedAtAChosenVenue() throws Exception {
		String me = loginApp(unique("分享者")).getData();
		// the photo is kept on the storage card: the app takes it up when it is mounted
		mountStorage();
		BasePostEdit edit = start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo())));
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		// The crop screen receives a real file path under "image-path", which is why storage is
		// mounted first.
		assertTrue(new File(crop.getStringExtra("image-path")).exists());
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, edit.findViewById(R.id.base_feed_post_edit_CheckPhoto).getVisibility());

		String venueName = unique("茶餐厅");
		String venue = newVenue(app().getSession(), venueName);
		edit.findViewById(R.id.base_feed_post_edit_AddLocate).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(BaseShareFindVenuebyNameActivity.class.getName(), pick.getComponent().getClassName());
		// The result carries lat and lng extras as well, but only the venue id and name are
		// asserted afterwards.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("intent_extra_venue_id", venue)
				.putExtra("intent_extra_venuename", venueName).putExtra("intent_extra_point_lat", "39.9")
				.putExtra("intent_extra_point_lng", "116.4"));
		assertEquals("@" + venueName, text(edit, R.id.base_feed_post_edit_OtherInfoText));

		edit.findViewById(R.id.base_feed_post_edit_submit).performClick();
		runUntil(edit::isFinishing);
		Checkin posted = newest(me);
		assertEquals(venue, posted.getLatitude());
		// As in the venue check-in test, only the length of the photo reference is checked, not
		// its value.
		assertEquals(16, posted.getContent().length());
	}

	/** The screen closes the cursor it reads a gallery photo's path from: none is left for the activity to requery on restart. */
	@Test
	public void aGalleryPhotoSharedOrPickedLeavesTheActivityNoClosedCursor() throws Exception {
		loginApp(unique("相册"));
		mountStorage();
		// Both ways in, ACTION_SEND here and the photo menu's pick below, read through the Gallery
		// provider, and each is checked right after its crop starts.
		BasePostEdit edit = start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, galleryPhoto()));
		assertEquals(CropImage.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(edit).getManagedCursors().isEmpty());

		edit.findViewById(R.id.base_feed_post_edit_AddPhoto).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
		assertEquals(CropImage.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(edit).getManagedCursors().isEmpty());
	}

	/**
	 * Menu item index 1 must start a GET_CONTENT pick, and this needs neither storage nor a venue.
	 */
	@Test
	public void thePhotoMenusSecondItemPicksFromThePhone() throws Exception {
		loginApp(unique("选图者"));
		BasePostEdit edit = start(new Intent());
		edit.findViewById(R.id.base_feed_post_edit_AddPhoto).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("android.intent.action.GET_CONTENT", shadowOf(edit).getNextStartedActivity().getAction());
	}

	/**
	 * An empty post shows a toast and sends nothing. A post at venue "999999", not created here,
	 * is refused by the server with a toast. Submit is disabled while the request runs and enabled
	 * again afterwards, and the screen stays open so the post can be sent again.
	 */
	@Test
	public void anEmptyPostIsToldAndNotSentAndARefusedOneCanBeSentAgain() throws Exception {
		String me = loginApp(unique("空白")).getData();
		BasePostEdit edit = start(new Intent());
		View submit = edit.findViewById(R.id.base_feed_post_edit_submit);
		submit.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app().getSession().getCheckins(me, 0).size());

		BasePostEdit refused = start(new Intent().putExtra("intent_extra_venue_id", "999999")
				.putExtra("intent_extra_venuename", "不存在"));
		((EditText) refused.findViewById(R.id.base_feed_post_edit_TextContent)).setText("在哪");
		View again = refused.findViewById(R.id.base_feed_post_edit_submit);
		again.performClick();
		// This is checked immediately after the click, before the request has finished.
		assertFalse(again.isEnabled());
		runUntil(again::isEnabled);
		assertEquals("地点不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(refused.isFinishing());
	}
}
