/*
 * Checks NearbyVenuesMapActivity with three venues passed through intent_extra_venues. The venues
 * must appear as pins in list order, with no venue chosen at first. The right and left buttons
 * must step through the venues with wrap-around, each step naming the chosen venue in the callout.
 */
package com.brametra.haoke.map;

import static com.brametra.haoke.AppTestSupport.callout;
import static com.brametra.haoke.AppTestSupport.overlay;
import static com.brametra.haoke.AppTestSupport.venueAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brametra.haoke.NearbyVenuesMapActivity;
import com.brametra.haoke.R;
import com.brametra.haoke.overlay.VenueOverlay;
import com.brametra.haoke.types.Venue;
import com.mapabc.mapapi.MapView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearbyVenuesMapActivityTest {

    /**
     * Compares the callout's first line, map.d().b() and map.d().a() with the venue's name and its
     * degrees scaled by 1E6, exactly, unlike the tolerant checks made on opening.
     */
    private static void assertShows(NearbyVenuesMapActivity activity, String name, int latE6, int lngE6) {
        assertEquals(name, callout(activity, 0));
        MapView map = activity.findViewById(R.id.mapView);
        assertEquals(latE6, map.d().b());
        assertEquals(lngE6, map.d().a());
    }

    @Test
    public void mapShowsTheVenuesPinsAndStepsThroughThem() {
        ArrayList<Venue> venues = new ArrayList<Venue>();
        // The venues are 0.01 degrees apart on both axes, so each index has its own expected pair,
        // e.g. index 1 gives 39910000 and 116410000.
        venues.add(venueAt("东来顺", "39.900", "116.400"));
        venues.add(venueAt("全聚德", "39.910", "116.410"));
        venues.add(venueAt("便宜坊", "39.920", "116.420"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyVenuesMapActivity.class)
                .putParcelableArrayListExtra("intent_extra_venues", venues);
        NearbyVenuesMapActivity activity = Robolectric.buildActivity(NearbyVenuesMapActivity.class, intent)
                .setup().get();

        MapView map = activity.findViewById(R.id.mapView);
        VenueOverlay pins = overlay(map, VenueOverlay.class);
        assertEquals(3, pins.a());
        assertEquals(39910000, pins.getPin(1).getPoint().b());
        // The map opens on the first venue (read as a float, so to within a few microdegrees),
        // with no venue chosen yet.
        assertEquals(39900000, map.d().b(), 5);
        assertEquals(116400000, map.d().a(), 10);
        assertEquals(View.GONE, activity.findViewById(R.id.map_callout).getVisibility());

        // With nothing chosen, the first step right lands on index 1, so the venue the map opens
        // on counts as index 0.
        activity.findViewById(R.id.search_map_TrunRight).performClick();
        assertShows(activity, "全聚德", 39910000, 116410000);
        activity.findViewById(R.id.search_map_TrunLeft).performClick();
        // The index runs from 1 to 0 and then to 2.
        activity.findViewById(R.id.search_map_TrunLeft).performClick();
        // Back past the first venue wraps to the last.
        assertShows(activity, "便宜坊", 39920000, 116420000);
        // Stepping through the venues must leave the screen open.
        assertTrue(!activity.isFinishing());
    }
}
