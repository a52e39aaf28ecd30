/*
 * Walks the share form that posts a food photo. A photo is picked from the gallery and comes back
 * through the crop screen. A venue and a food name are then picked on their own screens, and
 * publishing adds a check-in to the logged-in user's list. Robolectric does not run screens
 * started for a result, so startPicker builds each picker from the Intent the form asked for. The
 * test clicks a row and hands the picker's result code and Intent back with receiveResult. Each
 * test logs in a fresh user, mounts storage and stands beside 望京烤鸭坊 so the nearby list opens with
 * it.
 */
package com.brametra.haoke.food;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.mountStorage;
import static com.brametra.haoke.AppTestSupport.photo;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.standAt;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static com.brametra.haoke.feed.PostEditTest.galleryPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brametra.haoke.BaseShareActivity;
import com.brametra.haoke.BaseShareFindProductbyNameActivity;
import com.brametra.haoke.BaseShareFindVenuebyNameActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.util.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a food photo, with its venue and food-name pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	@Before
	public void login() throws Exception {
		loginApp(unique("share"));
		// the photo is kept on the storage card: it is there
		mountStorage();
		// beside 望京烤鸭坊
		standAt(39.9967, 116.4700);
	}

	/** Picks a gallery photo, which goes to the crop screen; the crop comes back done. */
	private static void pickPhoto(BaseShareActivity share) throws Exception {
		share.findViewById(R.id.base_share_TakePhoto_FromLocal).performClick();
		IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
		// The test pins 991 as the request code of the gallery pick; the photo file's Uri comes
		// back as the result data.
		assertEquals(991, pick.requestCode);
		shadowOf(share).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		// Accepting the photo makes the form start the crop screen for a result; RESULT_OK with no
		// data stands for a finished crop.
		IntentForResult crop = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
		shadowOf(share).receiveResult(crop.intent, Activity.RESULT_OK, null);
	}

	/** Starts the screen the share form asked for, as its result, and returns it running. */
	private static <T extends Activity> T startPicker(Class<T> type, IntentForResult asked) {
		// Fails at once if the form asked for a different screen than the caller expects.
		assertEquals(type.getName(), asked.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, asked.intent).setup().get();
	}

	private static ViewGroup list(Activity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void sharesAPhotoAtAPickedVenueWithAPickedName() throws Exception {
		BaseShareActivity share = Robolectric.buildActivity(BaseShareActivity.class).setup().get();
		pickPhoto(share);

		share.findViewById(R.id.base_share_VenuNameBtn).performClick();
		IntentForResult askVenue = shadowOf(share).getNextStartedActivityForResult();
		BaseShareFindVenuebyNameActivity venues = startPicker(BaseShareFindVenuebyNameActivity.class, askVenue);
		ViewGroup venueRows = list(venues, R.id.base_share_findvenuebyname_SearchList);
		// With no keywords the picker lists venues near the position set in login, under the tip
		// 附近的餐厅.
		runUntil(() -> venueRows.getChildCount() > 0);
		assertEquals("附近的餐厅", text(venues, R.id.base_share_findvenuebyname_SearchTips));
		assertEquals("望京烤鸭坊", text(venueRows.getChildAt(0), R.id.base_venueinfolistitem_VenueName));
		venueRows.getChildAt(0).performClick();
		// The picker's own result code and Intent go back to the form as the answer to its venue
		// request.
		shadowOf(share).receiveResult(askVenue.intent, shadowOf(venues).getResultCode(), shadowOf(venues).getResultIntent());
		assertEquals("望京烤鸭坊", text(share, R.id.base_share_VenuNameEdit));

		share.findViewById(R.id.base_share_ProductNameBtn).performClick();
		IntentForResult askName = shadowOf(share).getNextStartedActivityForResult();
		// The name picker is asked for with the picked venue's id 103, so its list holds that
		// venue's foods.
		assertEquals("103", askName.intent.getStringExtra("intent_extra_venue_id"));
		BaseShareFindProductbyNameActivity names = startPicker(BaseShareFindProductbyNameActivity.class, askName);
		ViewGroup nameRows = list(names, R.id.base_share_findproductbyname_listview);
		runUntil(() -> nameRows.getChildCount() > 0);
		assertEquals("烤鸭", text(nameRows.getChildAt(0), R.id.base_productinfolistitem_productName));
		nameRows.getChildAt(0).performClick();
		shadowOf(share).receiveResult(askName.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
		assertEquals("烤鸭", text(share, R.id.base_share_ProductNameEdit));

		((EditText) share.findViewById(R.id.base_share_RemarkText)).setText("皮真脆");
		share.findViewById(R.id.base_share_next).performClick();
		// Publishing goes through the server; the wait ends when the newest dialog is titled 分享成功.
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "分享成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();

		// In the new check-in, getLatitude holds venue 103, getPlace the food and getIcon the
		// remark; getContent is checked only for its 16-character length.
		Checkin shared = (Checkin) app().getSession().getSelfCheckins(0).get(0);
		assertEquals("103", shared.getLatitude());
		assertEquals("烤鸭", shared.getPlace());
		assertEquals("皮真脆", shared.getIcon());
		assertEquals(16, shared.getContent().length());

		// 继续分享 brings the form back to the photo step
		done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idles the main looper so the work posted by the button click runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, share.findViewById(R.id.base_share_CheckinPhotoLayout).getVisibility());
		// After sharing, the form leaves the reloadVenue preference at "1".
		assertEquals("1", app().getPreference("reloadVenue"));
	}

	/** The path of a gallery photo is read through a cursor the form closes: none is left for the activity to requery. */
	@Test
	public void aGalleryPhotoLeavesTheActivityNoClosedCursor() throws Exception {
		BaseShareActivity share = Robolectric.buildActivity(BaseShareActivity.class).setup().get();
		share.findViewById(R.id.base_share_TakePhoto_FromLocal).performClick();
		IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
		shadowOf(share).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
		assertEquals(CropImage.class.getName(), shadowOf(share).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// No cursor was handed to the activity to manage, so none can be requeried later.
		assertTrue(shadowOf(share).getManagedCursors().isEmpty());
	}

	@Test
	public void aMissingPhotoOrVenueIsToldAndNotSent() throws Exception {
		BaseShareActivity share = Robolectric.buildActivity(BaseShareActivity.class).setup().get();
		View publish = share.findViewById(R.id.base_share_next);
		// Before a photo the publish button is disabled, yet a click still shows the photo prompt
		// toast.
		assertFalse(publish.isEnabled());
		publish.performClick();
		assertEquals("请拍照或选择本地图片", ShadowToast.getTextOfLatestToast());

		pickPhoto(share);
		assertTrue(publish.isEnabled());
		publish.performClick();
		// With a photo but no venue, publishing shows the venue toast, keeps the button enabled
		// and creates no check-in.
		assertEquals("未填写美食所在餐厅", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isEnabled());
		assertEquals(0, app().getSession().getSelfCheckins(0).size());
	}

	@Test
	public void venuePickerFindsByNameAndAddsANewVenue() throws Exception {
		// Started directly with the start-for-result extra, the venue picker acts as it does for
		// the form.
		Intent intent = new Intent(app(), BaseShareFindVenuebyNameActivity.class)
				.putExtra("intent_extra_start_for_result", true);
		BaseShareFindVenuebyNameActivity venues = Robolectric.buildActivity(BaseShareFindVenuebyNameActivity.class, intent)
				.setup().get();
		ViewGroup rows = list(venues, R.id.base_share_findvenuebyname_SearchList);
		runUntil(() -> rows.getChildCount() > 0);

		((EditText) venues.findViewById(R.id.base_share_findvenuebyname_keywords)).setText("生煎");
		venues.findViewById(R.id.base_share_findvenuebyname_btn_search).performClick();
		// The wait is on the tip changing to 搜索到的餐厅, not on the row count, because the nearby list
		// already had rows.
		runUntil(() -> "搜索到的餐厅".equals(text(venues, R.id.base_share_findvenuebyname_SearchTips)));
		assertEquals(1, rows.getChildCount());
		assertEquals("弄堂生煎", text(rows.getChildAt(0), R.id.base_venueinfolistitem_VenueName));

		View addNew = venues.findViewById(R.id.base_share_findvenuebyname_AddnewVenue);
		assertEquals(View.VISIBLE, addNew.getVisibility());
		addNew.performClick();
		IntentForResult askNew = shadowOf(venues).getNextStartedActivityForResult();
		// The test pins 994 as the request code of the new-venue screen, which is handed the typed
		// keyword as the venue name.
		assertEquals(994, askNew.requestCode);
		assertEquals("生煎", askNew.intent.getStringExtra("intent_extra_venuename"));

		// The new venue comes back as a Venue extra. Its setTel value "900" becomes the picked
		// venue id and its setAddress value the venue name, and the picker finishes at once.
		Venue added = new Venue();
		added.setTel("900");
		added.setAddress("生煎新店");
		shadowOf(venues).receiveResult(askNew.intent, Activity.RESULT_OK, new Intent().putExtra("intent_extra_venue", added));
		assertTrue(venues.isFinishing());
		Intent picked = shadowOf(venues).getResultIntent();
		assertEquals("900", picked.getStringExtra("intent_extra_venue_id"));
		assertEquals("生煎新店", picked.getStringExtra("intent_extra_venuename"));
	}

	@Test
	public void namePickerSearchesTheVenuesFoodsOrTakesATypedName() throws Exception {
		Intent intent = new Intent(app(), BaseShareFindProductbyNameActivity.class)
				.putExtra("intent_extra_start_for_result", true).putExtra("intent_extra_venue_id", "101");
		BaseShareFindProductbyNameActivity names = Robolectric.buildActivity(BaseShareFindProductbyNameActivity.class, intent)
				.setup().get();
		ViewGroup rows = list(names, R.id.base_share_findproductbyname_listview);
		// More than one row means venue 101's unfiltered foods are in, so the later single row
		// shows that the search filtered.
		runUntil(() -> rows.getChildCount() > 1);

		EditText keywords = names.findViewById(R.id.base_share_findproductbyname_keywords);
		keywords.setText("羊肉");
		names.findViewById(R.id.base_share_findproductbyname_btn_search).performClick();
		runUntil(() -> rows.getChildCount() == 1);
		assertEquals("手切羊肉", text(rows.getChildAt(0), R.id.base_productinfolistitem_productName));

		keywords.setText("涮毛肚");
		// Add-new takes whatever is typed as the food name and finishes with it, with no search.
		names.findViewById(R.id.base_share_findproductbyname_AddnewProduct).performClick();
		assertTrue(names.isFinishing());
		assertEquals("涮毛肚", shadowOf(names).getResultIntent().getStringExtra("intent_extra_itemname"));
	}
}
