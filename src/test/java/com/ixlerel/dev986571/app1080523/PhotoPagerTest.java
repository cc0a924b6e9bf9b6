/*
 * Drives each gallery's photo pager: page contents, swiping, the captions toggle and whether it
 * survives recreation, and the options and context menus. open builds the pager with the
 * index_position extra, as the index screen sends it, and returns the controller so a test can
 * recreate the activity. Pages are reached through Galleries.page, which asks the adapter's
 * instantiateItem for the fragment at a position and takes its view.
 */
package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the controller after setup, so the activity is already created, started and resumed.
     */
    private ActivityController<? extends Activity> open(int gallery, int position) {
        Intent intent = new Intent(app, Galleries.SCREENS[gallery][1]).putExtra("index_position", position);
        return Robolectric.buildActivity(Galleries.SCREENS[gallery][1].asSubclass(Activity.class), intent).setup();
    }


    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Gives View.VISIBLE or View.GONE for a page's caption panel, the two states the tests expect.
     */
    private static int captions(Activity pager, int position) {
        return Galleries.page(pager, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void pageShowsItsPhotoTitleAndCaptionAndSwipingShowsTheNext() throws Exception {
        for (int gallery = 0; gallery < 4; gallery++) {
            Activity pager = open(gallery, 1).get();
            // The photo colour is checked below, so the background decode must finish first.
            Galleries.settle();
            View page = Galleries.page(pager, 1);
            assertEquals(Galleries.array(app, gallery, "photo_titles")[1], text(page, R.id.photo_title));
            assertEquals(Galleries.array(app, gallery, "photo_captions")[1], text(page, R.id.photo_caption));
            assertEquals(Galleries.photoColour(app, gallery, 1), Galleries.colour((ImageView) page.findViewById(R.id.photo)));

            ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2);
            // After setCurrentItem(2) the title of page 2 must be the third entry of photo_titles.
            assertEquals(Galleries.array(app, gallery, "photo_titles")[2], text(Galleries.page(pager, 2), R.id.photo_title));
        }
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
        for (int gallery = 0; gallery < 4; gallery++) {
            ActivityController<? extends Activity> controller = open(gallery, 1);
            Activity pager = controller.get();
            assertEquals(View.VISIBLE, captions(pager, 1));

            // RoboMenu.add builds a lone item with the captions id, so the activity's handler runs
            // without inflating the real menu.
            pager.onOptionsItemSelected(new RoboMenu(app).add(0, R.id.captions, 0, "Captions"));
            assertEquals(View.GONE, captions(pager, 1));
            // Page 2 already exists as the neighbour of page 1, so the toggle must reach pages
            // that are already live, not only pages created later.
            assertEquals("live neighbour in gallery " + gallery, View.GONE, captions(pager, 2));
            ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2, false);

            // recreate tears down and rebuilds the activity through its saved state; the current
            // page and the hidden captions must both come back.
            pager = controller.recreate().get();
            assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
            assertEquals("after recreation in gallery " + gallery, View.GONE, captions(pager, 2));

            pager.onOptionsItemSelected(new RoboMenu(app).add(0, R.id.captions, 0, "Captions"));
            // A second toggle brings captions back, so the item switches between the two states
            // rather than only hiding them.
            assertEquals(View.VISIBLE, captions(pager, 2));
        }
    }

    @Test
    public void menusOfferCaptionsWallpaperAndShare() {
        for (int gallery = 0; gallery < 4; gallery++) {
            Activity pager = open(gallery, 0).get();
            RoboMenu menu = new RoboMenu(pager);
            pager.onCreateOptionsMenu(menu);
            // Exactly three items are inflated, and the share item must carry an icon.
            assertEquals(3, menu.size());
            assertNotNull(menu.findItem(R.id.captions));
            assertNotNull(menu.findItem(R.id.set_as_wallpaper));
            assertNotNull(menu.findItem(R.id.share).getIcon());

            // A long press on the photo opens the context menu as a dialog; its list must hold
            // wallpaper then share, in that order.
            Galleries.page(pager, 0).findViewById(R.id.photo).performLongClick();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(2, items.getCount());
            assertEquals(app.getString(R.string.photo_context_menu_wallpaper), items.getItemAtPosition(0).toString());
            assertEquals(app.getString(R.string.photo_context_menu_share), items.getItemAtPosition(1).toString());
        }
    }
}
