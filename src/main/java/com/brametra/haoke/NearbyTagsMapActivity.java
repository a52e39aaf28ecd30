/*
 * Shows a list of items as pins on a map, with a callout for the selected item and buttons for
 * zooming, stepping, searching and closing. onCreate takes the items from a holder kept across a
 * configuration change, or else from the launching intent. It then positions the map at the app's
 * known location and adds a location overlay. Next it calls refreshPins, which rebuilds the single
 * pin overlay from the holder and centres on the first item. overlayCallback is handed to every
 * pin overlay, and selectItem is where currentItem, currentIndex and the callout are kept in step.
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
import com.brametra.haoke.overlay.CheckinListener;
import com.brametra.haoke.overlay.CheckinOverlay;
import com.brametra.haoke.overlay.LocationOverlay;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.widget.MapCalloutView;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;

import java.util.ArrayList;

/**
 * The Class NearbyTagsMapActivity.
 */
public class NearbyTagsMapActivity extends MapActivity {

	/** The map view. */
	MapView mapView;

	/** The location overlay. */
	com.mapabc.mapapi.u locationOverlay;

	/** The overlays. */
	private ArrayList overlays = new ArrayList();

	/** The pin overlay. */
	CheckinOverlay pinOverlay;

	/** The app. */
	MainApplication app;

	/** The map controller. */
	com.mapabc.mapapi.ag mapController;

	/** The tag. */
	private final String tag = "NearbyTagsMapActivity";

	/** The debug. */
	final boolean debug = DebugFlags.DEBUG;

	/** The current location. */
	Location currentLocation = null;
	/**
	 * Created lazily by showProgressDialog and reused after that; it stays null until the first
	 * call.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Position of the selected item in the holder's list, as set by selectItem; it is -1 when the
	 * item is not in the list.
	 */
	int currentIndex = 0;

	/**
	 * The callout view.
	 */
	protected MapCalloutView calloutView;

	/**
	 * The items holder.
	 */
	ItemHolder itemsHolder;

	/**
	 * The current item.
	 */
	Item currentItem;

