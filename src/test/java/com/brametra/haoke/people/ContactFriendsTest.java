/*
 * Serves a fixed contact list through a content provider registered under "contacts", then checks
 * that the contact-friends screen finds only the registered user whose mobile number is among
 * those contacts, even when it is written with a +86 prefix, and that Next goes home. The provider
 * reads the static contacts array, so the test fills it before registering the provider and
 * building the screen.
 */
package com.brametra.haoke.people;

import static com.brametra.haoke.AppTestSupport.loginApp;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.row;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static com.brametra.haoke.AppTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonContactFriendsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Friends found from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendsTest {
	/**
	 * Static because Robolectric creates the provider instance itself. The test and the provider
	 * share the rows only through this field.
	 */
	static String[][] contacts;

	/** The phone's contacts provider (authority "contacts"), as the old Contacts.Phones API reads it. */
	public static class Phones extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes whatever columns the caller asks for. Each row's length must equal
			// the projection's length, because MatrixCursor.addRow throws on a mismatch, so two
			// columns fit the two values per contact.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] contact : contacts) {
				cursor.addRow(contact);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Only query is used. The other operations return nothing and change nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void listsTheUsersWhoseMobileNumbersAreInMyContacts() throws Exception {
		loginApp(unique("me"));
		// Eight digits from nanoTime, zero-padded, make an 11-digit number that differs between
		// runs. For example, a nanoTime ending in 00012345 gives 13900012345.
		String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		String eve = unique("eve");
		newUser(eve, mobile);
		// Fay is registered with a landline number.
		newUser(unique("fay"), "01064001234");
		// Eve's contact carries a +86 prefix that her account number lacks, so finding her shows
		// the prefix is ignored. Fay is not counted, as the (1) in the tip text shows.
		contacts = new String[][] {{"Eve", "+86" + mobile}, {"Fay", "01064001234"}};
		// The provider is registered after contacts is filled and before the screen queries it.
		Robolectric.setupContentProvider(Phones.class, "contacts");

		TabPersonContactFriendsListActivity screen = Robolectric.buildActivity(TabPersonContactFriendsListActivity.class).setup().get();
		View next = screen.findViewById(R.id.tab_person_finduser_sinalist_Next);
		// Next becomes visible only once the search has finished, so its visibility is the signal
		// to check the results.
		runUntil(() -> next.getVisibility() == View.VISIBLE);
		assertEquals("找到您认识好客朋友(1)", text(screen, R.id.tab_person_finduser_sinalist_tips));
		assertNotNull(row(screen.findViewById(R.id.tab_person_finduser_sinalist_listview),
				R.id.base_userinfolistitem_formaybeknow_NickName, eve));

		next.performClick();
		assertEquals(HaokeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
