/*
 * Opens screens that no test flow reaches, each by its class with a plain intent, and checks that
 * a text from its layout appears in its view tree. It then checks that the promotion list's back
 * button finishes that screen.
 */
package com.brametra.haoke.venue;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametra.haoke.BaseFindPromotionbyNameActivity;
import com.brametra.haoke.BasePromotionInfoActivity;
import com.brametra.haoke.BaseUserInfoEditActivity;
import com.brametra.haoke.BaseVenuePromotionListActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens that nothing starts (promotions, the info edit, the more tab) open by their intents
 * and show their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

	/**
	 * Walks the view tree depth first and stops at the first TextView whose text equals the given
	 * one exactly. A view that is neither a TextView nor a ViewGroup never matches.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void assertShows(Class<? extends Activity> screen, String text) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// The screen's simple name is the failure message, so an assertion failure names the
		// screen.
		assertTrue(screen.getSimpleName(), shows(activity.getWindow().getDecorView(), text));
	}

	@Test
	public void promotionScreensTheInfoEditAndTheMoreTabOpen() {
		assertShows(BaseVenuePromotionListActivity.class, "餐厅优惠");
		assertShows(BasePromotionInfoActivity.class, "优惠详情");
		assertShows(BaseFindPromotionbyNameActivity.class, "搜索优惠");
		assertShows(TabMoreActivity.class, "更多功能敬请期待");
		assertShows(BaseUserInfoEditActivity.class, "昵称");

		Activity list = Robolectric.buildActivity(BaseVenuePromotionListActivity.class).setup().get();
		list.findViewById(R.id.base_venue_productlist_back).performClick();
		assertTrue(list.isFinishing());
	}
}
