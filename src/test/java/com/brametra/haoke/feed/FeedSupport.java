/*
 * Helpers the feed tests share. newVenue and checkIn create data as a given client's user, and
 * open builds BaseCheckinViewActivity for a check-in id, then polls until the screen has loaded.
 * reviews and tip find the comment list and the like line, and open's wait condition is built from
 * those two.
 */
package com.brametra.haoke.feed;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseCheckinViewActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.types.Checkin;

import java.io.IOException;

import org.robolectric.Robolectric;

/** What the feed tests set up on the API stand-in, venues and check-ins at one spot, and the check-in screen. */
final class FeedSupport {

	/** Adds a venue of that name as the client's user; returns its id. */
	static String newVenue(ApiV1Client client, String name) throws IOException {
		// Every venue gets the same coordinates and no fourth argument, and the venue id is read
		// back through getTel on the returned object.
		return AppTestSupport.venue(client, name, 39.93, 116.41, null).getTel();
	}

	/** Checks the client's user in at the venue with that text; returns the new check-in. */
	static Checkin checkIn(ApiV1Client client, String venueId, String text) {
		client.addCheckin(venueId, text, "", null);
		// Page 0 of the user's own check-ins is read back and its first entry taken, which is the
		// one just added provided nothing else was added for that user in between.
		return (Checkin) client.getCheckins(client.getToken(), 0).get(0);
	}

	/** Opens the check-in's screen, once it is bound, its likes shown and the first comments page in. */
	static BaseCheckinViewActivity open(String checkinId) throws Exception {
		Intent intent = new Intent(app(), BaseCheckinViewActivity.class).putExtra("intent_extra_checkin_id", checkinId);
		BaseCheckinViewActivity view = Robolectric.buildActivity(BaseCheckinViewActivity.class, intent).setup().get();
		// The screen counts as loaded once the like tip has text and either a comment row exists
		// or the no-comments tip is visible, so the wait ends both with and without comments.
		runUntil(() -> !tip(view).isEmpty() && (reviews(view).getChildCount() > 0
				|| view.findViewById(R.id.base_checkin_view_review_listTips).getVisibility() == View.VISIBLE));
		return view;
	}

	/** The check-in screen's comments. */
	static LinearLayoutForListView reviews(Activity view) {
		return view.findViewById(R.id.base_checkin_view_review_listview);
	}

	/** The check-in screen's line on its likes. */
	static String tip(Activity view) {
		return text(view, R.id.base_checkin_view_LikeTipText);
	}
}
