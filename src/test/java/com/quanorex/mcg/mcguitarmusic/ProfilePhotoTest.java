/*
 * Tests the profile photo on the menu's profile tab after a login. Clicking the photo opens a
 * dialog whose buttons start a gallery pick or a camera capture for a result. takePhoto sends back
 * a 40 by 30 bitmap as the camera's data extra and waits until showsPhoto sees it by its 40-pixel
 * width. The second test deletes the cached 1.jpg and starts MainActivity again, so the photo has
 * to come from the server.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The profile photo of the menu's profile tab. */
public class ProfilePhotoTest extends AppTestBase {

    /**
     * Clicks the photo, then the given button in the latest dialog, and returns the intent
     * MainActivity started for a result. Each call takes one such intent off the shadow's queue.
     */
    private static Intent choose(MainActivity main, int button) {
        main.findViewById(R.id.imgPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * A width of 40 identifies the bitmap takePhoto sends. Any other drawable, or a bitmap of
     * another width, counts as not shown.
     */
    private static boolean showsPhoto(MainActivity main) {
        Drawable photo = ((ImageView) main.findViewById(R.id.imgPhoto)).getDrawable();
        return photo instanceof BitmapDrawable && ((BitmapDrawable) photo).getBitmap().getWidth() == 40;
    }

    private static void takePhoto(MainActivity main) throws Exception {
        Intent camera = choose(main, R.id.btnTackNewPhoto);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with the bitmap under the data extra is the form a camera capture without an
        // output file returns.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        waitFor(() -> showsPhoto(main));
    }

    /** The profile shows the name; gallery and camera start their intents; the camera's photo is saved, sent and shown. */
    @Test
    public void cameraPhotoIsSavedSentAndShown() throws Exception {
        login("ann@example.com", "secret123");
        MainActivity main = startMain();
        assertEquals("Lee", ((TextView) main.findViewById(R.id.textFullName)).getText().toString());
        // The gallery intent is only checked for ACTION_PICK and gets no result, so the camera's
        // photo is the only one sent back.
        assertEquals(Intent.ACTION_PICK, choose(main, R.id.btnChooseFromGallery).getAction());
        takePhoto(main);
        // The cache file returned for 1.jpg existing shows that the camera photo was saved under
        // that name.
        assertTrue(ImageDownloader.getImage("1.jpg").isFile());
    }

    /** A photo missing from the cache is downloaded from BASE_URL/api/user_photo/NAME and shown. */
    @Test
    public void uncachedPhotoIsDownloadedAndShown() throws Exception {
        login("ann@example.com", "secret123");
        takePhoto(startMain());
        // delete has to return true, which proves the file existed before the second start.
        assertTrue(ImageDownloader.getImage("1.jpg").delete());
        MainActivity main = startMain();
        // The new MainActivity finds no cached file, so showing the 40-pixel photo again means it
        // was fetched and then cached, as the next line checks.
        waitFor(() -> showsPhoto(main));
        assertTrue(ImageDownloader.getImage("1.jpg").isFile());
    }
}
