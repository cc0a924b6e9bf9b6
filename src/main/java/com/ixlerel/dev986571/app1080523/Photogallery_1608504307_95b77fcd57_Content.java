/*
 * Shows a swipeable gallery of photos bundled as app assets, built from three parallel
 * string-array resources holding file names, titles and captions, and lets the user toggle
 * captions, share a photo or use it as wallpaper. The pager adapter creates one viewer fragment
 * per position and keeps weak references to live fragments, so caption visibility can be pushed to
 * them when the user toggles it or swipes. Wallpaper requests first pass a storage-permission
 * check. They then either copy the asset into a public Pictures subfolder, register it with the
 * media store and open a "set as" chooser, or stream the asset straight into WallpaperManager. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast only while
 * wallpaperPending is set. Sharing copies the asset into app-private storage and exposes it
 * through a file provider URI.
 */
package com.ixlerel.dev986571.app1080523;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore.Images;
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

/**
 * Caption visibility is saved under the "CaptionState" key and read back in both onCreate and
 * onRestoreInstanceState. The first page shown can be set by the launching intent's
 * "index_position" extra.
 */
public class Photogallery_1608504307_95b77fcd57_Content extends AndromoActivity
implements ViewPager.OnPageChangeListener {

    /**
     * FragmentStatePagerAdapter destroys fragments that scroll far off screen. The weak cache lets
     * the activity reach fragments that still exist without keeping the removed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keys are pager positions. Entries are never removed; only their references are cleared,
         * so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The cached reference is cleared after the base class removes the fragment, so the
            // caption toggle loop no longer reaches a destroyed page.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count is read from the file-name array on every call. The title and caption
            // arrays need at least as many entries, or getItem would index past their ends.
            return getResources().getStringArray( R.array.Photogallery_1608504307_95b77fcd57_photo_files ).length;
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources resources = getResources();
            if (resources != null) {
                // All three arrays are indexed by the same position, so entry i of each describes
                // the same photo.
                final String[] filePaths = resources.getStringArray( R.array.Photogallery_1608504307_95b77fcd57_photo_files );
                final String[] titles = resources.getStringArray(R.array.Photogallery_1608504307_95b77fcd57_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Photogallery_1608504307_95b77fcd57_photo_captions);

                if (filePaths != null && titles != null && captions != null) {
                    // The asset path has the same form that getPhotoPath builds, for example
                    // "Photogallery_1608504307_95b77fcd57/gallery_0/a.jpg" for file name "a.jpg".
                    // Passing the current captionsEnabled makes each new fragment start in the
                    // current caption state.
                    return PhotoViewerFragment.newInstance("Photogallery_1608504307_95b77fcd57/gallery_0/" + filePaths[position],
                            titles[position],
                            captions[position],
                            captionsEnabled,
                            imageLoader);
                }
            }

            // Reached only when the resources or one of the arrays is null.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment the FragmentManager already holds for this
            // position, or calls getItem to make a new one. In both cases the cache entry is
            // replaced, so refreshPhotoFragment also keeps the cache current.
            Object ret = super.instantiateItem(container, position);
            if (ret != null){
                // The cast holds because getItem only creates PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
                WeakReference<Fragment> ref = fragmentCache.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return ret;
        }
    }

    /**
     * Handles ACTION_WALLPAPER_CHANGED. The toast appears only when this activity set
     * wallpaperPending, so wallpaper changes made elsewhere stay silent. Resetting the flag limits
     * each attempt to one toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Shared by every instance and used only by isParentReachable to test the current theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
    /**
     * Set to 2 in checkPermissionAndSetWallpaper. onRequestPermissionsResult matches the literal
     * 2, so both values must stay the same.
     */
    private int storagePermissionRequestCode;
    
    private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
        Uri uri = null;
        File destinationFile = null;
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            // Open source file
            uri = Uri.parse(photoPath);
            if (uri != null) {
                // build unique filename from asset
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot, so "beach.png" gives ".png".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper the base name becomes "wallpaper" and the original extension is
                // kept. "beach.png" is saved as "wallpaper.png", or "wallpaper1.png" if that name
                // is taken. Other copies keep the asset's own name.
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                // create directory if doesn't exist
                File pictures;
                // API 8 and later use the public Pictures directory. Older builds put together the
                // same kind of path by hand from the external storage root. Both use the same
                // fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "WALLPAPER FREE FIRE");
                } else {
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");    
                }
                
                // Creates the folder and any missing parents before uniqueFilePath checks which
                // names already exist in it.
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }

                String filePath = pictures.getAbsolutePath();
                if (filePath != null) {
                    // generate an unique filename
                    filePath = Photogallery_1608504307_95b77fcd57_Content.uniqueFilePath(filePath, fileName, fileExtension);
                } else {
                    return null;
                }

                uri = Uri.parse(filePath);
                if (uri != null) {
                    destinationFile = new File(uri.getPath());
                }

                // ...and copy file
                if (destinationFile != null) {
                    try {
                        // The source is opened from the assets with the same relative path that
                        // getPhotoPath produced.
                        final AssetFileDescriptor src = getResources().getAssets().openFd(
                                photoPath);
                        Photogallery_1608504307_95b77fcd57_Content.copyAssetToFile(src, destinationFile);
                        // notify media scanner to index the new file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting the destination removes a partly written file after a failed
                        // copy.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }
    
    /**
     * Looks for a media-store image row whose DATA column equals the file's absolute path. If one
     * exists it returns the row's content URI with its _ID appended. Otherwise, if the file
     * exists, it inserts a row holding only DATA and returns the new URI; if the file is missing
     * it returns null. The cursor is closed on both branches.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final String path = file.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();
        final Cursor c = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { BaseColumns._ID }, Images.ImageColumns.DATA + "=? ",
                new String[] { path }, null);
        if (c != null && c.moveToFirst()) {
            final int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
            c.close();
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (c != null) {
            c.close();
        }
        if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(Images.ImageColumns.DATA, path);
            return resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is logged and
     * rethrown, so the caller can delete the destination and report the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File destinationFile)
            throws IOException {
        InputStream is = null;
        OutputStream fos = null;
        try {
            is = new BufferedInputStream(src.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(destinationFile));
            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in finally, so they are released on success and on failure
            // alike.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    private static String uniqueFilePath(String savePath, String fileName, String fileExtension) {
        String filePath = fileName + fileExtension;
        int fileCounter = 0;

        File localFile = new File(savePath, filePath);
        while (localFile.exists()) {
            fileCounter++;
            filePath = fileName + fileCounter + fileExtension;
            localFile = new File(savePath, filePath);
        }

        filePath = "file://" + savePath + File.separator + filePath;

        return filePath;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set to true just before a direct setStream call. The receiver or an IOException handler sets
     * it back to false.
     */
    private boolean wallpaperPending = false;
    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, it sets the current page as wallpaper right
     * away. Otherwise it shows a rationale dialog when the system says one is due, or asks for the
     * permission directly. In both cases the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper() {
        // Storage Permissions
        storagePermissionRequestCode = 2;

        // Check if we have write permission
        int writePermission = ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            // We have permission, so go ahead with the wallpaper setting
            setWallpaper(pager.getCurrentItem());
        } else {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only BUTTON_POSITIVE leads to a permission request.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Photogallery_1608504307_95b77fcd57_Content.this,
                                                new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                storagePermissionRequestCode);
                                        break;
                                }
                            }
                        });

            } else {
                // We do not have permission, so request it from the system
                ActivityCompat
                        .requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        }
    }

    /**
     * Skips out-of-range positions, for example position + 1 while the last page is being
     * scrolled. instantiateItem returns the live fragment or creates one, and it refreshes the
     * weak cache as a side effect.
     */
    private void refreshPhotoFragment(int position, boolean enabled,
                                      boolean animate) {
        final int itemsCount = adapter.getCount();
        if (position >= 0 && position < itemsCount) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter
                    .instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(enabled, animate);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // no-op
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is in progress, both the page being left and the page coming in get the
        // current caption state, without animation.
        refreshPhotoFragment(position, captionsEnabled, false);
        refreshPhotoFragment(position + 1, captionsEnabled, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.selectedView = null;

        refreshPhotoFragment(position, captionsEnabled, false);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 2 is the one used for the storage permission. If the user grants it,
            // the wallpaper action is retried for the page that is showing now.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                // If we aren't handling this request, let our parent have it
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    int pendingIndex = -1;
    /**
     * The neutral and positive buttons are both labelled OK and share one listener. The listener
     * passed from checkPermissionAndSetWallpaper acts only on BUTTON_POSITIVE.
     */
    private void showPermissionRationale(String message, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setNeutralButton(android.R.string.ok, listener)
                .setPositiveButton(android.R.string.ok, listener).create().show();
    }

    PhotoViewPager pager;
    PhotoPagerAdapter adapter;

    /**
     * Copies the asset into internal files storage. The file is named after the current time in
     * milliseconds plus the original extension, such as "<millis>.jpg". It then wraps the file in
     * a file provider URI with the authority package name + ".provider" and grants read access. It
     * returns null when sharing is off, the position maps to no photo, or any exception is thrown.
     */
    private Intent buildShareIntent(int position) {
        if (!shareEnabled)
            return null;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            // Takes the extension with its dot from the asset path, such as ".png".
            final String fileExt = photoPath.substring(photoPath.lastIndexOf("."));
            final String fileName = System.currentTimeMillis() + fileExt;
            final File outputFile = new File(getFilesDir(), fileName);

            try {
                final InputStream assetStream = getAssets().open(photoPath);
                final byte[] buffer = new byte[1024];
                final FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                int bytesRead;
                // Copies in 1 KB chunks until read returns 0 or -1.
                while ((bytesRead = assetStream.read(buffer, 0, buffer.length)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                fileOutputStream.close();
                assetStream.close();

                Uri uriToImage = FileProviderWrapper.getUriForFile(
                        getApplicationContext(),
                        getPackageName() + ".provider",
                        outputFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                return shareIntent;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * A null result from buildShareIntent is passed back up, so callers skip startActivity when
     * there is nothing to share.
     */
    private Intent createShareChooser(int position) {
        if (!shareEnabled)
            return null;

        Intent shareIntent = buildShareIntent(position);

        Intent shareIntentChooser = null;
        if (shareIntent != null) {
            String title = getResources().getString(R.string.share_using);
            shareIntentChooser = Intent.createChooser(shareIntent, title);
        }

        return shareIntentChooser;
    }

    /**
     * Returns "" when the position is out of range or its array entry is empty. Callers check for
     * that value before touching the assets.
     */
    private String getPhotoPath(int position) {
        final String[] filePaths = getResources().getStringArray(R.array.Photogallery_1608504307_95b77fcd57_photo_files);
        if (position >= 0 && position < filePaths.length && !"".equals(filePaths[position])) {
            return ("Photogallery_1608504307_95b77fcd57/" + "gallery_0") + "/" + filePaths[position];
        }

        return "";
    }
    
    /**
     * On API 9 and later, or when WallpaperHelper.useChooser() is true, it hands off to
     * setAsImage. Otherwise it streams the asset into WallpaperManager, and the success toast
     * waits for the wallpaper-changed broadcast.
     */
    private void setWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        // Newer systems (or when forced) go through the "set as" chooser
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            setAsImage(position);
            return;
        }

        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            try {
                // The flag is set before setStream, so the broadcast that follows finds it set and
                // shows the toast.
                wallpaperPending = true;
                final InputStream assetStream = getResources().getAssets().open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(assetStream);
                } finally {
                    assetStream.close();
                }

                // we are here... success!
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                // Clearing the flag on failure keeps a later unrelated wallpaper change from
                // showing a success toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                // not much we can do about this
            }
        }
    }

    /**
     * Copies the photo into Pictures and finds or creates its media-store content URI. It then
     * opens an ACTION_ATTACH_DATA chooser so the user picks which app applies the image. If no
     * activity can handle the chooser, it uses WallpaperHelper's fallback when one exists, or else
     * sets the wallpaper directly from the asset.
     */
    private void setAsImage(int position) {
        if (!wallpaperEnabled)
            return;
        
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            // wallpaperEnabled is always true past the guard above, so the copy is saved under the
            // base name "wallpaper".
            Uri wallpaper = copyPhotoToPictures(position, wallpaperEnabled);
            Uri uri = Photogallery_1608504307_95b77fcd57_Content.findOrInsertMediaUri(this, new File(wallpaper.getPath()));
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                
                Intent setAsIntent = Intent.createChooser(
                        intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                getActivityTitleForAnalytics();
                try {
                    startActivity(setAsIntent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.handleFallback(this);
                    } else {
                        // no chooser available, set the wallpaper directly
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperPending = true;
                                    final InputStream assetStream = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(assetStream);
                                    } finally {
                                        assetStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException exc) {
                            // Do nothing...
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
      // If the bundle has no stored value, captions default to visible.
      if (state != null) {
        captionsEnabled = state.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
      super.onSaveInstanceState(state);

      if (state != null) {
        // Saved under the same key that onCreate and onRestoreInstanceState read.
        state.putBoolean("CaptionState", captionsEnabled);
      }
    }
    
    /**
     * When true, onCreate reads the starting page from the launch intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once, when the activity is constructed. It gates the context menu entry, the options
     * menu item and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Takes captionsAvailable's value when the field is initialised. onCreate and restored state
     * can then replace it.
     */
    private boolean captionsEnabled = captionsAvailable;

    /**
     * Assigned in onCreate and handed to every fragment that getItem creates.
     */
    private CaptionPreferences imageLoader = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608504307_95b77fcd57_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart. Any other style id is returned
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen can be reached only when the current theme is "material".
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
     * 2 is consumed with no action. Any other group goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
            case 1:
                if (wallpaperEnabled) {
                    checkPermissionAndSetWallpaper();
                }
                return true;

            case 2:
                return true;

            case 3:
                if (shareEnabled) {
                    final Intent shareIntentChooser = createShareChooser(position);
                    if (shareIntentChooser != null) {
                        startActivity(shareIntentChooser);
                    }
                }
                return true;
            }

            return super.onContextItemSelected(item);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1608504307_95b77fcd57_activity_title);

        // After recreation the saved caption state wins, defaulting to true. A fresh start uses
        // captionsAvailable.
        captionsEnabled = savedInstanceState != null ? savedInstanceState
                .getBoolean("CaptionState", true) : captionsAvailable;
        imageLoader = CaptionPreferences.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Set margin between pages
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        // Without this listener, swiping would not push caption state to the pages.
        pager.setOnPageChangeListener(this);

        // check whether we launched with an intent specifying a particular position
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();

            int selectedPosition = -1;
            if (bundle != null) {
                // -1 means no position was given, and the pager stays on its first page.
                selectedPosition = bundle.getInt("index_position", -1);
            }

            if (selectedPosition != -1) {
                pager.setCurrentItem(selectedPosition, false);
            }
        }

        // onDelayedAdLoad repeats this same load into contentAdLayout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group 1 routes to the wallpaper action in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            // Group 3 routes to the share action in onContextItemSelected.
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Removes the caption and wallpaper items from the inflated menu when those features
            // are off. The share item is added in code with an icon and is always shown in the
            // toolbar.
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.captions:
            // The current page changes with animation; every other live cached fragment is updated
            // without it.
            captionsEnabled = !captionsEnabled;

            int position = pager.getCurrentItem();

            refreshPhotoFragment(position, captionsEnabled, true);

            int itemsCount = adapter.getCount();
            for (int i = 0; i < itemsCount; i++) {
                // only fragments that are still alive get updated
                Fragment cached = null;
                // The entry may be missing, or its reference cleared after destroyItem. Those
                // positions get their state later, from getItem or refreshPhotoFragment.
                WeakReference<Fragment> ref = adapter.fragmentCache.get(i);
                if (ref != null) {
                    cached = ref.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cached;

                if (i != position && fragment != null) {
                    fragment.setCaptionsVisible(captionsEnabled, false);
                }
            }

            return true;
            
        case R.id.set_as_wallpaper:
            checkPermissionAndSetWallpaper();
            return true;

        case R.id.share:
            // Shares the page showing when the item is tapped. A null chooser means there is
            // nothing to share.
            final Intent shareIntentChooser = createShareChooser(pager.getCurrentItem());
            if (shareIntentChooser != null) {
                startActivity(shareIntentChooser);
            }
            return true;

        default:
            // If we didn't handle it, let our parent handle it
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }


}
