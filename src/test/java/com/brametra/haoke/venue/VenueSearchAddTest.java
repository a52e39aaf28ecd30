/*
 * Covers finding venues by name and adding one through the screen without a map. The search screen
 * takes its query from the venuename extra and searches at once. Tests wait either for result rows
 * or for the keyword field to be enabled again. The addVenue helper opens the add screen, waits
 * for its locating dialog to close and presses submit. The add tests therefore differ only in
 * their extras and in whether standAt set a fix.
 */
package com.brametra.haoke.venue;

import static com.brametra.haoke.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.brametra.haoke.AddVenueActivity;
import com.brametra.haoke.AddVenueWithoutMapActivity;
import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseFindVenuebyNameActivity;
import com.brametra.haoke.BaseVenueInfoActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.types.Venue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding venues by name and adding one without the map. */
@RunWith(RobolectricTestRunner.class)
public class VenueSearchAddTest {

	/**
	 * An explicit intent for the given screen, to which each test adds its extras.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void findsVenuesByNameAndOpensOne() throws Exception {
		AppTestSupport.loginApp("找餐厅");
		// Stands at the latitude the map action carries for venue "101", and the test expects a
		// distance of 0 m there.
		AppTestSupport.standAt(39.9365, 116.4172);
		BaseFindVenuebyNameActivity activity = Robolectric.buildActivity(BaseFindVenuebyNameActivity.class,
				intent(BaseFindVenuebyNameActivity.class).putExtra("intent_extra_venuename", "老胡同涮肉")).setup().get();
		LinearLayoutForListView list = activity.findViewById(R.id.base_findvenuebyname_listview);
		AppTestSupport.runUntil(() -> list.getChildCount() > 0);

		assertEquals("老胡同涮肉", text(list.getChildAt(0), R.id.base_venueinfolistitem_VenueName));
		// This list shows the per-person price with the ￥ sign, while the event tab shows the bare
		// number.
		assertEquals("￥75", text(list.getChildAt(0), R.id.base_venueinfolistitem_PerConsume));
		assertEquals("0米", text(list.getChildAt(0), R.id.base_venueinfolistitem_VenueDistance));
		// rate 4 shows four stars
		ImageView stars = list.getChildAt(0).findViewById(R.id.base_venueinfolistitem_star_rating);
		// The star image is checked by the drawable resource it was created from.
		assertEquals(R.drawable.star_rating_8, shadowOf(stars.getDrawable()).getCreatedFromResId());

		list.getChildAt(0).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseVenueInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("intent_extra_venue_id"));
	}

	@Test
	public void anEmptyQueryIsToldAndTheAddButtonTakesTheName() throws Exception {
		AppTestSupport.loginApp("空查询");
		BaseFindVenuebyNameActivity activity = Robolectric.buildActivity(BaseFindVenuebyNameActivity.class,
				intent(BaseFindVenuebyNameActivity.class).putExtra("intent_extra_venuename", "老胡同")).setup().get();
		EditText keywords = activity.findViewById(R.id.base_findvenuebyname_keywords);
		// This test takes an enabled field as the sign that the search from the intent is over.
		AppTestSupport.runUntil(() -> keywords.isEnabled());

		keywords.setText("");
		activity.findViewById(R.id.base_findvenuebyname_btn_search).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		// An empty query starts no search, so the field stays enabled.
		assertTrue(keywords.isEnabled());

		keywords.setText("新开的店");
		activity.findViewById(R.id.base_findvenuebyname_Add).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		String screen = next.getComponent().getClassName();
		// Either add screen is accepted, since which one opens depends on whether the map classes
		// can be found.
		assertTrue(screen, screen.equals(AddVenueActivity.class.getName())
				|| screen.equals(AddVenueWithoutMapActivity.class.getName()));
		assertEquals("新开的店", next.getStringExtra("intent_extra_venuename"));
	}

	private static AddVenueWithoutMapActivity addVenue(Intent intent) throws Exception {
		AddVenueWithoutMapActivity activity = Robolectric.buildActivity(AddVenueWithoutMapActivity.class, intent)
				.setup().get();
		// the locating task (address and city) ends with its progress dialog closed
		AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.add_venue_submit).performClick();
		return activity;
	}

	@Test
	public void addsAVenueWithoutTheMapAndShowsIt() throws Exception {
		AppTestSupport.loginApp("开新店");
		AppTestSupport.standAt(45.05, 100.05);
		AddVenueWithoutMapActivity activity = addVenue(intent(AddVenueWithoutMapActivity.class)
				.putExtra("intent_extra_venuename", "西岭酒家"));
		Intent next = AppTestSupport.waitForNext(activity);
		assertEquals(BaseVenueInfoActivity.class.getName(), next.getComponent().getClassName());
		// The new venue travels as a Parcelable, and its getAddress() carries the typed name.
		Venue shown = next.getParcelableExtra("intent_extra_venue");
		assertEquals("西岭酒家", shown.getAddress());
		Venue stored = AppTestSupport.app().getSession().getVenue(shown.getTel());
		assertEquals("西岭酒家", stored.getAddress());
		// The stored latitude is a string and must match the fix to within 1e-6 degrees.
		assertEquals(45.05, Double.parseDouble(stored.getLatitude()), 1e-6);
	}

	@Test
	public void forThePickerTheNewVenueComesBack() throws Exception {
		AppTestSupport.loginApp("选新店");
		AppTestSupport.standAt(45.06, 100.06);
		AddVenueWithoutMapActivity activity = addVenue(intent(AddVenueWithoutMapActivity.class)
				.putExtra("intent_extra_venuename", "东岭酒家").putExtra("intent_extra_start_for_result", true));
		// With start_for_result set, the screen finishes with the venue as its result instead of
		// opening the venue page.
		AppTestSupport.runUntil(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Venue picked = shadowOf(activity).getResultIntent().getParcelableExtra("intent_extra_venue");
		assertEquals("东岭酒家", picked.getAddress());
	}

	@Test
	public void withoutAFixNoVenueIsAdded() throws Exception {
		AppTestSupport.loginApp("无位置开店");
		AddVenueWithoutMapActivity activity = addVenue(intent(AddVenueWithoutMapActivity.class)
				.putExtra("intent_extra_venuename", "无处酒家"));

		// With no fix set, submit gives the required-information toast and the screen stays open.
		assertEquals("请输入餐厅名等必要信息", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
