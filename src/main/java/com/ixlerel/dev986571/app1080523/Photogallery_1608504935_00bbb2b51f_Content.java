/*
 * Shows a swipeable gallery of images bundled as app assets, one page per entry in a string array,
 * with menu actions to toggle captions, share the current image or set it as wallpaper. The pager
 * adapter builds a viewer fragment for each position from parallel file, title and caption arrays,
 * and keeps weak references to live fragments so the caption toggle can reach them. Sharing copies
 * the asset into private storage and exposes it through a file provider URI. Setting a wallpaper
 * checks storage write permission, copies the asset to a public pictures folder, finds or creates
 * its media store entry and offers a "set as" chooser, with a WallpaperManager fallback. The
 * captionState flag is shared by all pages: it is saved across recreation, pushed to pages as they
 * scroll in, and read when new fragments are built.
 */
package com.ixlerel.dev986571.app1080523;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev986571.app1080523.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1608504935_00bbb2b51f_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper is shared by every instance of this activity; it is only used for the
     * theme check in isParentReachable.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    int currentIndex = -1;
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * This private flag is only read, so onCreate always applies the start index from the
     * launching intent.
     */
    private boolean restoreIndex = true;

    /**
     * Read once when the activity is constructed; when false, the wallpaper menu entries are left
     * out and both wallpaper methods return at once.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException or by the receiver, so
     * the success toast appears only while this activity is waiting for a change it started.
     */
    private boolean wallpaperPending = false;
    /**
     * Kept in a field so the rationale dialog's listener, which runs later, requests permission
     * with the same code that onRequestPermissionsResult checks.
     */
    private int pendingRequestCode;

    private boolean captionsEnabled = true;
    /**
     * Caption visibility shared by all pages; it starts from captionsEnabled, is restored from the
     * "CaptionState" key and is flipped by the captions menu item.
     */
    private boolean captionState = captionsEnabled;
    private CaptionPreferences imageLoader = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608504935_00bbb2b51f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart with the same background
        // choice, e.g. DetailOverrides_UnpinnedNoImage becomes DetailOverrides_PinnedNoImage; any
        // other style id is returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation is offered only when the theme helper reports the "material" theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1608504935_00bbb2b51f_activity_title);

        // A saved bundle wins over the default, and a bundle lacking the key yields true;
        // onRestoreInstanceState later reads the same key again.
        captionState = (savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled);
        // Assigned before the adapter is created below, because getItem passes this object to
        // every fragment it builds.
        imageLoader = CaptionPreferences.getInstance(this);

        // Register the receiver for wallpaper change intents.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp of gap between pages to pixels for the current density, e.g. 32 px on a
        // screen with a density factor of 2.0.
        pager.setPageMargin(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        // set current page, if applicable
        if (restoreIndex) {

            final Bundle extras = getIntent().getExtras();
            // The "index_position" extra picks the starting page; missing extras or a missing key
            // give -1, which leaves the pager on its default first page, and false jumps there
            // without a scroll animation.
            final int indexToSet = (extras != null) ? extras.getInt("index_position", -1) : -1;
            if (indexToSet != -1)
                pager.setCurrentItem(indexToSet, false);
        }

        // The same content ad load is repeated in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group id, not the item id, identifies the action: onContextItemSelected switches on
        // group 1 for wallpaper and 3 for share, while every item id here is 0.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // captionsEnabled is private and only ever true, so in practice only the wallpaper
            // item can be removed here.
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            // Added in code rather than inflated, with id R.id.share so onOptionsItemSelected
            // handles it, and pinned as a toolbar icon.
            final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the wallpaper change receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Read before the switch so sharing and the caption toggle act on the photo currently
        // visible.
        final int index = pager.getCurrentItem();

        switch (item.getItemId()) {

            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;

            case R.id.share:
                final Intent shareChooser = createShareChooser(index);
                // A null chooser means sharing is off or the asset could not be copied, so nothing
                // is started.
                if (shareChooser != null)
                    startActivity(shareChooser);
                return true;

            case R.id.captions:
                // The visible page updates with an animation. Other pages are only reachable through
                // weak references, and cleared or collected ones are skipped. They get
                // captionState from getItem when they are recreated.
                captionState = !captionState;
                updateFragmentCaption(index, captionState, true);
                // Every position is visited, but only fragments whose weak reference still holds
                // are touched; the current index is skipped since it was already updated with
                // animation above.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment found = null;
                    WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
                    if (fragmentRef != null)
                        found = fragmentRef.get();
                    PhotoViewerFragment fragment = (PhotoViewerFragment) found;
                    if (i != index) {
                        if (fragment != null)
                            fragment.setCaptionsVisible(captionState, false);
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        final int index = pager.getCurrentItem();

        // The current item is a page index from 0, so this only rules out a value of -1.
        if (index != View.NO_ID) {
            final int groupId = item.getGroupId();
            switch (groupId) {

                case 1:
                    if (wallpaperEnabled)
                        checkPermissionAndSetWallpaper();
                    return true;

                // No item in group 2 is added by onCreateContextMenu; the selection is simply
                // consumed.
                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        final Intent chooserIntent = createShareChooser(index);
                        if (chooserIntent != null)
                            startActivity(chooserIntent);
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Runs after onCreate on recreation and reads the same bundle key, so both reads agree.
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // pre-set caption states in neighbor fragments
        updateFragmentCaption(position, captionState, false);
        // position is the page on the left of the scroll and position + 1 the one coming in; on
        // the last page position + 1 is out of range and updateFragmentCaption ignores it.
        updateFragmentCaption(position + 1, captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int page) {
    }

    @Override
    public final void onPageSelected(final int position) {
        pager.selectedView = null;

        // Covers a page reached without a scroll pass, such as a jump by setCurrentItem, so it
        // still matches the current caption state.
        updateFragmentCaption(position, captionState, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 2: {
                // Code 2 comes from checkPermissionAndSetWallpaper; an empty result array (a
                // cancelled request) or a denial does nothing, and a grant applies the wallpaper
                // to the page current when the result arrives.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
            }
            return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void checkPermissionAndSetWallpaper() {
        pendingRequestCode = 2;
        // Write permission is needed because the wallpaper flow copies the image into public
        // external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a dialog is shown first and the request is made only if its
            // positive button is pressed; otherwise permission is requested at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1608504935_00bbb2b51f_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission is already held, so the wallpaper is applied without asking.
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener and the OK label; the listener tells them apart by the
        // which argument.
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, listener).setPositiveButton(android.R.string.ok, listener).create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*  ***  INTERNAL METHODS  ***  */

    private static Uri findMediaUri(final Context context, File imageFile) {
        // Looks up the image row whose DATA column equals the file's absolute path; a match with
        // id 42 yields the external images content URI with "/42" appended.
        final String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null
        );
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
            cursor.close();
            Uri uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            return uri;
        }
        if (cursor != null)
            cursor.close();
        // With no row found, an existing file gets a new row holding only its path and the
        // inserted URI is returned; a missing file gives null, which makes setWallpaperViaIntent
        // skip the chooser.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, filePath);
            return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    /**
     * Tries name plus extension, then name1, name2 and so on: if wallpaper.jpg and wallpaper1.jpg
     * exist, the result names wallpaper2.jpg.
     */
    private static String uniqueFilePath(String path, String name, String extension) {
        String newName = name + extension;
        File tempFile = new File(path, newName);
        int suffix = 0;
        while (tempFile.exists()) {
            suffix++;
            newName = name + suffix + extension;
            tempFile = new File(path, newName);
        }
        String filePath = "file://" + path + File.separator + newName;
        return filePath;
    }

    private void applyWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        // On Gingerbread and later, or when WallpaperHelper asks for it, the chooser path is used;
        // the direct stream path runs only below that API level.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useChooser()) {
            setWallpaperViaIntent(position);
        } else {
            String filePath = getPhotoPath(position);
            // getPhotoPath returns the "" literal for a missing or blank entry, and then nothing
            // is done.
            if (filePath != "") {

                try {
                    // indicate we are expecting the result soon
                    wallpaperPending = true;

                    AssetManager assetManager = getResources().getAssets();
                    // Opens the image by its path inside the app's assets; the inner finally
                    // closes the stream even when setStream throws.
                    InputStream ims = assetManager.open(filePath);

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(ims);
                    } finally {
                        ims.close();
                    }
                    getActivityTitleForAnalytics();

                } catch (IOException e) {
                    // stop waiting for result, since there will be no any
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset to a public file, resolves its media store URI and offers an
     * ACTION_ATTACH_DATA chooser so the user picks the app that sets the wallpaper.
     */
    private void setWallpaperViaIntent(final int position) {
        if (!wallpaperEnabled)
            return;

        String filePath = getPhotoPath(position);
        if (filePath != "") {
            // copy asset to a destination file
            Uri fileUri = prepareWallpaperUri(position, wallpaperEnabled);

            // look up the media store URI for the copied file
            Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
            // The media URI is null when the copy failed and its file was deleted, or when no row
            // could be found or inserted; no chooser is shown then.
            if (mediaUri != null) {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(mediaUri, "image/*");
                wallpaperIntent.putExtra("mimeType", "image/*");
                // Read and write grants let the chosen app open the media URI even without its own
                // storage permission.
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(
                        wallpaperIntent,
                        getString(R.string.set_as_chooser_title));

                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooserIntent);
                    return;

                } catch (ActivityNotFoundException e) {
                    // no app handles the chooser; fall back to WallpaperManager

                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.handleFallback(this);
                    } else {
                        try {
                            if (filePath != "") {
                                try {
                                    // indicate we are expecting the result soon
                                    wallpaperPending = true;

                                    // Same direct path as in applyWallpaper: mark pending, stream
                                    // the asset into WallpaperManager, close it in finally, and
                                    // clear the flag with a toast on IOException.
                                    AssetManager assetManager = getResources().getAssets();
                                    InputStream ims = assetManager.open(filePath);

                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    try {
                                        wallpaperManager.setStream(ims);
                                    } finally {
                                        ims.close();
                                    }
                                    getActivityTitleForAnalytics();

                                } catch (IOException ioe) {
                                    // stop waiting for result, since there will be no any
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (NullPointerException npe) {
                        }
                    }
                }
            }
        }
    }

    private Uri prepareWallpaperUri(final int position, boolean wallpaperEnabled) {
        String filePath = getPhotoPath(position);
        if (filePath != "") {
            Uri uri = Uri.parse(filePath);
            if (uri != null) {

                File wallpaperFile = null;
                String extension;
                // For an asset path ending in "sunset.png" the last segment is "sunset.png"; below
                // it becomes wallpaper.png, or wallpaper1.png if that exists.
                String name = uri.getLastPathSegment();
                // The extension keeps its leading dot, so ".png" is appended directly to the new
                // base name.
                extension = name.substring(name.lastIndexOf("."));

                // For a wallpaper the base name becomes "wallpaper" with the original extension;
                // otherwise the original name is kept, or "image" with ".jpg" when there is no
                // name.
                if (wallpaperEnabled) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }

                File wallpaperDirectory;

                // Froyo and later use the platform's public pictures directory; older versions
                // build the same folder by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "WALLPAPER FREE FIRE");
                } else {
                    wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");
                }

                if (!wallpaperDirectory.exists()) {
                    // Creates any missing parent folders too, so the first copy works on a device
                    // without the folder.
                    wallpaperDirectory.mkdirs();
                }

                String destinationPath = wallpaperDirectory.getAbsolutePath();
                if (destinationPath != null)
                    destinationPath = uniqueFilePath(destinationPath, name, extension);

                // From here uri names the destination file, not the asset.
                uri = destinationPath != null ? Uri.parse(destinationPath) : null;
                if (uri != null)
                    wallpaperFile = new File(uri.getPath());

                // A failed copy is deleted and the failure shown, and the URI is still returned.
                // findMediaUri then sees no file and returns null, so the chooser is not shown.
                if (wallpaperFile != null) {
                    // copy the asset into the file
                    try {
                        // openFd gives a descriptor only for an asset stored uncompressed; a
                        // compressed one makes it throw, which ends in the catch below.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(filePath);

                        copyAssetToFile(afd, wallpaperFile);

                        // Asks the media scanner to index the new file; findMediaUri still inserts
                        // a row itself if the scan has not finished.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                    } catch (IOException e) {
                        e.printStackTrace();
                        wallpaperFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return uri;
            } else
                return null;
        } else {
            return null;
        }
    }

    private void updateFragmentCaption(int itemPosition, boolean captionState, boolean animate) {
        // The bounds check lets callers pass neighbours like position + 1 freely; instantiateItem
        // returns the existing fragment or builds one through getItem, and refreshes its weak
        // reference.
        if ((itemPosition >= 0) && (itemPosition < adapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, itemPosition);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionState, animate);
            }
        }
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; null when sharing is off or the
     * intent could not be built.
     */
    private Intent createShareChooser(final int position) {

        if (!shareEnabled)
            return null;

        Intent shareIntent = createShareIntent(position);
        if (shareIntent != null)
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        else
            return null;
    }

    private Intent createShareIntent(final int position) {

        if (!shareEnabled)
            return null;

        // Sends the image to another app; the shared file is a private copy made below.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        String filePath = getPhotoPath(position);
        if (filePath != "") {

            String extension = filePath.substring(filePath.lastIndexOf("."));
            // A millisecond count plus the asset's extension, e.g. ".jpg", names a new file in the
            // app's private files directory.
            String fileName = System.currentTimeMillis() + extension;
            File destinationFile = new File(getFilesDir(), fileName);
            try {
                InputStream inputStream = this.getAssets().open(filePath);
                byte[] buffer = new byte[1024];
                FileOutputStream fos = new FileOutputStream(destinationFile);
                int c;
                while ((c = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    fos.write(buffer, 0, c);
                }
                fos.close();
                inputStream.close();

                // Exposes the private copy through the file provider whose authority is the
                // package name plus ".provider"; the read grant lets the receiving app open it.
                Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", destinationFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                return intent;
            } catch (Exception e) {
                // Any failure while opening, copying or building the URI returns null, so callers
                // start nothing.
                return null;
            }
        } else
            return null;
    }

    private String getPhotoPath(final int position) {
        // Maps a page index to an asset path under the gallery folder: entry "a.jpg" at position 0
        // gives ".../gallery_2/a.jpg"; an out-of-range index or a blank entry gives "".
        final String[] photo_files = getResources().getStringArray(R.array.Photogallery_1608504935_00bbb2b51f_photo_files);

        String filePath = "";
        if ((position >= 0) && (position < photo_files.length)) {
            if (!"".equals(photo_files[position])) {
                filePath = "Photogallery_1608504935_00bbb2b51f/gallery_2/" + photo_files[position];
            }
        }

        return filePath;
    }

    /**
     * Copies through 8 KB buffers; any IOException is printed and rethrown so prepareWallpaperUri
     * deletes the partial file and shows the failure toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keep the map from holding destroyed fragments; entries are cleared
         * rather than removed, so there is one key per position ever instantiated.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null if resources or any array are unavailable; titles and captions are
            // indexed by the same position, so each must have at least as many entries as the
            // files array that sets getCount.
            Fragment fragment = null;

            Resources res = getResources();
            if (res != null) {
                String[] photo_files = res.getStringArray(R.array.Photogallery_1608504935_00bbb2b51f_photo_files);
                String[] photo_titles = res.getStringArray(R.array.Photogallery_1608504935_00bbb2b51f_photo_titles);
                String[] photo_captions = res.getStringArray(R.array.Photogallery_1608504935_00bbb2b51f_photo_captions);

                if ((photo_files != null) && (photo_titles != null) && (photo_captions != null)) {

                    // Uses captionState as it is now, so a page built after a toggle matches the
                    // other pages.
                    fragment = PhotoViewerFragment.newInstance("Photogallery_1608504935_00bbb2b51f/gallery_2/" + photo_files[position],
                            photo_titles[position], photo_captions[position], captionState, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached at this position or builds one
            // through getItem.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                // The old reference for this position is cleared before a new one replaces it.
                if (fragmentRef != null)
                    fragmentRef.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(viewerFragment));
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference after the superclass removes the fragment makes the caption
            // loop skip that position.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            // Page count is the length of the files array, read afresh on each call.
            return getResources().getStringArray(R.array.Photogallery_1608504935_00bbb2b51f_photo_files).length;
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending; any wallpaper change
     * broadcast that arrives while the flag is set counts as success.
     */
    final class WallpaperResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only react if we're expecting the result
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
