/*
 * Shares a photo check-in through the logged-in app session and returns the first entry of that
 * user's first page of check-ins as the new one.
 */
package com.brametra.haoke.food;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.photoCheckin;

import com.brametra.haoke.types.Checkin;

/** What the food tests share: a food shared through the app's session. */
final class FoodTestSupport {
	private FoodTestSupport() {
	}

	/** Shares a photo of the food at the venue as the logged-in user; returns the new check-in. */
	static Checkin share(String venueId, String food, String remark) throws Exception {
		photoCheckin(app().getSession(), venueId, remark, food);
		return (Checkin) app().getSession().getSelfCheckins(0).get(0);
	}
}
