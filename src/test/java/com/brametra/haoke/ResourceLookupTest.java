/*
 * Inflates the person tab and decodes drawables with Robolectric, using the app's real resources
 * under a plain Application. Each test fails with the name of the resource when a lookup misses.
 */
package com.brametra.haoke;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the screens reach in their resources without failing when it is missing: image slots looked
 * up by name (a missing one is skipped in silence) and images decoded as bitmaps (a shape gives null).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLookupTest {

    // the manifest's theme, as the activities have it
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.R.style.Theme_NoTitleBar);

    @Test
    public void personTabHoldsTheImageSlotsThatItsActivityLooksUpByName() {
        // Inflated without a parent; only the ids are checked.
        View root = LayoutInflater.from(context).inflate(R.layout.tab_person, null);
        Resources res = context.getResources();
        for (String prefix : new String[] {"WishProduct_Image", "MyPhoto_Image"}) {
            for (int i = 1; i <= 4; i++) {
                // getIdentifier returns 0 for an unknown name. The loops cover WishProduct_Image1
                // to 4 and MyPhoto_Image1 to 4.
                int id = res.getIdentifier(prefix + i, "id", "com.brametra.haoke");
                // The message names the failing slot.
                assertTrue(prefix + i, id != 0 && root.findViewById(id) instanceof ImageView);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesThatTheCodeDecodesAreBitmaps() {
        Resources res = context.getResources();
        int[] bitmaps = {R.drawable.productavatar_def_s, R.drawable.map_marker_venue_def, R.drawable.map_marker_venue_on};
        for (int id : bitmaps) {
            // decodeResource returns null for a resource that isn't a bitmap image, and the entry
            // name tells which one failed.
            assertNotNull(res.getResourceEntryName(id), BitmapFactory.decodeResource(res, id));
        }
    }
}
