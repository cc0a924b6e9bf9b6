/*
 * Shows a grid of photo thumbnails read from the APK's assets and lets the user open one, set it
 * as wallpaper or share it. onCreate sizes square cells from the display and builds a PhotoAdapter
 * whose view holders send taps to onIndexSelected and long presses to a context menu whose item id
 * is the adapter position. onContextItemSelected dispatches by group id. The wallpaper action
 * stores the position in pendingPosition, may wait for the WRITE_EXTERNAL_STORAGE result in
 * onRequestPermissionsResult, and then calls setAsWallpaper. Setting a wallpaper either streams
 * the asset into WallpaperManager or copies it to public Pictures storage, resolves a MediaStore
 * URI and offers a Set As chooser; isWallpaperPending lets the receiver registered in onCreate
 * show a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Index screen for one photo gallery. It is also the IndexListener handed to its own adapter, so
 * thumbnail taps come back to onIndexSelected.
 */
public class Photogallery_1608504307_95b77fcd57 extends AndromoActivity implements IndexListener {

    /**
     * Shared by all instances and read only by isParentReachable.
     */
    private static ThemeHelper themeHelper = new ThemeHelper();

    /**
     * -1 means not yet assigned; onCreate fills it from AppIdProvider only while it still holds
     * -1.
     */
    int galleryId = -1;
    /**
     * Set to 2 just before a permission request, which is the case onRequestPermissionsResult
     * matches.
     */
    int permissionRequestCode;
    /**
     * Carries the chosen adapter position across the asynchronous permission request so
     * onRequestPermissionsResult can set the same photo.
     */
    private int pendingPosition;
    /**
     * True only between a setStream call started here and the next wallpaper-changed broadcast, or
     * until that call fails.
     */
    private boolean isWallpaperPending = false;
    /**
     * Final so that the instance registered in onCreate is the same one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

    private class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system broadcasts every wallpaper change, including ones made through the
            // chooser. The flag limits the toast to a setStream started by this activity, and
            // clearing it makes the toast show once.
            if (isWallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                isWallpaperPending = false;
            }
        }
    }

    /**
     * Edge length of each square thumbnail in pixels and the grid column count. Both are computed
     * in onCreate before the adapter is built.
     */
    private int itemSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid; 0 and any other value select a single-column list.
     */
    private int layoutType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperChangedReceiver, filter);

        if (galleryId == -1) {
            galleryId = AppIdProvider.getAppId(this);
        }
        setToolbarTitle(R.string.Photogallery_1608504307_95b77fcd57_activity_title);
        // Get a handle to the RecyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Start with a third of the smaller screen dimension, then fit whole columns into the screen width.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Worked example: on a 1080x1920 display, itemSize = min(360, 640) = 360 and
            // columnCount = 1080/360 = 3. Because 3 is not less than 3.0, it stays at 3 columns of
            // 360 px.
            columnCount = display.getWidth() / itemSize;
            // Rounds the column count up when the width isn't an exact multiple. On a 1920x1080
            // display, itemSize is 360 and 1920/360 gives 5, but 5 < 5.33, so there are 6 columns.
            if (columnCount < display.getWidth() / (double) itemSize) {
                columnCount++;
            }
            // Shrinks the cells so the columns fill the width: in the 1920 px example, 1920/6
            // gives 320 px cells instead of 360.
            itemSize = display.getWidth() / columnCount;
            // The item size does not depend on the adapter content.
            recyclerView.setHasFixedSize(true);
            // Use a GridLayoutManager to place the items in a grid.
            switch (layoutType) {
                case 1: {
                    // Uses the rounded-up columnCount, so the cell width from itemSize and the
                    // span count agree.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            // Set the PhotoAdapter.
            adapter = new PhotoAdapter(this, itemSize, this);
            // The 4f spacing decoration is added only in grid mode, matching the layoutType switch
            // above.
            if (layoutType == 1) {
                // Item decorations for grid styles.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        // the existing native ad container (LinearLayout)
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        // load the ad into the container
        AdLoader.loadAd(this, nativeAdContainer);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the current theme is the "material" one.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608504307_95b77fcd57_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics alongside the title from
        // getActivityTitleForAnalytics.
        return "Photo Index";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Evaluated once when the class loads. PhotoViewHolder also reads it to decide whether to
     * attach and fill the context menu.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    // Extracts the gallery asset to the public Pictures directory so it can be handed to other apps.
    private Uri prepareWallpaperUri(int position, boolean isWallpaper) {
        // getPhotoPath returns "" for an empty resource entry, which ends this method with null.
        String wallpaperAssetPath = getPhotoPath(position);
        Uri wallpaperAssetPathUri = null;
        if (wallpaperAssetPath != "") {
            wallpaperAssetPathUri = Uri.parse(wallpaperAssetPath);
        } else {
            return null;
        }
        if (wallpaperAssetPathUri == null) {
            return null;
        }
        // Worked example: for an asset path ending in "name.png", the last segment is "name.png"
        // and the extension taken from the last dot is ".png".
        String wallpaperImageFileNameAsIs = wallpaperAssetPathUri.getLastPathSegment(); // e.g.: name.png
        String wallpaperImageExt = wallpaperImageFileNameAsIs.substring(wallpaperImageFileNameAsIs.lastIndexOf(".")); // e.g.: .png
        String wallpaperImageFileNameWoExt;
        // The only caller passes wallpaperEnabled, which is true at that point. So the copy is
        // named "wallpaper" plus the asset's extension, e.g. "wallpaper.png", before
        // uniqueFilePath adds a counter.
        if (isWallpaper) {
            if (wallpaperImageFileNameAsIs != null && !"".equals(wallpaperImageFileNameAsIs)) {
                wallpaperImageExt = wallpaperImageFileNameAsIs.substring(wallpaperImageFileNameAsIs.lastIndexOf(".")); // e.g.: .png
                wallpaperImageFileNameWoExt = "wallpaper";
            } else {
                wallpaperImageFileNameWoExt = "wallpaper";
                wallpaperImageExt = ".jpg";
            }
        } else {
            if (wallpaperImageFileNameAsIs != null && !"".equals(wallpaperImageFileNameAsIs)) {
                wallpaperImageFileNameWoExt = wallpaperImageFileNameAsIs;
            } else {
                wallpaperImageFileNameWoExt = "image";
                wallpaperImageExt = ".jpg";
            }
        }
        // Get the directory to extract the asset file to in public external storage.
        File root = null;
        // FROYO (API 8) and later ask the platform for the public Pictures directory. Older builds
        // assemble the same path from the storage root by hand. Both resolve to the same fixed
        // subfolder of Pictures.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "WALLPAPER FREE FIRE");
        } else {
            root = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        String rootPath = root.getAbsolutePath();
        String path = null;
        if (rootPath != null) {
            path = uniqueFilePath(rootPath, wallpaperImageFileNameWoExt, wallpaperImageExt);
        }
        Uri wallpaperUri = null;
        File wallpaperFile = null;
        if (path != null) {
            wallpaperUri = Uri.parse(path);
            if (wallpaperUri != null) {
                wallpaperFile = new File(wallpaperUri.getPath());
            }
        }
        if (wallpaperFile != null) {
            try {
                // openFd only works for assets stored uncompressed in the APK. On an IOException
                // the partial copy is deleted and the failure shown; the file URI is still
                // returned below, and findMediaUri finds no file for it.
                copyAssetToFile(getResources().getAssets().openFd(wallpaperAssetPath), wallpaperFile);
                // Asks the media scanner to index the new file. findMediaUri still inserts a
                // MediaStore row itself if the scan hasn't finished.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
            } catch (IOException e) {
                e.printStackTrace();
                wallpaperFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return wallpaperUri;
    }

    /**
     * Resolves a MediaStore content URI for a file. It looks up the row whose DATA column equals
     * the absolute path. If there is none and the file exists, it inserts one with just that path.
     * It returns null when neither applies. The cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File file) {
        Uri contentUri = null;
        final String filePath = file.getAbsolutePath();
        // Check for image file media-uri from MediaStore.
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (c != null && c.moveToFirst()) {
            final int imageId = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            // Worked example: a matching row with _ID 42 yields the images external content URI
            // with "42" appended as a path segment.
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId);
        } else {
            // If the image is not in the MediaStore yet, insert it.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (c != null) {
            c.close();
        }
        return contentUri;
    }

    // Find an available new file name, appending a counter while the candidate already exists.
    private static String uniqueFilePath(String rootPath, String filename, String extension) {
        String path = filename + extension;
        File file = new File(rootPath, path);
        for (int i = 1; file.exists(); i++) {
            path = filename + i + extension;
            file = new File(rootPath, path);
        }
        return "file://" + rootPath + File.separator + path;
    }

    @SuppressWarnings("resource")
    private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            int size = 1024 * 8;
            byte[] buffer = new byte[size];
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int count;
            // read returns -1 only at end of stream. Writing just count bytes keeps the tail of a
            // short final read from adding stale buffer contents.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private String getPhotoPath(int position) {
        String[] filesArray = getResources().getStringArray(R.array.Photogallery_1608504307_95b77fcd57_photo_files);
        // An empty entry yields "". Every caller checks for that value and then does nothing.
        if (!"".equals(filesArray[position])) {
            return "Photogallery_1608504307_95b77fcd57" + "/" + "gallery" + "_" + "0" + "/" + filesArray[position];
        }
        return "";
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Below API level 9, unless the chooser is requested, set the wallpaper directly from the asset;
            // otherwise offer a "Set As" chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that
                        // setStream triggers finds it set and shows the success toast.
                        isWallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Reset on failure so that a later, unrelated wallpaper change does not
                        // show a success toast.
                        isWallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Send "Set As wallpaper"-intent or fall back to the WallpaperManager.
                openSetAsChooser(position);
            }
        }
    }

    /**
     * The chooser needs a MediaStore content URI, so the asset is first copied to public storage
     * and looked up or inserted there. No chooser is shown when no content URI results.
     */
    private void openSetAsChooser(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                // Copies the asset to public storage first; the file URI returned is turned into a
                // File so the MediaStore lookup can use its path.
                Uri wallpaperUri = prepareWallpaperUri(position, wallpaperEnabled);
                File wallpaperFile = new File(wallpaperUri.getPath());
                Uri wallpaperContentURI = findMediaUri(this, wallpaperFile);
                if (wallpaperContentURI != null) {
                    // ACTION_ATTACH_DATA with an image type is the platform's "Set as" request.
                    // The MIME type is also passed as a "mimeType" extra.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperContentURI, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks open the MediaStore content
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Look for applications that have the capability to set a wallpaper for the content URL.
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No "Set As"-activity found on the device: fall back.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.handleFallback(this);
                            return;
                        }
                        try {
                            if (assetPath != "") {
                                try {
                                    // Set before setStream for the same reason as in
                                    // setAsWallpaper: the resulting broadcast should show the
                                    // success toast.
                                    isWallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ex) {
                                    isWallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; the receiver must not outlive the
        // activity.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // try to load ad again
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Repeats the ad load from onCreate into the same container when the base class signals a
        // delayed load.
        AdLoader.loadAd(this, nativeAdContainer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Case 2 matches the permissionRequestCode set in onContextItemSelected. Any other code
        // goes to the base class.
        switch (requestCode) {
            // The request code used in ActivityCompat.requestPermissions() and returned in the Activity's onRequestPermissionsResult().
            case 2: {
                // WRITE_EXTERNAL_STORAGE is needed to extract the wallpaper.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted! Set the Gallery item at the position received in onContextItemSelected().
                    setAsWallpaper(pendingPosition);
                }
                // A denied or cancelled request has an empty or non-granted result and does
                // nothing; the user can long-press again.
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Static like wallpaperEnabled, and also read by PhotoViewHolder when it builds the context
     * menu.
     */
    private static boolean shareEnabled = true;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id is the adapter position that PhotoViewHolder passed to menu.add. It is
        // RecyclerView.NO_POSITION (-1) when the holder had no bound position, and such items go
        // to the base class.
        int itemId = item.getItemId();
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those added in onCreateContextMenu: 1 sets the wallpaper and 3 shares.
        // Group 2 is accepted but does nothing.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Handle WALLPAPER content option.
                    permissionRequestCode = 2;
                    // Stored before any permission request, because the result arrives later in
                    // onRequestPermissionsResult without the menu item.
                    pendingPosition = itemId;
                    // Check if the WRITE_EXTERNAL_STORAGE permission is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Explain to the user why we need to write external storage.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The same listener serves both the neutral and positive
                                    // buttons. Only the positive button requests the permission,
                                    // so the neutral one just dismisses the dialog.
                                    if (id == DialogInterface.BUTTON_POSITIVE) {
                                        // OnRequestPermissionResult() will be called when the permission result is back to the app.
                                        ActivityCompat.requestPermissions(Photogallery_1608504307_95b77fcd57.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            String message = getString(R.string.file_save_permission_request);
                            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message)
                                    .setNeutralButton(android.R.string.ok, listener).setPositiveButton(android.R.string.ok, listener)
                                    .create();
                            dialog.show();
                        } else {
                            // No explanation needed, we can request the permission.
                            // OnRequestPermissionResult() will be called when the permission result is back to the app.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    } else {
                        // The permission has already been granted. Set the Gallery item at position.
                        setAsWallpaper(itemId);
                    }
                }
                break;
            case 2:
                // SAVE TO STORAGE content option: nothing to do.
                break;
            case 3:
                if (shareEnabled) {
                    // Handle SHARE content option.
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        // The share type is always image/jpeg, whatever the asset's actual
                        // extension.
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath(itemId);
                        if (photoPath != "") {
                            // The URI consists of this app's FileAssetProvider authority followed
                            // by the same asset path getPhotoPath builds, so the receiving app
                            // reads the photo through that provider.
                            Uri uri = Uri.parse("content://com.ixlerel.dev986571.app1080523.provider.FileAssetProvider/" + photoPath);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Create intent to show the selector.
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            // An empty photo path leaves no intent, so nothing is started.
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 count as consumed even when their action was disabled or did nothing.
        return true;
    }

    @Override
    protected void setContentView() {
        // Supplies the layout with the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void onIndexSelected(int position) {
        try {
            // The content screen class is looked up by name at run time. If it is not found, the
            // exception is swallowed and the tap does nothing.
            Class cls = Class.forName("com.ixlerel.dev986571.app1080523.Photogallery_1608504307_95b77fcd57_Content");
            Intent intent = new Intent(this, cls);
            // With CLEAR_TOP, an existing instance of the content screen in the task is brought
            // forward and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped adapter position travels as "index_position"; it may be -1 if onClick
            // fired while the holder had no position.
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Binds thumbnails for the names in the photo_index_files array, which is a different array
     * resource from the photo_files array getPhotoPath reads. Each position maps to one fixed-size
     * square cell.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        int photoIndexArrayId = R.array.Photogallery_1608504307_95b77fcd57_photo_index_files;
        String[] photoFileNames;
        private int thumbnailSize;
        private final LayoutInflater inflater;
        /**
         * loadDrawable either returns a drawable at once or hands the result to the supplied
         * ImageLoadCallback later.
         */
        private CaptionPreferences thumbnailCache = null;
        private IndexListener clickListener;
        Resources resources;

        public PhotoAdapter(Context context, int maxSize, IndexListener clickListener) {
            inflater = LayoutInflater.from(context);
            thumbnailCache = CaptionPreferences.getInstance(context);
            resources = context.getResources();
            photoFileNames = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = maxSize;
            this.clickListener = clickListener;
        }

        // Return the size of your data set (invoked by the layout manager).
        @Override
        public final int getItemCount() {
            // One cell per entry of the index array, empty entries included.
            return photoFileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if (viewHolder != null && viewHolder.thumbnailView != null) {
                // Same "<class name>/gallery_0/" prefix as getPhotoPath, but built from the index
                // array's file name at this position.
                String imageUrl = "Photogallery_1608504307_95b77fcd57" + "/" + "gallery" + "_" + "0" + "/" + photoFileNames[position];
                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnailView, imageUrl);
                // Set the tag to the current image url.
                viewHolder.thumbnailView.setTag(imageUrl);
                // Check the thumbnail cache for a bitmap and display it if found.
                // Otherwise, let the callback display it on image load.
                BitmapDrawable thumbnail = thumbnailCache.loadDrawable(imageUrl, callback);

                if (thumbnail != null) {
                    // On an immediate hit, the drawable is shown and the tag cleared, because no
                    // callback needs to match this view.
                    viewHolder.thumbnailView.setImageDrawable(thumbnail);
                    viewHolder.thumbnailView.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the custom layout
            View thumbnailView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the square edge from onCreate and the activity as its tap target.
            return new PhotoViewHolder(thumbnailView, thumbnailSize, clickListener);
        }

        // Provide a reference to the views for each data item
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnailView = null;
            private IndexListener itemClickListener;

            /**
             * Builds a holder for one grid cell. The context menu listener is attached only if
             * wallpaper or share is enabled, so a long press on a cell with neither shows no menu.
             */
            public PhotoViewHolder(View view, int size, IndexListener clickListener) {
                super(view);
                this.itemClickListener = clickListener;
                // Handle view click event.
                view.setOnClickListener(this);
                if (Photogallery_1608504307_95b77fcd57.wallpaperEnabled || Photogallery_1608504307_95b77fcd57.shareEnabled) {
                    // Handle view long click event for showing a context menu.
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
                // Square thumbnail of the given size.
                if (thumbnailView != null) {
                    // Forces a square size×size thumbnail regardless of the inflated layout's own
                    // size.
                    thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v) {
                // Gets the IndexListener implementation which is the calling activity.
                if (itemClickListener != null) {
                    // May be RecyclerView.NO_POSITION (-1) while the adapter has pending changes;
                    // it is passed on unchanged.
                    final int position = getAdapterPosition();
                    // Call the override of the interface to handle it on the activity side.
                    itemClickListener.onIndexSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each entry's item id is this holder's position and its group id names the action
                // (1 wallpaper, 3 share). onContextItemSelected relies on both. With both features
                // enabled, the menu has two entries.
                int groupId = 0;
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1608504307_95b77fcd57.wallpaperEnabled) {
                    groupId = 1;
                    menu.add(groupId, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1608504307_95b77fcd57.shareEnabled) {
                    groupId = 3;
                    menu.add(groupId, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private int unusedIndex = -1;

}
