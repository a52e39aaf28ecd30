package com.brametra.haoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    // the manifest's theme, as the activities have it
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.R.style.Theme_NoTitleBar);

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static <T extends View> T find(View root, int id, Class<T> type) {
        View v = root.findViewById(id);
        assertNotNull("missing view " + root.getResources().getResourceEntryName(id), v);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + v.getClass(), type.isInstance(v));
        return type.cast(v);
    }

    @Test
    public void loginScreenHoldsTheFieldsItsActivityReads() {
        View root = inflate(R.layout.base_login);
        find(root, R.id.email, EditText.class);
        EditText password = find(root, R.id.password, EditText.class);
        assertTrue((password.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
        find(root, R.id.show_password, CheckBox.class);
        find(root, R.id.login_submit, Button.class);
        find(root, R.id.base_login_submit, Button.class);
        find(root, R.id.base_login_reg, Button.class);
    }

    @Test
    public void mainIsATabHostWithTheFrameworkIdsAndTheTabCells() {
        View root = inflate(R.layout.main);
        TabHost tabHost = find(root, android.R.id.tabhost, TabHost.class);
        find(root, android.R.id.tabs, TabWidget.class);
        find(root, android.R.id.tabcontent, FrameLayout.class);
        tabHost.setup();
        int[][] cells = {
                {R.id.NearbyLayout, R.id.NearbyImage, R.id.NearbyText},
                {R.id.FeedLayout, R.id.FeedImage, R.id.FeedText},
                {R.id.ShareLayout, R.id.ShareImage, R.id.ShareText},
                {R.id.ActivityLayout, R.id.ActivityImage, R.id.ActivityText},
                {R.id.PersonLayout, R.id.PersonImage, R.id.PersonText}};
        for (int[] cell : cells) {
            find(root, cell[0], RelativeLayout.class);
            find(root, cell[1], ImageView.class);
            find(root, cell[2], TextView.class);
        }
    }

    @Test
    public void followRowKeepsBothButtonsUnderOneParentAndPostBoxHasAHint() {
        View row = inflate(R.layout.base_userinfolistitem_forfollow);
        Button follow = find(row, R.id.base_userinfolistitem_forfollow_Follow, Button.class);
        Button unfollow = find(row, R.id.base_userinfolistitem_forfollow_UnFollow, Button.class);
        // the follow listeners reach the other button through getParent()
        assertSame(unfollow, ((View) follow.getParent()).findViewById(R.id.base_userinfolistitem_forfollow_UnFollow));

        View post = inflate(R.layout.base_feed_post_edit);
        assertNotNull(find(post, R.id.base_feed_post_edit_TextContent, EditText.class).getHint());
    }

    @Test
    public void personTabHoldsTheImageSlotsThatItsActivityLooksUpByName() {
        View root = inflate(R.layout.tab_person);
        Resources res = context.getResources();
        for (String prefix : new String[] {"WishProduct_Image", "MyPhoto_Image"}) {
            for (int i = 1; i <= 4; i++) {
                int id = res.getIdentifier(prefix + i, "id", "com.brametra.haoke");
                assertTrue(prefix + i, id != 0);
                find(root, id, ImageView.class);
            }
        }
        find(root, R.id.tab_person_scrollView, ScrollView.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesThatTheCodeDecodesAreBitmapsAndStarsResolveByName() {
        Resources res = context.getResources();
        int[] bitmaps = {R.drawable.icon, R.drawable.productavatar_def_s, R.drawable.map_marker_venue_def,
                R.drawable.map_marker_venue_on, R.drawable.pin_checkin_single};
        for (int id : bitmaps) {
            assertNotNull(res.getResourceEntryName(id), BitmapFactory.decodeResource(res, id));
        }
        for (int n = 0; n <= 10; n += 2) {
            int star = res.getIdentifier("star_rating_" + n, "drawable", "com.brametra.haoke");
            assertNotNull("star_rating_" + n, BitmapFactory.decodeResource(res, star));
            // venue rows look the same name up as an id; it must stay undeclared (0 shows no image)
            assertEquals(0, res.getIdentifier("star_rating_" + n, "id", "com.brametra.haoke"));
        }
    }
}
