/*
 * Checks setting photo 1 as wallpaper from both screens of each gallery. With storage permission,
 * the photo is copied into Pictures/WALLPAPER FREE FIRE and a chooser wrapping ACTION_ATTACH_DATA
 * for a media store URI is started. Without it, the screen asks with request code 2, shows a
 * rationale dialog when one is due, and goes on only once the permission is granted. When no
 * activity can take the attach intent, the wallpaper is set directly and a single toast reports
 * it.
 */
package com.ixlerel.dev986571.app1080523;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import phone.MediaStoreProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneHasAMediaStore() {
        // Runs before each test, so media store inserts go to MediaStoreProvider, which keeps
        // paths in memory and answers an insert with the given URI plus the row's 1-based number.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private Activity open(int gallery, int screen) {
        // Both screens get index_position 1; on the pager it opens photo 1, the same photo the
        // index test long-presses.
        Intent intent = new Intent(app, Galleries.SCREENS[gallery][screen]).putExtra("index_position", 1);
        return Robolectric.buildActivity(Galleries.SCREENS[gallery][screen].asSubclass(Activity.class), intent).setup().get();
    }

    /** Asks for photo 1 as wallpaper: long-press on the index, the options menu on the pager. */
    private static void setAsWallpaper(Activity activity, int screen) {
        // Screen 0 is the index, any other value the pager.
        if (screen == 0) {
            Galleries.chooseFromContextMenu(Galleries.cell(activity, 1), "Set as wallpaper");
        } else {
            activity.onOptionsItemSelected(new RoboMenu(activity).add(0, R.id.set_as_wallpaper, 0, "Set as wallpaper"));
        }
    }

    /** The next activity started, past the system's permission dialogs. */
    private static Intent started(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        // Permission requests show up as started intents with ACTION_REQUEST_PERMISSIONS; they are
        // skipped, so the caller sees the next real start or null.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadow.getNextStartedActivity();
        }
        return intent;
    }

    /** The n-th copy made into Pictures: wallpaper.png, wallpaper1.png, and so on. */
    private static byte[] copy(int n) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WALLPAPER FREE FIRE");
        // For example, n 0 reads wallpaper.png and n 2 reads wallpaper2.png.
        return Galleries.read(new FileInputStream(new File(folder, "wallpaper" + (n == 0 ? "" : String.valueOf(n)) + ".png")));
    }

    private byte[] photo(int gallery) throws Exception {
        return Galleries.read(app.getAssets().open(Galleries.assetPath(app, gallery, 1)));
    }

    @Test
    public void grantedCopiesThePhotoToPicturesAndOffersItToSetAsApps() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Files from earlier runs stay in the folder for the whole test, so each run gets the next
        // name. The fourth run, gallery 1 on the pager, reads copy(3), wallpaper3.png.
        int copies = 0;
        for (int gallery = 0; gallery < 4; gallery++) {
            for (int screen = 0; screen < 2; screen++) {
                Activity activity = open(gallery, screen);
                setAsWallpaper(activity, screen);

                assertArrayEquals(photo(gallery), copy(copies++));
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                assertEquals(app.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
                Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
                // The attach intent points at the copy's row in the media store, not at a file
                // path.
                assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
            }
        }
    }

    @Test
    public void withoutPermissionTheScreenAsksAndGoesOnOnlyWhenGranted() throws Exception {
        int copies = 0;
        for (int gallery = 0; gallery < 4; gallery++) {
            for (int screen = 0; screen < 2; screen++) {
                Activity activity = open(gallery, screen);
                ShadowActivity shadow = shadowOf(activity);
                // With no rationale due, the first press must request the permission straight
                // away, with no dialog.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
                setAsWallpaper(activity, screen);
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                assertEquals(2, request.requestCode);
                assertArrayEquals(STORAGE, request.requestedPermissions);
                // A denial must end the flow: no chooser is started.
                activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
                assertNull(started(shadow));

                // After a denial the rationale is due: only the dialog's positive button asks again.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
                setAsWallpaper(activity, screen);
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(app.getString(R.string.file_save_permission_request),
                        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                // The neutral button only closes the dialog; the same request object stays the
                // last one, so nothing new was asked.
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertSame(request, shadow.getLastRequestedPermission());
                setAsWallpaper(activity, screen);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(2, shadow.getLastRequestedPermission().requestCode);

                // The grant is recorded on the application first, so the permission check made
                // after the callback passes and the copy and chooser follow.
                shadowOf(app).grantPermissions(STORAGE);
                activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
                assertEquals(Intent.ACTION_CHOOSER, started(shadow).getAction());
                assertArrayEquals(photo(gallery), copy(copies++));
                // Permission is taken back so the next run starts without it again.
                shadowOf(app).denyPermissions(STORAGE);
            }
        }
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric now refuses starts that no activity resolves, so the attach chooser finds no
        // app and the screen is expected to fall back to WallpaperManager.
        shadowOf(app).checkActivities(true);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        for (int gallery = 0; gallery < 4; gallery++) {
            for (int screen = 0; screen < 2; screen++) {
                Activity activity = open(gallery, screen);
                // The toast count is read before each run, since ShadowToast counts across the
                // whole test.
                int toasts = ShadowToast.shownToastCount();
                setAsWallpaper(activity, screen);

                Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
                // The top-left pixel of the system wallpaper must match the asset's colour,
                // showing the photo itself was set.
                assertEquals(Galleries.photoColour(app, gallery, 1), set.getPixel(0, 0));
                // The system announces the change; a later change made elsewhere is not toasted.
                app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                shadowOf(Looper.getMainLooper()).idle();
                // Two broadcasts yield exactly one more toast, with the wallpaper_set_successfully
                // text.
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
