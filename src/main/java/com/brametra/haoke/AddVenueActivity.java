/*
 * Map-based screen for adding a venue. onCreate reads two intent extras: the presence of the
 * start-for-result flag, and an optional venue name used to prefill the name field. It then wires
 * the views and builds a geocoder with the maps key. If the application already knows a location,
 * it positions the map from it and starts AddVenueTask. It also adds an overlay, and gives one
 * submit listener to both the submit and the next button. The static dialog helpers keep a single
 * progress dialog on the activity, so repeated loads reuse it.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.image.GeoPointUtils;
import com.brametra.haoke.types.Venue;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;

import java.util.List;

public class AddVenueActivity extends MapActivity {
	final boolean debugEnabled = DebugFlags.DEBUG;
	private MapView mapView;
	private Button nextButton;
	private Button submitButton;
	com.mapabc.mapapi.ag mapController;
	com.mapabc.mapapi.an geocoder;
	List overlays;
	com.mapabc.mapapi.t geoPoint;
	private final String tag = "AddVenueActivity";
	MainApplication app;
	String address;
	List<Address> addresses;
	String city;
	String venueName;
	Location location;

	EditText nameInput;

	ProgressDialog progressDialog = null;
	Location currentLocation = null;
	Venue venue = null;
	private final int requestCodeFirst = 1;
	private final int requestCodeSecond = 2;
	private final int requestCodeThird = 3;
	boolean startForResult = false;

	// Shows the loading dialog, creating it on first use.
	static ProgressDialog showProgressDialog(AddVenueActivity activity) {
		if (activity.progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage(activity.getString(R.string.loading));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			activity.progressDialog = dialog;
		}
		// show runs on every call, including reuse, and the same instance is returned so a task
		// can hold it.
		activity.progressDialog.show();
		return activity.progressDialog;
	}

	/**
	 * IllegalArgumentException from dismiss is swallowed so a failed dismiss does not propagate to
	 * the caller.
	 */
	static void dismissProgressDialog(AddVenueActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_venue);
		Intent i = getIntent();
		// Only the presence of the extra matters; its boolean value is never read.
		if (i.hasExtra("intent_extra_start_for_result"))
			startForResult = true;

		app = (MainApplication) getApplication();

		nameInput = (EditText) findViewById(R.id.add_venue_name);
		if (getIntent().hasExtra("intent_extra_venuename")) {
			nameInput.setText(getIntent().getStringExtra("intent_extra_venuename"));
		}
		submitButton = (Button) findViewById(R.id.add_venue_submit);
		mapView = (MapView) findViewById(R.id.mapView);
		geocoder = new com.mapabc.mapapi.an(this,
				getResources().getString(R.string.maps_api_key));
		nextButton = (Button) findViewById(R.id.add_venue_next);
		mapView.i();
		mapController = mapView.e();

		// When the application has no location, the map is left unpositioned and no task is
		// started.
		currentLocation = app.getLocation();
		if (currentLocation != null) {
			geoPoint = GeoPointUtils.fromLocation(currentLocation);
			mapController.a(17);
			mapController.a(GeoPointUtils.fromLocation(currentLocation));

			AddVenueTask locationTask = new AddVenueTask(this, 1);

			locationTask.execute();
		}

		AddVenueMapOverlay mapOverlay = new AddVenueMapOverlay(this);
		// The overlay is added whether or not a location was found.
		mapView.f().add(mapOverlay);

		AddVenueSubmitListener submitListener = new AddVenueSubmitListener(this);
		submitButton.setOnClickListener(submitListener);
		// Submit and next share one listener instance, so both buttons run the same handling.
		nextButton.setOnClickListener(submitListener);

		findViewById(R.id.add_venue_back).setOnClickListener(new AddVenueCloseListener(this));
	}
}
