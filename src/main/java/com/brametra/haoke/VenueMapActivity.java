/*
 * Shows one place on a map: a dish, a restaurant or a last check-in, chosen by intent extras.
 * onCreate reads the coordinates and the shown object into venueData, then sets up the map, a
 * current position overlay and a single marker. It fills the callout bubble according to showType
 * and finally centres the map on the marker. Without usable coordinates the screen closes at once.
 */
package com.brametra.haoke;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.overlay.ItemOverlay;
import com.brametra.haoke.overlay.LocationOverlay;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.TextPair;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.MapCalloutView;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;

public class VenueMapActivity extends MapActivity {

	private final String       TAG            = "VenueMapActivity";
	private final boolean      debug          = DebugFlags.DEBUG;
	private ImageButton backButton;         // 返回一级菜单
	private ItemOverlay          markerOverlay     = null;       // 自定义的标记图层对象实例
	/**
	 * Built from the app's last known position, not from the place being shown.
	 */
	private com.mapabc.mapapi.u locationOverlay   = null;       // 当前位置图层
	VenueDraft venueData = new VenueDraft(); // 场所数据
	private TextView           tipsText;                    // 提示文字
	private MapCalloutView     calloutView;                 // 自定义气球
	private com.mapabc.mapapi.ag mapController;
	private MapView         mapView;
	int showType = 0;// 0 美食位置, 1 餐厅位置, 2 签到位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_map_activity);// 绑定布局
	
		if (getIntent().hasExtra("intent_extra_point_lat")) {
			String lat = getIntent().getExtras().getString(
					"intent_extra_point_lat");
			venueData.setLatitude(lat);
		}
		if (getIntent().hasExtra("intent_extra_point_lng")) {
			String lng = getIntent().getExtras().getString(
					"intent_extra_point_lng");
			venueData.setLongitude(lng);
		}
		
		// The show extras are read in order, so the last one present wins: with both product_show
		// and venue_show, showType ends as 1, and a full set of check-in extras makes it 2.
		if (getIntent().hasExtra("product_show")) {
			Item item = getIntent().getExtras().getParcelable("product_show");
			venueData.setItem(item);
			showType = 0;
		}
		if (getIntent().hasExtra("venue_show")) {
			Venue venue = getIntent().getExtras().getParcelable("venue_show");
			venueData.setVenue(venue);
			showType = 1;
		}
		// All three check-in extras are needed; with any one missing, showType keeps the value set
		// by the earlier extras.
		if (getIntent().hasExtra("checkin_show_venueid")
				&& getIntent().hasExtra("checkin_show_venuename")
				&& getIntent().hasExtra("checkin_show_create_date")) {
			venueData.setVenueId(getIntent().getExtras().getString(
					"checkin_show_venueid"));
			venueData.setVenueName(getIntent().getExtras().getString(
					"checkin_show_venuename"));
			venueData.setCreateDate(getIntent().getExtras().getString(
					"checkin_show_create_date"));
			showType = 2;
		}
		// A missing or empty value for either coordinate closes the screen before any view is
		// looked up.
		if (TextUtils.isEmpty(venueData.getLatitude()) || TextUtils.isEmpty(venueData.getLongitude())) {
			if(debug)
			    Log.d(TAG, "requires lat lng its intent extras.");
			finish();
			return;
		}


		// Must run before getTextPair below, which reads the pair built here.
		venueData.fillTextPair();
		calloutView = (MapCalloutView) findViewById(R.id.map_callout);
		tipsText = (TextView) findViewById(R.id.venue_map_Tips);

		mapView = (MapView) findViewById(R.id.mapView);

		mapView.i();
		mapController = mapView.e();
		
		MainApplication app = (MainApplication) getApplication();

		double latitude = app.getLatitude();
		double longitude = app.getLongitude();
		locationOverlay = new LocationOverlay(mapView, latitude, longitude);
		locationOverlay.a();

		backButton = (ImageButton) findViewById(R.id.venue_map_back);
		backButton.setOnClickListener(new VenueMapCloseListener(this));


		// Build.VERSION.SDK is a string, so it is parsed; this call runs only on API levels above
		// 3.
		if (Integer.parseInt(Build.VERSION.SDK) > 3) {
			locationOverlay.c();
		}

		markerOverlay = new ItemOverlay(getResources().getDrawable(
				R.drawable.map_marker_venue_on));

		
		// 显示标记
		TextPair point = venueData.getTextPair();
		boolean hasPoint = false;
		if (point != null) {
			String title = point.getTitle();
			String subtitle = point.getSubtitle();
				// The marker needs both texts non-empty and not both "0": for example, "0" and "0"
				// gives no marker, while "0" and "121.5" gives one.
				if (title != null && title.length() != 0 && subtitle != null
						&& subtitle.length() != 0
						&& (title.equals("0") && subtitle.equals("0")) == false) {
					hasPoint = true;
				}

		}
		
		// Without a valid pair the overlay is built but never attached to the map view.
		if (hasPoint) {
			TagList group = new TagList();
			group.setLabel("Current Point");
			group.add(venueData.getTextPair());

			markerOverlay.setItems(group);
			mapView.f().add(markerOverlay);
		}
		
		// showType holds exactly one of 0, 1 or 2 here, so exactly one of these three independent
		// checks fills the bubble text.
		if(showType==0)
		{
			tipsText.setText("美食的位置");
			calloutView.setTitle(venueData.getItem().getStatus());
			
			calloutView.setSubtitle(venueData.getItem().getShareUrl());
		}
		if(showType==1){
			tipsText.setText("餐厅位置");
			calloutView.setTitle(venueData.getVenue().getAddress());
			calloutView.setSubtitle(venueData.getVenue().getDisplayName());
		}
		if(showType==2)
		{
			tipsText.setText("最后一次签到位置");
			calloutView.setTitle(venueData.getVenueName());
			calloutView.setSubtitle(venueData.getCreateDate());
		}
	
		
		// 气球点击事件
		calloutView.setOnClickListener(new VenueMapInfoClickListener(this));

		// 移动到标记位置;
		if (markerOverlay != null && markerOverlay.a() > 0) {
			// The overlay is never null by this point, so the move depends on markerOverlay.a()
			// alone.
			com.mapabc.mapapi.t markerGPSGeo = markerOverlay
					.c();
			mapController.a(markerGPSGeo);
			mapController.a(17);
		} 

	}

}
