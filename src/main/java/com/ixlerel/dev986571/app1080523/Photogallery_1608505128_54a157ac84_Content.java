/*
 * Shows a swipeable pager of photos bundled as app assets, with toggled captions, sharing and a
 * set-as-wallpaper action. PhotoPagerAdapter builds one PhotoViewerFragment per entry of three
 * parallel string arrays (files, titles, captions), and the activity pushes the shared
 * captionsShown flag to fragments on scroll, page selection and menu toggle, saving it under
 * "CaptionState". Sharing copies the chosen asset into private storage and sends it through a
 * provider URI. Setting a wallpaper first checks storage permission, then either streams the asset
 * into WallpaperManager or exports it to the public Pictures folder, resolves a MediaStore URI and
 * offers an ACTION_ATTACH_DATA chooser. A receiver registered in onCreate and released in
 * onDestroy shows a toast on wallpaper-changed broadcasts.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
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
import android.view.MenuInflater;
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

public class Photogallery_1608505128_54a157ac84_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches it to
     * resume the wallpaper flow.
     */
    private static final int REQUEST_STORAGE_SETWALLPAPER = 2;
    Photogallery_1608505128_54a157ac84_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentIndex = -1;

    /**
     * Static, so one helper is shared by every instance of this activity; only isParentReachable
     * uses it.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608505128_54a157ac84_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Use an index value from {@link android.content.Intent} to set
     * the position of the photo to be shown.
     *
     * @return {@code true} if index from intent is to be used, otherwise {@code false}
     */
    private boolean useIntentIndex() {
        return true;
    }

    /**
     * Read once per instance from FeatureFlags; it gates the options menu item, the context menu
     * entry and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * Controls if the Wallpaper options menu item is to be shown.
     *
     * @return {@code true} if menu item is to be shown, otherwise {@code false}
     */
    private boolean isWallpaperEnabled() {
        return wallpaperEnabled;
    }

    /**
     * Controls if the Share options menu item is to be shown.
     *
     * @return {@code true} if menu item is to be shown, otherwise {@code false}
     */
    private boolean isShareEnabled() {
        return true;
    }

    /**
     * Controls if the Captions options menu item is to be shown.
     *
     * @return {@code true} if menu item is to be shown, otherwise {@code false}
     */
    private boolean isCaptionsEnabled() {
        return true;
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Only applyWallpaper sets this to true, just before writing the stream, so the receiver's
     * toast appears only for wallpapers applied directly by this activity and not for ones set
     * through the chooser.
     */
    private boolean wallpaperPending = false;

    /**
     * Initial value only; onCreate overwrites it from the saved state or from isCaptionsEnabled.
     */
    private boolean captionsShown = isCaptionsEnabled();

    /**
     * Passed to every fragment created in PhotoPagerAdapter.getItem, so it must be assigned before
     * the adapter is attached to the pager.
     */
    private CaptionPreferences photoLoader = null;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned counterparts; any other style is
        // returned unchanged.
        int layout = super.getDetailOverridesResId();
        switch (layout) {
        case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
            layout = R.style.DetailOverrides_PinnedWithBackgroundImage;
            break;
        case R.style.DetailOverrides_UnpinnedNoImage:
            layout = R.style.DetailOverrides_PinnedNoImage;
            break;
        }
        return layout;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to a parent is offered only when the current theme is the material one.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1608505128_54a157ac84_activity_title);

        // A missing "CaptionState" key defaults to captions shown.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = isCaptionsEnabled();
        }

        // Assigned before setAdapter below, because the adapter hands this object to each fragment
        // it creates.
        photoLoader = CaptionPreferences.getInstance(this);

        // register broadcast receiver monitoring wallpaper state changes
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole activity lifetime, so broadcasts arrive even while the activity
        // is stopped; onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages, e.g. 32 px on a screen with density
        // 2.0.
        pager.setPageMargin(
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16, getResources().getDisplayMetrics())
        );
        pager.setAdapter(pagerAdapter);
        // The page callbacks below keep each visible fragment's caption visibility in step with
        // captionsShown.
        pager.setOnPageChangeListener(this);

        if (useIntentIndex()) {
            int indexPosition = -1;
            final Intent intent;
            final Bundle extras;

            intent = getIntent();
            extras = intent.getExtras();
            if (extras != null) {
                // The index_position extra picks the starting photo; -1, used when the extra or
                // all extras are missing, leaves the pager on the page it would otherwise show.
                indexPosition = extras.getInt("index_position", -1);
            }
            if (indexPosition != -1) {
                // Passing false jumps straight to the page without a scroll animation.
                pager.setCurrentItem(indexPosition, false);
            }
        }

        // The same content ad slot is loaded again in onDelayedAdLoad.
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onStop() {
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Reloads the content ad into the same layout when the base class triggers its delayed
        // load.
        AdLoader.loadAd(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    /**
     * Releases the wallpaper receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister broadcast receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void onPageScrollStateChanged(int position) {}

    /**
     * While dragging, the page at position and the one to its right are both partly visible, so
     * both get the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        updateFragmentState(position, captionsShown, false);
        // On the last page position + 1 equals the page count, which updateFragmentState ignores.
        updateFragmentState(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {

        pager.selectedView = null;

        // The newly selected page gets the caption state without animation.
        updateFragmentState(position, captionsShown, false);
    }

    /**
     * Notifies the fragment at the given pager position of a caption state change.
     *
     * @param pPosition current pager position
     * @param pVisibility caption visibility
     * @param pAnimate control flag notifying if the fragment state should be animated
     */
    private void updateFragmentState(final int pPosition, final boolean pVisibility,
                                     final boolean pAnimate) {

        // Positions outside 0 to count - 1 are ignored, so callers may pass neighbours of the
        // first or last page.
        final int pageTotal = pagerAdapter.getCount();
        final PhotoViewerFragment fragment;

        if ((pPosition >= 0) && (pPosition < pageTotal)) {
            // instantiateItem returns the fragment the adapter already holds for this position or
            // creates one through getItem, and it also refreshes the adapter's weak reference for
            // that position.
            fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pPosition);
            if (fragment != null) {
                fragment.setCaptionsVisible(pVisibility, pAnimate);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater;
        final MenuItem item;

        menuInflater = getMenuInflater();
        // The inflated menu holds the captions and wallpaper items, which are removed when their
        // feature is off.
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!isCaptionsEnabled()) {
                menu.removeItem(R.id.captions);
            }
            if (!isWallpaperEnabled()) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (isShareEnabled()) {
            // Share is added in code under R.id.share, which onOptionsItemSelected matches, and is
            // always shown as a toolbar action.
            item = menu.add(
                    Menu.NONE, R.id.share,
                    Menu.NONE, R.string.options_menu_share
            );
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (isWallpaperEnabled()) {
            // Context items are told apart by group id (1 wallpaper, 3 share); every item has item
            // id 0, so onContextItemSelected switches on the group.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (isShareEnabled()) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position;
        final int groupId;

        // Both context actions act on the page currently shown by the pager.
        position = pager.getCurrentItem();
        if (position != -1) {

            groupId = item.getGroupId();
            switch (groupId) {
            case 1:
                if (isWallpaperEnabled()) {
                    setWallpaperWithPermission();
                }
                break;
            // Group 2 is consumed with no action; onCreateContextMenu adds no item in that group.
            case 2:
                break;
            case 3:
                if (isShareEnabled()) {
                    final Intent chooser;

                    chooser = createShareChooser(position);
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Returns null when sharing is off or the asset could not be prepared, and both callers then
     * skip startActivity.
     */
    private Intent createShareChooser(final int pPosition) {

        final Intent intent;
        final Intent chooser;

        if (isShareEnabled()) {

            intent = createShareIntent(pPosition);
            if (intent != null) {
                chooser = Intent.createChooser(
                        intent,
                        getString(R.string.share_using));
                return chooser;
            }
        }
        return null;
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * time in milliseconds plus the original extension (e.g. time 12345 and "a.jpg" give
     * "12345.jpg"), so each share writes a new file.
     */
    private Intent createShareIntent(final int pPosition) {
        if (isShareEnabled()) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String filePath = getPhotoAssetPath(pPosition);
            if (filePath != "") {
                // The extension is taken from the last '.', dot included, e.g. ".jpg".
                String fileExtension = filePath.substring(filePath.lastIndexOf("."));
                String destinationFileName = System.currentTimeMillis() + fileExtension;
                File destinationFile = new File(getFilesDir(), destinationFileName);

                try {
                    InputStream is = getAssets().open(filePath);
                    byte[] buffer = new byte[1024];
                    int cnt;
                    FileOutputStream outStream = new FileOutputStream(destinationFile);
                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    while ((cnt = is.read(buffer, 0, 1024)) > 0) {
                        outStream.write(buffer, 0, cnt);
                    }
                    outStream.close();
                    is.close();

                    // The provider authority is built from the package name plus ".provider".
                    final Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", destinationFile);

                    // Lets the app picked in the chooser read the private file through the content
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuItemId = item.getItemId();
        final int position;

        switch (menuItemId) {
        default:
            return super.onOptionsItemSelected(item);
        case R.id.share: {
            position = pager.getCurrentItem();
            Intent chooser = createShareChooser(position);
            if (chooser != null) {
                startActivity(chooser);
            }
            return true;
        }
        case R.id.captions: {
            // The current page is updated with animation; other pages still held by the adapter
            // are updated without it, and pages created later receive captionsShown through
            // getItem.
            captionsShown = !captionsShown;
            position = pager.getCurrentItem();
            updateFragmentState(position, captionsShown, true);

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment cached = null;
                // A position may have no entry or a cleared reference, and both give a null
                // fragment, which is skipped.
                WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                if (ref != null) {
                    cached = ref.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cached;

                if (i != position) {
                    if (fragment != null) {
                        fragment.setCaptionsVisible(captionsShown, false);
                    }
                }
            }

            return true;
        }
        case R.id.set_as_wallpaper: {
            setWallpaperWithPermission();
            return true;
        }
        }
    }

    /**
     * Set by setWallpaperWithPermission and read later by the rationale dialog's listener when it
     * requests the permission.
     */
    private int permissionRequestCode;

    /**
     * Maps a pager position to an asset path under the gallery folder, e.g. entry "a.jpg" becomes
     * ".../gallery_3/a.jpg"; out-of-range positions and empty entries give "", which callers check
     * before using the path.
     */
    private String getPhotoAssetPath(final int pPosition) {
        final String[] photoFiles;
        String photoAssetPath = "";

        photoFiles = getResources().getStringArray(
                R.array.Photogallery_1608505128_54a157ac84_photo_files
        );

        if ((pPosition >= 0) && (pPosition < photoFiles.length)) {
            final String photoFilePath = photoFiles[pPosition];

            if (!"".equals(photoFilePath)) {
                photoAssetPath = "Photogallery_1608505128_54a157ac84/gallery_3/" + photoFilePath;
            }
        }
        return photoAssetPath;
    }

    private void setWallpaperWithPermission() {
        permissionRequestCode = REQUEST_STORAGE_SETWALLPAPER;
        // Write access to external storage is needed because the chooser path exports the photo to
        // the public Pictures directory.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showMessageDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface pDialog, int pWhich) {
                                // The dialog's neutral and positive buttons share this listener,
                                // but only the positive button asks for the permission.
                                if (pWhich == DialogInterface.BUTTON_POSITIVE) {
                                    //Prompt the user once explanation has been shown
                                    ActivityCompat.requestPermissions(Photogallery_1608505128_54a157ac84_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_SETWALLPAPER);

            }
        } else {
            // With the permission already granted, the wallpaper flow runs right away for the
            // current page.
            setWallpaperOrShowChooserIfSet(pager.getCurrentItem());
        }
    }

    /**
     * Both buttons are labelled OK and get the same listener, which tells them apart by the button
     * constant it receives.
     */
    private void showMessageDialog(String pMessage, DialogInterface.OnClickListener pClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(pMessage)
                .setNeutralButton(android.R.string.ok, pClickListener)
                .setPositiveButton(android.R.string.ok, pClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Entry point after the permission check; it does nothing when wallpapers are disabled.
     */
    private void setWallpaperOrShowChooserIfSet(int pPosition) {
        if (!isWallpaperEnabled()) {
            return;
        }
        // old platforms set the wallpaper directly instead of offering a chooser
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
            applyWallpaper(pPosition);
            return;
        }
        // Newer platforms, or old ones where WallpaperHelper asks for a chooser, go through export
        // and an ACTION_ATTACH_DATA chooser.
        setAsWallpaper(pPosition);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_SETWALLPAPER: {
                // An empty result array means the request was cancelled, which is treated like a
                // denial and does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaperOrShowChooserIfSet(pager.getCurrentItem());
                }
            }
            break;
            default: {
                // Request codes not handled here are forwarded to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Inner class, so it reads and clears the enclosing activity's wallpaperPending flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Display a toast if a wallpaper has been set successfully,
            // but only if we initiated the wallpaper set
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Writes the asset straight into WallpaperManager. The flag is set before setStream so the
     * wallpaper-changed broadcast it causes finds it true; on IOException the flag is cleared and
     * a failure toast is shown.
     */
    private void applyWallpaper(int position) {
        String fileName = getPhotoAssetPath(position);
        if (fileName != "") {
            try {
                wallpaperPending = true;
                InputStream is = getResources().getAssets().open(fileName);
                try {
                    WallpaperManager.getInstance(this).setStream(is);
                } finally {
                    // Closes the asset stream even when setStream throws.
                    is.close();
                }
                // The returned title is not used.
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setAsWallpaper(int position) {
        if (!isWallpaperEnabled()) {
            return;
        }

        String fileName = getPhotoAssetPath(position);
        if (fileName != "") {
            // The asset is copied to shared storage first, because the chooser target is given a
            // MediaStore content URI rather than an asset path.
            final Uri fileUri = exportPhotoToStorage(position, isWallpaperEnabled());

            final File fileExport = new File(fileUri.getPath());
            // Finds or creates a MediaStore row for the exported file; null when the file does not
            // exist, e.g. after a failed copy.
            final Uri contentUri = findMediaStoreUri(this, fileExport);

            // With no content URI nothing is launched and no message is shown.
            if(contentUri != null) {
                final Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setWallpaperIntent.setDataAndType(contentUri, "image/*");
                setWallpaperIntent.putExtra("mimeType", "image/*");
                // Read and write grants let the chosen app open the image through the content URI.
                setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final String chooserTitle = getString(R.string.set_as_chooser_title);
                final Intent chooserIntent = Intent.createChooser(setWallpaperIntent, chooserTitle);
                // NEW_TASK starts the chooser in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.handleFallback(this);
                    } else {
                        try {
                            applyWallpaper(position);
                        } catch (NullPointerException e2) {
                            return;
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhotoToStorage(int pPosition, boolean pWallpaper) {
        Uri fileUri = null;
        String sourcePath = getPhotoAssetPath(pPosition);

        if (sourcePath != "") {

            String fileName;
            String fileExtension;
            String destinationPath;
            Uri uri = Uri.parse(sourcePath);
            if (uri != null) {

                fileName = uri.getLastPathSegment();
                // Extension from the last '.', dot included; e.g. "sunset.png" gives ".png".
                fileExtension = fileName.substring(fileName.lastIndexOf("."));

                // For wallpaper exports "sunset.png" becomes base name "wallpaper" with ".png"; an
                // empty name falls back to "wallpaper.jpg", or "image.jpg" for other exports.
                if (pWallpaper) {
                    if ((fileName != null) && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else if ((fileName == null) || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File dirFile;
                // Froyo and later ask the platform for the public Pictures directory; older builds
                // build the same path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "WALLPAPER FREE FIRE");
                } else {
                    dirFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "WALLPAPER FREE FIRE");
                }

                if (!dirFile.exists()) {
                    // The mkdirs result is not checked; a missing folder shows up as an
                    // IOException during the copy.
                    dirFile.mkdirs();
                }
                destinationPath = dirFile.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFileUri(destinationPath, fileName,
                            fileExtension);
                }

                File destinationFile = null;
                if (destinationPath != null) {
                    fileUri = Uri.parse(destinationPath);
                    if (fileUri != null) {
                        destinationFile = new File(fileUri.getPath());
                    }
                }
                if (destinationFile != null) {
                    try {
                        // openFd gives a descriptor into the package; AssetManager can only do
                        // this for assets stored uncompressed and throws an IOException otherwise.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(sourcePath);
                        copyAssetToFile(fd, destinationFile);

                        // Asks the media scanner to index the new file so other apps and
                        // MediaStore queries can see it.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri)
                        );

                    } catch (IOException e) {
                        // A failed copy is deleted and the failure shown. The URI of the intended
                        // file is still returned, and findMediaStoreUri returns null when that file
                        // does not exist.
                        e.printStackTrace();
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds its
     * content URI from the row id. If no row matches, it inserts one for a file that exists and
     * returns null for a missing file. The cursor is closed in finally on every path.
     */
    private static Uri findMediaStoreUri(final Context context, final File file) {
        Uri contentUri = null;
        Cursor cursor = null;
        String filePath = file.getAbsolutePath();

        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{BaseColumns._ID},
                    MediaStore.MediaColumns.DATA + "=? ",
                    new String[]{filePath}, null
            );

            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used, e.g. id 42 gives the images content URI
                // with "/42" appended.
                int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    contentUri = null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contentUri;
    }

    private static String uniqueFileUri(String exportFolder, String fileName, String fileExtension) {
        String uniqueFileName = fileName + fileExtension;
        File destinationFile = new File(exportFolder, uniqueFileName);
        int counter = 0;
        while (destinationFile.exists()) {
            counter++;
            uniqueFileName = fileName + counter + fileExtension;
            destinationFile = new File(exportFolder, uniqueFileName);
        }

        return "file://" + exportFolder + File.separator + uniqueFileName;
    }

    /**
     * Streams the asset into outFile through 8192-byte buffered streams, logging and rethrowing
     * any IOException so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outFile)
            throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outFile));
            // Reads until end of stream (-1), writing only the bytes actually read each time.
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered output also flushes its remaining buffered bytes to the
                    // file.
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Reads the caption state again with the same key and default as onCreate; this callback runs
     * after onStart, so both reads see the same saved value.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        if (savedInstanceState != null)
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the caption visibility state
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The key must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    /**
     * Fragment-state adapter that also keeps a weak reference per position, so the caption toggle
     * can reach pages already created without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by pager position; a cleared or collected reference stays in the map and returns
         * null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final Fragment getItem(int position) {
            // Builds the page from three parallel arrays indexed by the same position, so the
            // titles and captions arrays need at least as many entries as the files array that
            // getCount uses.
            final Resources resources = getResources();
            final String[] files;
            final String[] titles;
            final String[] captions;
            final PhotoViewerFragment fragment;

            if (resources != null) {

                files = resources.getStringArray(R.array.Photogallery_1608505128_54a157ac84_photo_files);
                titles = resources.getStringArray(R.array.Photogallery_1608505128_54a157ac84_photo_titles);
                captions = resources.getStringArray(R.array.Photogallery_1608505128_54a157ac84_photo_captions);

                if (files == null || titles == null || captions == null) {
                    return null;
                }

                // The current captionsShown is passed in so a newly created page starts in the
                // same caption state as the others.
                fragment = PhotoViewerFragment.newInstance(
                        "Photogallery_1608505128_54a157ac84/gallery_3/" + files[position],
                        titles[position], captions[position], captionsShown,
                        photoLoader);

                return fragment;
            }

            return null;
        }

        @Override
        public final int getCount() {
            // The page count is read from the files array on every call.
            return getResources().getStringArray(
                    R.array.Photogallery_1608505128_54a157ac84_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns either the fragment it already holds or a new one from
            // getItem; either way the old reference for this position is cleared and replaced.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // called when a fragment is being removed from the pager
            super.destroyItem(container, position, object);
            // Only clears the reference; the entry stays in the map, so the caption loop finds a
            // null fragment and skips that position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }
}
