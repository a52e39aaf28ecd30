/*
 * Screen for adding a venue without a map, opened by openAddVenue when the map library class
 * cannot be loaded. onCreate records whether a result is wanted and wires the back button through
 * BaseActivity. It prefills the name from an extra. When the application knows a location, it
 * starts AddVenueWithoutMapTask. One submit listener is shared by the submit and next buttons. The
 * dialog helpers keep a single progress dialog on the activity.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.types.Venue;

public class AddVenueWithoutMapActivity extends BaseActivity {
	String address;
	String venueName;
	String cityId;
	Location location;
	EditText nameInput;
	private Button submitButton;
	private final String tag = "AddVenueActivity";
	private final boolean debugEnabled = DebugFlags.DEBUG;
	MainApplication app2;

	ProgressDialog progressDialog = null;
	Location currentLocation = null;
	Venue venue = null;
	private Button nextButton = null;
	private final int requestCodeFirst = 1;
	private final int requestCodeSecond = 2;
	private final int requestCodeThird = 3;
	boolean startForResult = false;

	// Shows the loading dialog, creating it on first use.
	static ProgressDialog showProgressDialog(AddVenueWithoutMapActivity activity) {
		if (activity.progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage(activity.getString(R.string.loading));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			activity.progressDialog = dialog;
		}
		// show runs even when the dialog is reused; the same instance is returned to the caller.
		activity.progressDialog.show();
		return activity.progressDialog;
	}

	/**
	 * An IllegalArgumentException from dismiss is ignored and not passed on.
	 */
	static void dismissProgressDialog(AddVenueWithoutMapActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_venue_withoutmap);

		Intent i = getIntent();
		// Presence alone sets the flag; openAddVenue puts it only when wantResult is true.
		if (i.hasExtra("intent_extra_start_for_result"))
			startForResult = true;

		// The id must name an ImageButton, because setBackButton casts the view.
		setBackButton(R.id.add_venue_withoutmap_back);

		app2 = (MainApplication) getApplication();
		nameInput = (EditText) findViewById(R.id.add_venue_name);
		nextButton = (Button) findViewById(R.id.add_venue_withoutmap_next);
		if (getIntent().hasExtra("intent_extra_venuename")) {
			nameInput.setText(getIntent().getStringExtra("intent_extra_venuename"));
		}
		submitButton = (Button) findViewById(R.id.add_venue_submit);

		// With no known location, no task is started and the screen only takes input.
		currentLocation = app2.getLocation();
		if (currentLocation != null) {

			AddVenueWithoutMapTask locationTask = new AddVenueWithoutMapTask(this, 1);

			locationTask.execute();

		}

		AddVenueSubmitClickListener submitListener = new AddVenueSubmitClickListener(this);
		submitButton.setOnClickListener(submitListener);
		nextButton.setOnClickListener(submitListener);
	}
}
