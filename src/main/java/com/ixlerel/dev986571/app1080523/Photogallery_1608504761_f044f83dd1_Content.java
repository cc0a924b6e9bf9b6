/*
 * Shows a swipeable gallery of photos bundled as app assets, whose file names, titles and captions
 * come from three string-array resources, and lets the user set the current photo as wallpaper,
 * share it, or toggle captions. PhotoPagerAdapter builds one PhotoViewerFragment per file name and
 * keeps weak references to live pages, so a caption toggle can reach them without keeping them
 * alive. Caption visibility is one flag, saved under "CaptionState" and pushed to pages when they
 * are created, scrolled, selected or toggled. Setting a wallpaper first needs the write-storage
 * permission. It then either streams the asset straight into WallpaperManager or copies it into a
 * public Pictures subfolder, registers it with MediaStore and offers a "set as" chooser. Sharing
 * copies the asset into internal storage and hands out a FileProvider URI.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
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

public class Photogallery_1608504761_f044f83dd1_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Request code for the storage permission; onRequestPermissionsResult matches on it to resume
     * setting the wallpaper once access is granted.
     */
    private static final int PERMISSION_REQUEST_FILE_SAVE = 2;

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    int pendingPosition = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the starting intent.
     */
    private boolean restoreIntentIndex = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu items and both
     * wallpaper methods.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Seeds the first caption state on a fresh launch and decides whether the captions menu item
     * is kept.
     */
    private boolean captionsAvailable = true;

    /**
     * Set just before a permission request so the rationale dialog's listener, which runs later,
     * can read it.
     */
    private int permissionRequestCode;

    // region Wallpaper setting
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Raised just before WallpaperManager.setStream and lowered by the receiver or on an
     * IOException. The success toast therefore appears only for changes this activity started.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy. It clears
     * the flag after one toast, so later wallpaper changes made elsewhere stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
    /**
     * With the permission already granted, this sets the current page as wallpaper at once.
     * Otherwise it requests the permission, after a rationale dialog when the system asks for one.
     * The answer arrives in onRequestPermissionsResult, which uses the page that is current at
     * that later moment.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = PERMISSION_REQUEST_FILE_SAVE;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(viewPager.getCurrentItem());
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int buttonId) {
                        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1608504761_f044f83dd1_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(getString(R.string.file_save_permission_request), listener);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_FILE_SAVE);
            }
        }
    }
    /**
     * Does nothing when wallpapers are disabled. GINGERBREAD is API 9, so the direct
     * WallpaperManager branch runs only on older devices, and only when
     * WallpaperHelper.useChooser() returns false. Every other case goes through
     * setWallpaperWithChooser.
     */
    private void setWallpaper(final int currentPosition) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            setWallpaperWithChooser(currentPosition);
        } else {
            final String photoPath = getPhotoPath(currentPosition);
            // getPhotoPath yields "" when the position has no photo, and then nothing is
            // attempted.
            if (photoPath != "") {
                try {
                    // The flag must be up before setStream, because setting the stream triggers
                    // the wallpaper-changed broadcast that the receiver checks.
                    wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(Photogallery_1608504761_f044f83dd1_Content.this).setStream(inputStream);
                    } finally {
                        // The asset stream is closed even if setStream throws, and the IOException
                        // still reaches the catch below.
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(Photogallery_1608504761_f044f83dd1_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Copies the photo out as a public file named after "wallpaper", looks up or creates its
     * MediaStore content URI, and offers an ACTION_ATTACH_DATA chooser so the user picks the app
     * that applies it. If no activity can take the chooser, it uses WallpaperHelper's fallback
     * when one exists, or else streams the asset directly as setWallpaper does.
     */
    private void setWallpaperWithChooser(final int currentPosition) {
        if (!wallpaperEnabled) {
            return;
        }
        final String photoPath = getPhotoPath(currentPosition);
        if (photoPath != "") {
            // wallpaperEnabled is always true at this point because of the early return, so the
            // export names the file "wallpaper" plus the original extension.
            Uri fileUri = exportPhotoToGallery(currentPosition, wallpaperEnabled);
            File imageFile = new File(fileUri.getPath());
            Uri imageUri = findOrInsertMediaUri(this, imageFile);
            if (imageUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("mimeType", "image/*");

                // Both grants go with the content URI so the app picked in the chooser can open
                // the image.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                String screenTitle = getString(R.string.set_as_chooser_title);

                Intent chooser = Intent.createChooser(intent, screenTitle);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    Photogallery_1608504761_f044f83dd1_Content.this.startActivity(chooser);
                }
                catch (ActivityNotFoundException e) {
                    // Reached when startActivity finds no handler for the chooser.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.handleFallback(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                try {
                                    // Same direct path as in setWallpaper: the flag goes up first,
                                    // and an IOException lowers it and shows a failure toast.
                                    wallpaperSetPending = true;
                                    InputStream inputStream = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(Photogallery_1608504761_f044f83dd1_Content.this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioEx) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(Photogallery_1608504761_f044f83dd1_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException npe)
                        {
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region Export and share features
    private static void copyAssetToFile(AssetFileDescriptor afd, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());
            byte[] buf = new byte[8192];
            int len;
            out = new BufferedOutputStream(new FileOutputStream(dst));
            // read returns -1 only at end of stream; each pass writes exactly the bytes it read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
    }
    private static String buildUniqueFileUri(String path, String baseName, final String extension) {
        String fileName = baseName + extension;
        File newFile = new File(path, fileName);
        int count = 0;
        while (newFile.exists()) {
            count++;
            fileName = baseName + count + extension;
            newFile = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }
    /**
     * This finds the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content URI. For example, row id 42 gives EXTERNAL_CONTENT_URI with "/42" appended. With
     * no match it inserts a row holding only DATA, but only if the file exists. If the file is
     * missing it returns null, and the caller then starts no chooser.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        // MediaStore stores the full path in DATA, so the absolute path is used for an exact
        // match.
        final String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    private Uri exportPhotoToGallery(final int currentPosition, boolean isWallpaper) {
        Uri uri = null;
        final String photoPath = getPhotoPath(currentPosition);
        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                // extract the target name
                final String lastPathSegment = uri.getLastPathSegment();
                // For example, an asset ending in "sunset.jpg" has last segment "sunset.jpg" and
                // extension ".jpg", so a wallpaper export is saved as wallpaper.jpg, or
                // wallpaper1.jpg and so on if that name is taken.
                int extensionIndex = lastPathSegment.lastIndexOf(".");
                String extension = lastPathSegment.substring(extensionIndex);
                String baseName = "image";
                if (isWallpaper) {
                    final String filename = "wallpaper";
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extensionIndex = lastPathSegment.lastIndexOf(".");
                        extension = lastPathSegment.substring(extensionIndex);
                    } else {
                        extension = ".jpg";
                    }
                    baseName = filename;
                } else {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        baseName = lastPathSegment;
                    } else {
                        extension = ".jpg";
                    }
                }
                // decide destination folder
                File destFolder;
                // getExternalStoragePublicDirectory exists from FROYO (API 8); older builds
                // assemble the same Pictures path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            , File.separator + "WALLPAPER FREE FIRE");
                } else {
                    destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");
                }
                if (!destFolder.exists()) {
                    // mkdirs also creates any missing parent folders.
                    destFolder.mkdirs();
                }

                File newFile = null;
                Uri newFileUri = null;
                String newFileUriString = null;

                final String pathName = destFolder.getAbsolutePath();
                if (pathName != null) {
                    // The unique name is chosen before copying, so an earlier export is never
                    // overwritten.
                    newFileUriString = buildUniqueFileUri(pathName, baseName, extension);
                }
                if (newFileUriString != null) {
                    newFileUri = Uri.parse(newFileUriString);
                    if (newFileUri != null) {
                        newFile = new File(newFileUri.getPath());
                    }
                }

                if (newFile != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        // openFd works only for assets stored uncompressed in the package. A
                        // failure here deletes any partial copy and is shown to the user.
                        AssetFileDescriptor afd = assetManager.openFd(photoPath);
                        copyAssetToFile(afd, newFile);
                        // The scan broadcast makes the new file show up in gallery apps and lets
                        // the MediaStore lookup in findOrInsertMediaUri find its row.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial file is removed so a broken image is not left in the public
                        // folder.
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return newFileUri;
            }
        }

        return null;
    }
    /**
     * Copies the asset into the app's internal files directory under the current time in
     * milliseconds plus the original extension, so repeated shares never collide. It then wraps
     * the file in a content URI from FileProviderWrapper, using the authority packageName +
     * ".provider", and attaches that URI as EXTRA_STREAM with a read grant. Returns null when
     * sharing is off, when the position has no photo, or on any exception while copying.
     */
    private Intent createShareIntent(final int currentPosition) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            final String photoPath = getPhotoPath(currentPosition);
            if (photoPath != "") {
                int extensionIndex = photoPath.lastIndexOf(".");
                String extension = photoPath.substring(extensionIndex);
                String fileName = System.currentTimeMillis() + extension;
                try {
                    InputStream input = getAssets().open(photoPath);
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    File f = new File(getFilesDir(), fileName);
                    FileOutputStream fos = new FileOutputStream(f);
                    // The loop stops once read returns no more bytes.
                    while ((size = input.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, size);
                    }
                    fos.close();
                    input.close();
                    // Files in internal storage cannot be opened by other apps directly; the
                    // content URI with the read grant lets the receiving app read this one.
                    Uri photoLocationUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", f);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, photoLocationUri);
                } catch (Exception e) {
                    return null;
                }
                return intent;
            }
        }

        return null;
    }
    /**
     * Wraps the share intent in a chooser titled from share_using. A null from createShareIntent
     * passes through, and callers then start nothing.
     */
    private Intent createShareChooser(final int currentPosition) {
        if (shareEnabled) {
            Intent intent = createShareIntent(currentPosition);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return null;
    }
    // Asset path of the photo at the given position, or "" when there is none
    private String getPhotoPath(final int position) {
        // The array holds bare file names. A position out of range, or an entry that is empty,
        // yields "". Otherwise the name is joined to the gallery's asset folder prefix, the same
        // prefix getItem uses.
        String[] photos = getResources().getStringArray(R.array.Photogallery_1608504761_f044f83dd1_photo_files);
        if (position >= 0 && position < photos.length && !"".equals(photos[position])) {
            return "Photogallery_1608504761_f044f83dd1/gallery_1/" + photos[position];
        }
        return "";
    }
    // endregion

    final public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. An entry is replaced when a page is instantiated and cleared
         * when it is destroyed, so an entry may be empty but never keeps a fragment alive.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo-file array. getItem indexes the titles and
            // captions arrays with the same position, so they must be at least as long.
            return getResources().getStringArray(R.array.Photogallery_1608504761_f044f83dd1_photo_files).length;
        }

        @Override
        public final void destroyItem (final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
            // Clearing after super.destroyItem leaves the map entry empty rather than pointing at
            // a removed fragment.
            WeakReference<Fragment> weakRef = fragmentCache.get(position);
            if (weakRef != null) {
                weakRef.clear();
            }
        }

        @Override
        public final Fragment getItem(final int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photos = res.getStringArray(R.array.Photogallery_1608504761_f044f83dd1_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1608504761_f044f83dd1_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1608504761_f044f83dd1_photo_captions);
                if (photos != null && titles != null && captions != null) {
                    // Each new page receives the current captionsVisible value and the shared
                    // CaptionPreferences instance.
                    return PhotoViewerFragment.newInstance("Photogallery_1608504761_f044f83dd1/gallery_1/" + photos[position],
                                                            titles[position], captions[position],
                                                            captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // FragmentStatePagerAdapter returns the fragment it already holds for this position,
            // or calls getItem to create one.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                final WeakReference<Fragment> weakRef = fragmentCache.get(position);
                if (weakRef != null) {
                    weakRef.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    /**
     * Initialised from captionsAvailable, which is declared earlier, so its value is ready here.
     * onCreate and onRestoreInstanceState then overwrite it with the saved "CaptionState".
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Set in onCreate to the CaptionPreferences instance and handed to every page the adapter
     * creates.
     */
    private CaptionPreferences imageLoader = null;

    /**
     * Positions outside the adapter's range are ignored, for example position + 1 while the last
     * page is being dragged. instantiateItem is used to fetch the fragment the adapter holds for
     * that position.
     */
    private void setCaptionsVisibleAt(final int position, final boolean visible, final boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // During a swipe the outgoing and incoming pages both show the current caption state,
        // without animation so the drag is not disturbed.
        setCaptionsVisibleAt(position, captionsVisible, false);
        setCaptionsVisibleAt(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageSelected(final int position) {
        viewPager.selectedView = null;
        setCaptionsVisibleAt(position, captionsVisible, false);
    }

    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener listener) {
        // Both buttons read OK and share one listener, which requests the permission only when it
        // gets BUTTON_POSITIVE.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                    .setNeutralButton(android.R.string.ok, listener)
                    .setPositiveButton(android.R.string.ok, listener);

        builder.create().show();
    }

    // region Basic activity stuff
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1608504761_f044f83dd1_activity_title);
        // A recreated activity restores the saved flag, defaulting to true if the key is absent; a
        // fresh launch starts from captionsAvailable.
        captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;
        imageLoader = CaptionPreferences.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here for the activity's whole lifetime; onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        final float pageMargin = 16f;
        // Turns the 16dp page gap into pixels for this screen; on a display with density 2.0 it
        // gives 32 px.
        int pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pageMargin, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pixels);
        viewPager.setAdapter(pagerAdapter);
        // This activity receives the page callbacks that keep captions in step while swiping.
        viewPager.setOnPageChangeListener(this);

        // Extract additional data from the intent
        int savedIndex = -1;
        if (restoreIntentIndex) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                savedIndex = extras.getInt("index_position", -1);
            }
            // -1 means the intent carried no index. The jump is made without smooth scrolling, so
            // the start page opens directly.
            if (savedIndex != -1) {
                viewPager.setCurrentItem(savedIndex, false);
            }
        }

        LinearLayout contentAdLayoutView = (LinearLayout)findViewById(R.id.contentAdLayout);
        // The same placement is loaded again when onDelayedAdLoad is called.
        AdLoader.loadAd(this, contentAdLayoutView, AdPlacement.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reapplies the saved caption state with the same key and default as onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Same key that onCreate and onRestoreInstanceState read back.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayoutView = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayoutView, AdPlacement.CONTENT);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned counterparts, so UnpinnedNoImage
        // becomes PinnedNoImage. Any other style id is returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return detailOverridesResId;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608504761_f044f83dd1_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * One shared instance serves every activity of this class.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected boolean isParentReachable() { // Override from AndromoActivity
        // The up-navigation parent counts as reachable only when the material theme is active.
        return themeHelper.isTheme(this, "material");
    }
    // endregion

    // region Context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The group id identifies the action: 1 is wallpaper and 3 is share. Item ids are all 0,
        // which is why onContextItemSelected switches on the group.
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPosition = viewPager.getCurrentItem();
        // With no current page there is no photo to act on, so the item goes to the superclass.
        if (currentPosition == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Set wallpaper
                    checkPermissionThenSetWallpaper();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    // Share
                    Intent shareChooser = createShareChooser(currentPosition);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }
    // endregion

    // region Options menu
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The inflated menu is trimmed to the features that are on. Share is then added at runtime
        // as an always-visible action with an icon.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Uses the id R.id.share so onOptionsItemSelected can route it like an inflated item.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int current;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                // This item was removed in onCreateOptionsMenu when wallpapers are disabled, and
                // setWallpaper checks the flag again.
                checkPermissionThenSetWallpaper();
                return true;
            case R.id.share:
                current = viewPager.getCurrentItem();
                Intent shareChooser = createShareChooser(current);
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.captions:
                // The current page animates the change. The other cached pages switch without
                // animation. Pages not in the cache pick up the new flag when getItem creates
                // them.
                captionsVisible = !captionsVisible;
                current = viewPager.getCurrentItem();
                setCaptionsVisibleAt(current, captionsVisible, true);

                // update the other cached pages
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // A missing or cleared reference gives null, and the cast lets null through,
                    // so the check below skips such pages.
                    WeakReference<Fragment> weakRef = pagerAdapter.fragmentCache.get(i);
                    if (weakRef != null) {
                        cached = weakRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
                    if (i != current && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_FILE_SAVE: {
                // The result arrays are empty when the request is interrupted, so the length check
                // guards the index.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //set wallpaper now
                    setWallpaper(viewPager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    // endregion
}
