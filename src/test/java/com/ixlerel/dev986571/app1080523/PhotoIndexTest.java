/*
 * Drives each gallery's index screen: its grid of thumbnails, tapping a thumbnail to open the
 * photo pager, the Up button, and the image loader behind the thumbnails. Thumbnails are compared
 * by colour, with Galleries.colour reading the centre pixel of the shown bitmap and
 * Galleries.photoColour the top-left pixel of the asset, so each asset must be a single colour.
 * Decoding runs on AsyncTask's thread pool, so a test calls Galleries.settle before it looks at an
 * image.
 */
package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachIndexShowsAThumbnailPerPhotoDecodedFromItsAsset() throws Exception {
        for (int gallery = 0; gallery < 4; gallery++) {
            Activity index = Robolectric.buildActivity(Galleries.SCREENS[gallery][0].asSubclass(Activity.class)).setup().get();
            // Without settle the decodes could still be running and the thumbnails empty; settle
            // waits for the pool to stay idle, then runs the posts queued on the main looper.
            Galleries.settle();
            RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
            // Each gallery is expected to list exactly three photos.
            assertEquals(3, grid.getAdapter().getItemCount());
            for (int position = 0; position < 3; position++) {
                ImageView thumbnail = (ImageView) Galleries.cell(index, position).findViewById(R.id.thumbnail);
                // The asset path is the assertion message, so a mismatch names the photo at fault.
                assertEquals(Galleries.assetPath(app, gallery, position), Galleries.photoColour(app, gallery, position), Galleries.colour(thumbnail));
            }
        }
    }

    @Test
    public void tappingAThumbnailOpensThePagerAtThatPhoto() throws Exception {
        for (int gallery = 0; gallery < 4; gallery++) {
            Activity index = Robolectric.buildActivity(Galleries.SCREENS[gallery][0].asSubclass(Activity.class)).setup().get();
            // Cell 2 must already be laid out, because Galleries.cell uses
            // findViewHolderForAdapterPosition, which has no holder for an unbound position.
            Galleries.cell(index, 2).performClick();
            Intent opened = shadowOf(index).getNextStartedActivity();
            assertEquals(Galleries.SCREENS[gallery][1].getName(), opened.getComponent().getClassName());
            // The default of -1 makes a missing index_position extra fail rather than read as page
            // 0.
            assertEquals(2, opened.getIntExtra("index_position", -1));

            Activity pager = Robolectric.buildActivity(Galleries.SCREENS[gallery][1].asSubclass(Activity.class), opened).setup().get();
            // The pager built from that very intent must open on the same page the index asked
            // for.
            assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
            String[] titles = Galleries.array(app, gallery, "photo_titles");
            assertEquals(titles[2], ((TextView) Galleries.page(pager, 2).findViewById(R.id.photo_title)).getText().toString());
        }
    }

    @Test
    public void upFromEveryGalleryScreenReturnsHome() {
        for (Class<?>[] screens : Galleries.SCREENS) {
            for (Class<?> screen : screens) {
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
                // Simulates the action bar's Up button on every index and photo screen.
                shadowOf(activity).clickMenuItem(android.R.id.home);
                Intent up = shadowOf(activity).getNextStartedActivity();
                assertEquals(screen.getName(), HomeActivity.class.getName(), up.getComponent().getClassName());
                // Masking keeps only FLAG_ACTIVITY_CLEAR_TOP, so other flags on the Up intent do
                // not affect the check.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Test
    public void loaderAnswersFromItsCacheAndALateImageSkipsARecycledView() throws Exception {
        String red = Galleries.assetPath(app, 0, 0);
        String orange = Galleries.assetPath(app, 0, 1);
        CaptionPreferences loader = CaptionPreferences.getInstance(app);
        ImageView view = new ImageView(app);

        view.setTag(red);
        // Null means the drawable was not cached yet, so a background decode has been started for
        // the red path with this view as target.
        assertNull(loader.loadDrawable(red, new ImageLoadCallback(view, red)));
        // Rebound to another photo before the first one is decoded.
        view.setTag(orange);
        // The decode for red finishes and posts while the view's tag already says orange; the test
        // expects the view to stay empty.
        Galleries.settle();
        assertNull(view.getDrawable());

        // A second request for the same path must now be answered at once from the cache, with no
        // wait.
        BitmapDrawable cached = loader.loadDrawable(red, new ImageLoadCallback(view, red));
        assertNotNull(cached);
        // A fresh getInstance call, even with a null callback, must hand back the very same
        // drawable object, so the loader's cache is shared across calls.
        assertSame(cached, CaptionPreferences.getInstance(app).loadDrawable(red, null));
    }
}
