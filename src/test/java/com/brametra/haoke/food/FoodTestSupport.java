package com.brametra.haoke.food;

import android.app.Activity;
import android.widget.TextView;

import com.brametra.haoke.MainApplication;
import com.brametra.haoke.types.Checkin;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

/** What the food tests share: a real small photo, and a food shared through the app's session. */
final class FoodTestSupport {
	private FoodTestSupport() {
	}

	static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	/** A 120x90 JPEG in a new temporary file. */
	static File photo() throws Exception {
		File file = File.createTempFile("food", ".jpg");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Shares a photo of the food at the venue as the logged-in user; returns the new check-in. */
	static Checkin share(String venueId, String food, String remark) throws Exception {
		app().getSession().addCheckin(venueId, remark, food, photo().getPath());
		return (Checkin) app().getSession().getSelfCheckins(0).get(0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
