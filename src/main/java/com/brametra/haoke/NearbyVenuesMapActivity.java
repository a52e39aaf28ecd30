/*
 * Shows a list of venues as pins on a map, with a callout for the selected venue and buttons for
 * zooming, stepping between venues, reloading and closing. onCreate fills venuesHolder in one of
 * two ways. It reuses a holder kept across a configuration change, or copies the launching
 * intent's venue list into the holder built at field initialisation. It then positions the map at
 * the app's known location, adds the location overlay and calls refreshPins, which rebuilds one
 * selectable pin overlay and centres on the first venue. selectVenue keeps currentVenue,
 * currentIndex and the callout in step.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.image.GeoPointUtils;
import com.brametra.haoke.overlay.BaseGroupOverlay;
import com.brametra.haoke.overlay.LocationOverlay;
import com.brametra.haoke.overlay.VenueListener;
import com.brametra.haoke.overlay.VenueOverlay;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.MapCalloutView;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;

import java.util.ArrayList;

/**
 * The Class NearbyVenuesMapActivity.
 */
public class NearbyVenuesMapActivity extends MapActivity {

	/** The map view. */
	MapView mapView;

	/** The location overlay. */
	com.mapabc.mapapi.u locationOverlay;

	/** The overlays. */
	private ArrayList overlays = new ArrayList();

	/** The pin overlay. */
	VenueOverlay pinOverlay;

	/** The app. */
	MainApplication app;

	/** The map controller. */
	com.mapabc.mapapi.ag mapController;

	/** The tag. */
	private final String tag = "NearbyVenuesMapActivity";

	/** The debug. */
	final boolean debug = DebugFlags.DEBUG;

	/** The current location. */
	Location currentLocation = null;
	/** The venues holder. */
	NearbyVenuesMapHolder venuesHolder = new NearbyVenuesMapHolder(this);
	/**
	 * Lazily created by showProgressDialog and then reused for every later show.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Index of currentVenue in the holder's list, or -1 when selectVenue gets a venue that is not
	 * in it.
	 */
	int currentIndex = 0;

	/** The current venue. */
	Venue currentVenue;

	/**
	 * The callout view.
	 */
	protected MapCalloutView calloutView;

	/**
	 * Shared by every VenueOverlay that refreshPins builds, so rebuilding the pins keeps the same
	 * listener.
	 */
	private VenueListener overlayCallback = new MapVenueSelectListener(this);

	private Button zoomUpButton;

	private Button zoomDownButton;

	private Button turnLeftButton;

	private Button turnRightButton;

	private Button searchButton;

	private ImageButton backToMeButton;

	private ImageButton closeButton;

