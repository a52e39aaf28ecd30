/*
 * Opens the crop screen on a 400x300 photo written to a temporary folder, waits until it has
 * placed its crop box, and then saves, turns or discards. Saving writes a 100x100 crop to the save
 * path and returns RESULT_OK; a save path that cannot be written returns RESULT_CANCELED, and so
 * does discard. Turning left replaces both the bitmap and the highlight, and the test clears
 * highlightView first so it can wait for the new one. NATIVE graphics mode is needed because the
 * checks read real pixels from the saved file.
 */
package com.brametra.haoke.util.cropimage;

import static com.brametra.haoke.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.brametra.haoke.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The PNG the crop screen reads, rewritten before each test.
     */
    private File source;
    /**
     * Where the crop should be saved; one test points it into a folder that does not exist.
     */
    private File saved;

    /** A 400x300 photo: a red strip left of x=80, green elsewhere. */
    @Before
    public void writePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Columns 0 to 79 are red, so any output pixel taken from x below 80 would show red.
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 300; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        source = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(source);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Only the path is set; the file must not exist until the crop screen writes it.
        saved = new File(tmp.getRoot(), "crop.jpg");
    }

    /** Starts the crop screen as BasePostEdit does, and waits until its crop box is placed. */
    private CropImage startCrop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
        intent.putExtra("image-path", source.getPath());
        intent.putExtra("save-path", saved.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("face", false);
        intent.putExtra("scaleUpIfNeeded", true);
        // A 1:1 aspect with a 100x100 output matches what the post editor asks for, so the crop
        // box is square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // The crop box is placed in the background after the bitmap loads, so startCrop polls
        // until highlightView is set.
        runUntil(() -> crop.highlightView != null);
        return crop;
    }

    @Test
    public void savesTheCentredSquareScaledToTheAskedSize() throws Exception {
        CropImage crop = startCrop();
        // 4/5 of the short side, cut to 1:1 and centred.
        assertEquals(new Rect(80, 30, 320, 270), crop.highlightView.getCropRect());

        // Short side 300 times 4/5 gives 240, centred in 400x300 at x = 80 and y = 30, so the box
        // ends at 320 and 270; saving then scales 240 down to 100.
        crop.findViewById(R.id.save).performClick();
        runUntil(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        // The red strip lies outside the box.
        int left = out.getPixel(1, 50);
        // Column 1 of the output comes from x = 80, the first green column, so it reads strongly
        // green and barely red.
        assertTrue(Color.green(left) > 200 && Color.red(left) < 60);
    }

    @Test
    public void turningLeftPlacesANewBoxOnTheTurnedPhoto() throws Exception {
        CropImage crop = startCrop();
        HighlightView first = crop.highlightView;

        crop.findViewById(R.id.turnleft).performClick();
        // Clearing the field first is what lets the next wait tell the new box apart from the old
        // one.
        crop.highlightView = null;
        runUntil(() -> crop.highlightView != null);

        // After a left turn the bitmap is 300x400, and the new box is centred at x = (300-240)/2 =
        // 30 and y = (400-240)/2 = 80.
        assertEquals(300, crop.sourceBitmap.getWidth());
        assertEquals(400, crop.sourceBitmap.getHeight());
        // The image view must hold only the new highlight; the old one is dropped, not kept beside
        // it.
        assertEquals(1, crop.imageView.highlights.size());
        assertEquals(new Rect(30, 80, 270, 320), crop.highlightView.getCropRect());
        assertFalse(crop.highlightView == first);
    }

    @Test
    public void aCropThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        // The gone folder is never created, so writing the crop fails.
        saved = new File(tmp.getRoot(), "gone/crop.jpg");
        CropImage crop = startCrop();

        crop.findViewById(R.id.save).performClick();
        runUntil(crop::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void discardCancelsAndWritesNothing() throws Exception {
        CropImage crop = startCrop();

        // Discard finishes the screen at once, with no wait, and never writes the save file.
        crop.findViewById(R.id.discard).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertFalse(saved.exists());
    }
}
