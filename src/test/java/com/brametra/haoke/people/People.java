package com.brametra.haoke.people;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.ApiResponse;

import java.io.File;
import java.nio.file.Files;

/** What the people tests share: other users made on the stand-in, and list rows found by text. */
final class People {
	private static int serial;

	/** A unique name, so that tests sharing the stand-in do not clash. */
	static synchronized String name(String base) {
		return base + (++serial) + "_" + System.nanoTime() % 100000;
	}

	/** Another user, signed up on the stand-in with the phone number tel, with its own session. */
	static ApiV1Client user(String name, String tel) throws Exception {
		AppTestSupport.server();
		ApiV1Client api = new ApiV1Client();
		ApiResponse session = api.signUp(name, "460001234567890", "867530900000001", tel);
		api.setCookie(session.getMessage());
		api.setToken(session.getData());
		return api;
	}

	/** The user's id (held by the client as its token). */
	static String id(ApiV1Client api) {
		return api.getToken();
	}

	/** Posts a photo check-in of a dish at the venue; it also makes an item of the dish. */
	static void postPhoto(ApiV1Client api, String venueId, String dish) throws Exception {
		File photo = File.createTempFile("dish", ".jpg");
		Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
		assertTrue(api.addCheckin(venueId, "好吃", dish, photo.getPath()).isOk());
	}

	/** The row of the list whose view textId shows text, or null. */
	static View row(View list, int textId, String text) {
		ViewGroup rows = (ViewGroup) list;
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView view = (TextView) rows.getChildAt(i).findViewById(textId);
			if (view != null && text.equals(view.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}
}