	/**
	 * Passed to each CheckinOverlay built in refreshPins, so every rebuild of the pins shares this
	 * same listener bound to this activity.
	 */
	private CheckinListener overlayCallback = new NearbyTagsListener(this);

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
		// The dialog is built only once; later calls show the same instance again.
		if (progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.loading));
			dialog.setIndeterminate(true);
			// Cancelable, so the user can close it with the back key.
			dialog.setCancelable(true);
			progressDialog = dialog;
		}
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Selects an item, shows it in the callout and moves the map to it.
	 * 
	 * @param item
	 *            the item
	 */
	void selectItem(Item item) {
		currentItem = item;
		// lastIndexOf compares with equals and takes the last match, so with duplicates the higher
		// index wins; an item not in the list gives -1.
		currentIndex = itemsHolder.getItem().lastIndexOf(item);
		if (debug) {
			Log.d(tag, "mCurrentIndex=" + currentIndex);
		}
		// The title is the rating and the status joined by " @ ". The subtitle is the distance
		// from currentLocation, which is null when the app had no location at creation.
		calloutView.setTitle(item.getRating() + " @ " + item.getStatus());
		calloutView.setSubtitle(item.getDistanceText(currentLocation));
		calloutView.setVisibility(View.VISIBLE);
		mapController.b(GeoPointUtils.parsePoint(item.getLatitude(),
				item.getLongitude()));
	}

	/**
	 * Center map on first.
	 * 
	 * @param animated
	 *            the animated
	 */
	private void centerMapOnFirst(boolean animated) {
		// Precondition: the holder's list is not empty. refreshPins only calls this after it has
		// built an overlay, and that needs at least one item.
		Item i = (Item) itemsHolder.getItem().get(0);

		if (animated) {
			// Coordinates are text parsed as float degrees, scaled by one million and truncated to
			// int, so a latitude of "31.25" becomes 31250000; the animated flag only chooses which
			// of the controller's two calls receives the point.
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
			// Dismissing a dialog whose window is no longer attached throws
			// IllegalArgumentException; that case is ignored here.
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Fill the map with tags.
	 * 
	 * @return true, if successful
	 */
	public final boolean refreshPins() {
		// Returns true only when a pin overlay was built and added; onCreate treats false as
		// nothing to show.
		boolean resized = false;
		// Clear all overlays
		mapView.f().removeAll(overlays);
		// Emptied after removal so that overlays only ever holds what is currently on the map.
		overlays.clear();
		mapView.invalidate();

		TagList tags = itemsHolder.getItem();
		CheckinOverlay pinCheckin = null;
		if ((tags != null) && !(tags.isEmpty())) {
			TagList displayedTags = new TagList();
			int i = 0;
			for (Item t : (Iterable<Item>) tags) {
				displayedTags.add(t);
				// The counter is tested after each add, so at most 102 items are copied: i is 101
				// when the 102nd item is added, the first value above 100.
				if (i++ > 100) {
					break;
				}
			}
			// Make an overlay for the pins
			if (displayedTags.size() > 0) {
				// No overlay is made for a null or empty list, which leaves pinOverlay null and
				// the method returning false.
				pinCheckin = new CheckinOverlay(this,
						((MainApplication) getApplication()).getCacheManager(),
						this.getResources().getDrawable(
								R.drawable.pin_checkin_single), overlayCallback);
				((BaseGroupOverlay) pinCheckin).setItems(displayedTags);
			}
		}
		// Replaced on every call, null included, so a stale overlay from an earlier refresh is
		// never kept.
		pinOverlay = pinCheckin;
		if (pinOverlay != null) {
			overlays.add(pinOverlay);
		}
		// Centring depends on currentLocation. When onCreate found a location, the map is moved to
		// the first item with the animated call; otherwise the direct call is used.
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

		// A holder returned from an earlier instance across a configuration change is reused, so
		// the intent extra is only read on a fresh start.
		data = getLastNonConfigurationInstance();
		if ((data != null) && data instanceof ItemHolder) {
			this.itemsHolder = (ItemHolder) data;
		} else {
			// Without a restored holder or this extra there is nothing to show, so the activity
			// closes; the return keeps the rest of setup from running.
			if (getIntent().hasExtra("intent_extra_items")) {
				ArrayList<Item> items = getIntent().getParcelableArrayListExtra(
						"intent_extra_items");
				TagList venueItems = new TagList();
				// Items are copied one by one into a TagList, which the new holder takes.
				for (int i = 0; i < items.size(); i++) {
					if (debug) {
						Log.d(tag, items.get(i).getRating());
					}
					venueItems.add(items.get(i));
				}
				itemsHolder = new ItemHolder(this, venueItems);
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
		// Read before refreshPins, because refreshPins uses it to choose between animated and
		// direct centring.
		currentLocation = app.getLocation();
		if (currentLocation != null) {

			mapController.a(GeoPointUtils.fromLocation(currentLocation));
		}
		// The location overlay is built from the app's latitude and longitude rather than
		// currentLocation, so it is added even when no Location object is available.
		double lat = app.getLatitude();
		double lng = app.getLongitude();

		// Display the current location in the map widget
		locationOverlay = new LocationOverlay(mapView, lat, lng);

		locationOverlay.a();
		mapView.f().add(locationOverlay);

		// Kept hidden until selectItem makes it visible.
		calloutView = (MapCalloutView) findViewById(R.id.map_callout);
		calloutView.setVisibility(View.GONE);
		calloutView.setOnClickListener(new NearbyProductClickListener(this));

		// finish() does not end this method, so the buttons below are still wired when no pins
		// could be shown.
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
		searchButton.setText("搜索当前地图的美食");
		closeButton.setImageResource(R.drawable.bar_btn_grid);

		closeButton.setOnClickListener(new NearbyTagsMapCloseListener(this));

		zoomDownButton.setOnClickListener(new NearbyTagsZoomOutListener(this));

		zoomUpButton.setOnClickListener(new NearbyTagsZoomInListener(this));
		backToMeButton.setOnClickListener(new NearbyTagsBackToMeListener(this));
		turnLeftButton.setOnClickListener(new TagsMapPreviousClickListener(
				this));
		turnRightButton.setOnClickListener(new NearbyTagNextListener(this));
		searchButton.setOnClickListener(new NearbyTagsSearchClickListener(this));
	}

}