	/**
	 * Shows the loading dialog, creating it on first use.
	 * 
	 * @return the progress dialog
	 */
	ProgressDialog showProgressDialog() {
		// Only the first call builds the dialog; later calls show the same one.
		if (progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.loading));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			progressDialog = dialog;
		}
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Selects a venue, shows it in the callout and moves the map to it.
	 * 
	 * @param venue
	 *            the venue
	 */
	void selectVenue(Venue venue) {
		currentVenue = venue;
		// lastIndexOf uses equals, so an equal venue further down the list gives the higher
		// position.
		currentIndex = venuesHolder.getVenues().lastIndexOf(venue);
		if (debug) {
			Log.d(tag, "mCurrentIndex=" + currentIndex);
		}
		// The callout shows the venue's address as its title and the distance from currentLocation
		// as its subtitle.
		calloutView.setTitle(venue.getAddress());
		calloutView.setSubtitle(venue.getDistanceText(currentLocation));
		calloutView.setVisibility(View.VISIBLE);
		mapController.b(GeoPointUtils.parsePoint(venue.getLatitude(),
				venue.getLongitude()));
	}

	/**
	 * Center map on first.
	 * 
	 * @param animated
	 *            the animated
	 */
	private void centerMapOnFirst(boolean animated) {
		// Assumes a non-empty list. refreshPins only reaches this after building an overlay from
		// at least one venue.
		Venue i = (Venue) venuesHolder.getVenues().get(0);

		if (animated) {
			// Latitude and longitude strings become integer degrees times one million, e.g.
			// "121.5" gives 121500000; animated only switches which controller call is used.
			mapController
					.b(new com.mapabc.mapapi.t(
							(int) (Float.valueOf(i.getLatitude())
									.floatValue() * 1E6), (int) (Float.valueOf(
									i.getLongitude()).floatValue() * 1E6)));
		} else {
			mapController.a(new com.mapabc.mapapi.t((int) (Float
					.valueOf(i.getLatitude()).floatValue() * 1E6),
					(int) (Float.valueOf(i.getLongitude()).floatValue() * 1E6)));
		}
	}

	/**
	 * Dismisses the loading dialog.
	 */
	void dismissProgressDialog() {
		try {
			// IllegalArgumentException from a dialog no longer attached to a window is swallowed.
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Fill the map with venues.
	 * 
	 * @return true, if successful
	 */
	public final boolean refreshPins() {
		// Stays false when there is no venue to pin, and onCreate turns that into finish().
		boolean resized = false;
		// Clear all overlays
		mapView.f().removeAll(overlays);
		overlays.clear();
		mapView.invalidate();

		TagList venueItems = venuesHolder.getVenues();
		VenueOverlay pinCheckin = null;
		if ((venueItems != null) && !(venueItems.isEmpty())) {
			TagList venues = new TagList();
			int i = 0;
			for (Venue t : (Iterable<Venue>) venueItems) {
				venues.add(t);
				// With the test after each add, up to 102 venues are copied: i is 101 when the
				// 102nd venue is added, the first value above 100.
				if (i++ > 100) {
					break;
				}
			}
			// Make an overlay for the pins
			if (venues.size() > 0) {
				pinCheckin = new VenueOverlay(this,
						((MainApplication) getApplication()).getCacheManager(),
						this.getResources().getDrawable(
								R.drawable.pin_checkin_single), overlayCallback);
				// Selection is enabled on the overlay before the venues are given to it.
				pinCheckin.enableSelection();
				((BaseGroupOverlay) pinCheckin).setItems(venues);
			}
		}
		// Assigned even when null, so a stale overlay from an earlier call is not kept.
		pinOverlay = pinCheckin;
		if (pinOverlay != null) {
			overlays.add(pinOverlay);
		}
		// Centring depends on currentLocation. When onCreate found a location, the map moves to
		// the first venue with the animated call; otherwise it uses the direct one.
		if (overlays.size() > 0) {
			// Add all our overlays to the map
			mapView.f().addAll(overlays);

			// Center the map and resize it, if needed
			if (currentLocation != null) {
				// animate, if applicable
				centerMapOnFirst(true);
			} else {
				// Or don't, if first load
				centerMapOnFirst(false);
			}

			resized = true;
		}
		return resized;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mapabc.mapapi.MapActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_map_activity);
		Object data;

		data = getLastNonConfigurationInstance();
		// A holder kept across a configuration change replaces the one made at field
		// initialisation; only without it is the intent read.
		if ((data != null) && data instanceof NearbyVenuesMapHolder) {
			this.venuesHolder = (NearbyVenuesMapHolder) data;
		} else {
			// With no holder and no venue extra the activity closes, and the return keeps any view
			// setup from following.
			if (getIntent().hasExtra("intent_extra_venues")) {
				ArrayList<Venue> venues = getIntent()
						.getParcelableArrayListExtra("intent_extra_venues");
				TagList venueItems = new TagList();
				for (int i = 0; i < venues.size(); i++) {
					venueItems.add(venues.get(i));
				}
				// The copied list goes into the holder built at field initialisation.
				venuesHolder.setVenues(venueItems);
			} else {
				finish();
				return;
			}
		}

		app = (MainApplication) getApplication();

		// / Setup MapABC widget
		mapView = (MapView) findViewById(R.id.mapView);

		// Setup the Map
		mapController = mapView.e();
		mapController.a(17);
		// Read before refreshPins, whose centring depends on whether this is null.
		currentLocation = app.getLocation();
		if (currentLocation != null) {

			mapController.a(GeoPointUtils.fromLocation(currentLocation));
		}
		// The location overlay uses the app's latitude and longitude, not currentLocation, so it
		// is added even without a Location.
		double lat = app.getLatitude();
		double lng = app.getLongitude();

		// Display the current location in the map widget
		locationOverlay = new LocationOverlay(mapView, lat, lng);

		locationOverlay.a();
		mapView.f().add(locationOverlay);

		calloutView = (MapCalloutView) findViewById(R.id.map_callout);
		// Hidden until selectVenue shows it.
		calloutView.setVisibility(View.GONE);
		calloutView.setOnClickListener(new VenueDetailClickListener(this));

		// finish() only schedules closing, so the buttons below are still set up when there are no
		// pins.
		if (!refreshPins()) {
			finish();
		}

		backToMeButton = (ImageButton) findViewById(R.id.search_map_BackToMe);
		searchButton = (Button) findViewById(R.id.search_map_Search);
		closeButton = (ImageButton) findViewById(R.id.search_map_Close);
		turnLeftButton = (Button) findViewById(R.id.search_map_TrunLeft);
		turnRightButton = (Button) findViewById(R.id.search_map_TrunRight);
		zoomDownButton = (Button) findViewById(R.id.search_map_ZoomDown);
		zoomUpButton = (Button) findViewById(R.id.search_map_ZoomUp);
		searchButton.setText("搜索当前地图的餐厅");
		closeButton.setImageResource(R.drawable.bar_btn_list);

		closeButton.setOnClickListener(new MapCloseClickListener(this));

		zoomDownButton.setOnClickListener(new MapZoomOutClickListener(this));

		zoomUpButton.setOnClickListener(new MapZoomInClickListener(this));
		backToMeButton
				.setOnClickListener(new MapBackToMeClickListener(this));
		turnLeftButton.setOnClickListener(new MapPreviousVenueClickListener(
				this));
		turnRightButton.setOnClickListener(new MapNextVenueClickListener(this));
		searchButton.setOnClickListener(new MapReloadClickListener(this));
	}

}
