/*
 * Tests VenueOverlay inside a MapView laid out at 480×800 pixels: a tap on a marker must reach
 * onVenueTap with that venue and highlight its pin, while a tap beside all markers reaches only
 * onOverlayTap and clears the highlight. A second test builds a CheckinMarkerItem over a
 * RemoteResourceManager whose store counts stream closes, proving that the photo stream it opens
 * is closed exactly once.
 */
package com.brametra.haoke.overlay;

import static com.brametra.haoke.AppTestSupport.tap;
import static com.brametra.haoke.AppTestSupport.venueAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.R;
import com.brametra.haoke.image.RemoteResourceManager;
import com.brametra.haoke.image.ResourceStore;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.Venue;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.t;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VenueOverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tapOnAVenueMarkerReportsTheVenueAndHighlightsItsPin() {
        // The anonymous listener cannot reassign locals, so it appends to a list and bumps a
        // one-element array instead.
        final List<Venue> tapped = new ArrayList<Venue>();
        final int[] overlayTaps = {0};
        VenueOverlay overlay = new VenueOverlay(context, null,
                context.getResources().getDrawable(R.drawable.pin_checkin_single), new VenueListener() {
                    public void onOverlayTap() {
                        overlayTaps[0]++;
                    }

                    public void onVenueTap(Venue venue) {
                        tapped.add(venue);
                    }
                });
        // Selection is enabled before any tap, so a marker tap sets selectedItem.
        overlay.enableSelection();
        TagList venues = new TagList();
        venues.setLabel("venues");
        venues.add(venueAt("东来顺", "39.900", "116.400"));
        venues.add(venueAt("全聚德", "39.910", "116.410"));
        overlay.setItems(venues);

        MapView map = new MapView(context, null);
        // The layout gives the map its size before positions are worked out. 240,400 is the middle
        // of these 480×800 pixels.
        map.layout(0, 0, 480, 800);
        map.e().a(17);
        map.e().a(new t(39905000, 116405000));
        map.f().add(overlay);

        // Markers stand on their point, so the tap is just above it.
        Point second = map.g().a(new t(39910000, 116410000), null);
        tap(map, second.x, second.y - 5);
        // onVenueTap fires once, with the second venue itself, and that venue's pin becomes
        // selectedItem.
        assertEquals(1, tapped.size());
        assertSame(venues.get(1), tapped.get(0));
        assertSame(overlay.getPin(1), overlay.selectedItem);

        // A tap beside every marker reaches the overlay but clears the highlight.
        tap(map, 240, 400);
        // Both taps reach onOverlayTap, the marker tap included, so the count is 2 while
        // onVenueTap stays at 1.
        assertEquals(2, overlayTaps[0]);
        assertEquals(1, tapped.size());
        assertNull(overlay.selectedItem);
    }

    @Test
    public void aCheckinMarkerClosesThePhotoStreamItOpens() throws Exception {
        final File photo = AppTestSupport.photo();
        final int[] closed = {0};
        // Each open returns a fresh stream over the test photo whose close bumps the counter. The
        // store's other methods do nothing.
        RemoteResourceManager store = new RemoteResourceManager(new ResourceStore() {
            public InputStream open(String key) throws FileNotFoundException {
                return new FileInputStream(photo) {
                    @Override
                    public void close() throws IOException {
                        closed[0]++;
                        super.close();
                    }
                };
            }

            public void put(String key, InputStream in) {
            }

            public void clear() {
            }

            public void flush() {
            }
        });
        Item item = new Item();
        item.setImagePath("aaaaaaaaaaaaaaa1");
        // Building the marker is enough to open the photo through the store. The test calls no
        // other method.
        new CheckinMarkerItem(new t(39900000, 116400000), item, context, store,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Exactly one close means the stream the constructor opened is not left open, and is not
        // closed twice.
        assertEquals(1, closed[0]);
    }
}
