package com.brametra.haoke.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brametra.haoke.NearbyVenuesMapActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.overlay.VenueOverlay;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.MapCalloutView;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.a_2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearbyVenuesMapActivityTest {

    private static Venue venue(String name, String lat, String lng) {
        Venue venue = new Venue();
        venue.setAddress(name);
        venue.setLatitude(lat);
        venue.setLongitude(lng);
        return venue;
    }

    private static void assertShows(NearbyVenuesMapActivity activity, String name, int latE6, int lngE6) {
        MapCalloutView callout = (MapCalloutView) activity.findViewById(R.id.map_callout);
        assertEquals(View.VISIBLE, callout.getVisibility());
        assertEquals(name, ((TextView) callout.getChildAt(0)).getText().toString());
        MapView map = (MapView) activity.findViewById(R.id.mapView);
        assertEquals(latE6, map.d().b());
        assertEquals(lngE6, map.d().a());
    }

    @Test
    public void mapShowsTheVenuesPinsAndStepsThroughThem() {
        ArrayList<Venue> venues = new ArrayList<Venue>();
        venues.add(venue("东来顺", "39.900", "116.400"));
        venues.add(venue("全聚德", "39.910", "116.410"));
        venues.add(venue("便宜坊", "39.920", "116.420"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyVenuesMapActivity.class)
                .putParcelableArrayListExtra("intent_extra_venues", venues);
        NearbyVenuesMapActivity activity = Robolectric.buildActivity(NearbyVenuesMapActivity.class, intent)
                .setup().get();

        MapView map = (MapView) activity.findViewById(R.id.mapView);
        VenueOverlay pins = null;
        for (a_2 overlay : map.f()) {
            if (overlay instanceof VenueOverlay) {
                pins = (VenueOverlay) overlay;
            }
        }
        assertEquals(3, pins.a());
        assertEquals(39910000, pins.getPin(1).getPoint().b());
        // The map opens on the first venue (read as a float, so to within a few microdegrees),
        // with no venue chosen yet.
        assertEquals(39900000, map.d().b(), 5);
        assertEquals(116400000, map.d().a(), 10);
        assertEquals(View.GONE, activity.findViewById(R.id.map_callout).getVisibility());

        activity.findViewById(R.id.search_map_TrunRight).performClick();
        assertShows(activity, "全聚德", 39910000, 116410000);
        activity.findViewById(R.id.search_map_TrunLeft).performClick();
        activity.findViewById(R.id.search_map_TrunLeft).performClick();
        // Back past the first venue wraps to the last.
        assertShows(activity, "便宜坊", 39920000, 116420000);
        assertTrue(!activity.isFinishing());
    }
}
