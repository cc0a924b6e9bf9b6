/*
 * Checks the app's launcher entry. It resolves the one activity that answers a MAIN/LAUNCHER
 * intent for this package and builds it. The first child of its content view must be a list of the
 * four gallery titles, in SCREENS order, and tapping the third row must start the third gallery's
 * index screen.
 */
package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherListsTheFourGalleriesAndOpensTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // With the package set on the intent, only this app's launcher activities are returned, so
        // a second launcher entry in the manifest fails the size check below.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        // The activity class is loaded from the resolved name rather than written out, so the test
        // follows whichever activity the manifest marks as launcher.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(start, launcher).setup().get();

        // Assumes the ListView is the layout root, so it sits as child 0 of android.R.id.content.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        int[] titles = {
                R.string.Photogallery_1608504307_95b77fcd57_activity_title,
                R.string.Photogallery_1608504761_f044f83dd1_activity_title,
                R.string.Photogallery_1608504935_00bbb2b51f_activity_title,
                R.string.Photogallery_1608505128_54a157ac84_activity_title,
        };
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(app.getString(titles[i]), list.getItemAtPosition(i));
        }

        // Position 2 with id 2 is the third title, which maps to
        // Photogallery_1608504935_00bbb2b51f. getNextStartedActivity only reads the recorded
        // intent; nothing is launched.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(Photogallery_1608504935_00bbb2b51f.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
