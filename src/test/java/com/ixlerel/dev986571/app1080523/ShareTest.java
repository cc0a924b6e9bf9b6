/*
 * Checks sharing a photo from both screens of each gallery. The pager is expected to share a copy
 * through the app's FileProvider, reached from the options menu and from the photo's context menu,
 * while the index shares the asset itself through FileAssetProvider. Each check opens the shared
 * URI through the ContentResolver and compares its bytes with the asset. shared unwraps the
 * chooser that the screen started and returns the stream it carries.
 */
package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The photo sent by the share chooser that the activity started. */
    private Uri shared(Activity activity, String type) {
        // Each call takes the next recorded start, so two shares in a row need two calls, in the
        // order they were made.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser must be titled share_using and wrap an ACTION_SEND whose type and
        // EXTRA_STREAM are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void pagerSharesACopyThroughTheFileProvider() throws Exception {
        for (int gallery = 0; gallery < 4; gallery++) {
            Intent intent = new Intent(app, Galleries.SCREENS[gallery][1]).putExtra("index_position", 1);
            Activity pager = Robolectric.buildActivity(Galleries.SCREENS[gallery][1].asSubclass(Activity.class), intent).setup().get();
            // Galleries.read closes the asset stream after reading it whole.
            byte[] photo = Galleries.read(app.getAssets().open(Galleries.assetPath(app, gallery, 1)));

            pager.onOptionsItemSelected(new RoboMenu(pager).add(0, R.id.share, 0, "Share"));
            Uri fromMenu = shared(pager, "image/*");
            // Authority of the form package plus ".provider" shows the URI comes from the app's
            // FileProvider rather than the asset provider.
            assertEquals(app.getPackageName() + ".provider", fromMenu.getAuthority());
            assertArrayEquals(photo, Galleries.read(app.getContentResolver().openInputStream(fromMenu)));

            // The context menu is found by its title text, and the second share is checked against
            // the same asset bytes.
            Galleries.chooseFromContextMenu(Galleries.page(pager, 1).findViewById(R.id.photo), "Share");
            assertArrayEquals(photo, Galleries.read(app.getContentResolver().openInputStream(shared(pager, "image/*"))));
        }
    }

    @Test
    public void pagerSharesNothingWhenThePhotoCannotBeCopied() throws Exception {
        // A file stands where the files folder should be, so the copy cannot be written.
        File files = app.getFilesDir();
        // Asserting both steps makes the setup fail loudly if the folder could not be swapped for
        // a plain file.
        assertTrue(files.delete() && files.createNewFile());
        for (int gallery = 0; gallery < 4; gallery++) {
            // Built without an index_position extra, since only the failed copy matters here.
            Activity pager = Robolectric.buildActivity(Galleries.SCREENS[gallery][1].asSubclass(Activity.class)).setup().get();
            pager.onOptionsItemSelected(new RoboMenu(pager).add(0, R.id.share, 0, "Share"));
            // Null means the screen started no chooser or any other activity once the copy failed.
            assertNull(shadowOf(pager).getNextStartedActivity());
        }
    }

    @Test
    public void indexSharesTheAssetThroughFileAssetProvider() throws Exception {
        for (int gallery = 0; gallery < 4; gallery++) {
            Activity index = Robolectric.buildActivity(Galleries.SCREENS[gallery][0].asSubclass(Activity.class)).setup().get();
            Galleries.chooseFromContextMenu(Galleries.cell(index, 2), "Share");

            String asset = Galleries.assetPath(app, gallery, 2);
            Uri uri = shared(index, "image/jpeg");
            // The URI is the provider authority followed by the asset path exactly as
            // Galleries.assetPath gives it.
            assertEquals("content://com.ixlerel.dev986571.app1080523.provider.FileAssetProvider/" + asset, uri.toString());
            assertArrayEquals(Galleries.read(app.getAssets().open(asset)), Galleries.read(app.getContentResolver().openInputStream(uri)));
            assertEquals("image/png", app.getContentResolver().getType(uri));
        }
    }
}
