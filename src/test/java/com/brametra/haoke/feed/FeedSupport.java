package com.brametra.haoke.feed;

import android.view.View;
import android.widget.TextView;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.api.ServiceException;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.Checkin;

import java.io.IOException;

/**
 * What the feed tests set up on the API stand-in through the app's own client: other users,
 * venues and their check-ins.
 */
final class FeedSupport {
	private static int count;

	/** A name no other test uses (the stand-in keeps its users and venues across tests). */
	static synchronized String unique(String prefix) {
		return prefix + (System.nanoTime() % 1000000) + "_" + (++count);
	}

	/** Signs a user of that name up and returns a client logged in as it; getToken() is its id. */
	static ServiceException newUser(String name) throws IOException {
		AppTestSupport.server();
		ServiceException client = new ServiceException();
		ApiResponse user = client.signUp(name, "", "", "");
		client.setCookie(user.getMessage());
		client.setToken(user.getData());
		return client;
	}

	/** Adds a venue of that name; returns its id. */
	static String newVenue(ServiceException client, String name) {
		return client.addVenue(39.93, 116.41, name, "", "0").getTel();
	}

	/** Checks the client's user in at the venue with that text; returns the new check-in. */
	static Checkin checkIn(ServiceException client, String venueId, String text) {
		client.addCheckin(venueId, text, "", null);
		return (Checkin) client.getCheckins(client.getToken(), 0).get(0);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
