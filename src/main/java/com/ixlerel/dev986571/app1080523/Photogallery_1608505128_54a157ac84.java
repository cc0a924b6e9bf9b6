/*
 * Shows a grid of bundled photo thumbnails and lets the user open a photo, share it, or set it as
 * wallpaper from a long-press menu. GalleryAdapter reads the thumbnail list from a string array.
 * Each ThumbnailViewHolder sends taps to onIndexSelected and builds a context menu whose group id
 * names the action and whose item id carries the adapter position. onContextItemSelected decodes
 * that menu item. For wallpaper it first gets storage permission, keeping the position in
 * selectedPosition. It then either copies the asset into the public Pictures folder and offers it
 * through a chooser, or streams it straight into WallpaperManager. wallpaperPending links a
 * wallpaper request to the toast shown by WallpaperChangeReceiver.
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
 * The Photo Index activity.
 */
@SuppressWarnings("WeakerAccess")
public class Photogallery_1608505128_54a157ac84 extends AndromoActivity implements IndexListener {

    /**
     * Request code passed to requestPermissions for storage access; onRequestPermissionsResult
     * only handles results carrying this code and hands all others to the superclass.
     */
    private static final int REQUEST_CODE_SET_WALLPAPER = 2;

    /**
     * Static so the static nested ThumbnailViewHolder can read them when deciding whether to
     * attach a context menu and which entries to add.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * -1 means the id has not been looked up yet; onCreate fills it once from AppIdProvider.
     */
    int appId = -1;

    /**
     * Adapter position of the photo chosen for wallpaper, kept across the asynchronous permission
     * request so onRequestPermissionsResult can finish the job.
     */
    private int selectedPosition;
    private int lastIndex = -1;

    /**
     * True from the moment a wallpaper stream is handed to WallpaperManager until
     * WallpaperChangeReceiver sees the change or the write fails; it stops unrelated wallpaper
     * changes from producing the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Computed in onCreate from the display size and passed to the adapter, which makes every
     * thumbnail this many pixels square.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column list.
     */
    private int layoutMode = 1;

    /**
     * Read by the rationale dialog's click listener when it finally requests the permission, so it
     * must be set before the dialog is shown.
     */
    int permissionRequestCode;

    /**
     * Return a URI for the exported photo from an available folder (if possible).
     *
     * @param index Photo index
     * @return Uri of possible Pictures/DIR/photo_file or null if the photo has no asset path
     */
    private Uri exportPhotoToPictures(int index, boolean forWallpaper) {
        // An empty path means the photo array has a blank entry at this index, so there is nothing
        // to export.
        String assetPath = getPhotoAssetPath(index);
        if ((assetPath == null) || "".equals(assetPath)) return null;
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) return null;
        String filename = assetUri.getLastPathSegment();
        String ext = filename.substring(filename.lastIndexOf("."));
        // For wallpaper the base name is always "wallpaper" with the asset's extension;
        // uniqueFileUri then adds a counter, giving wallpaper.jpg, wallpaper1.jpg and so on.
        if (forWallpaper) {
            if ((filename != null) && !"".equals(filename)) {
                ext = filename.substring(filename.lastIndexOf("."));
            } else {
                ext = ".jpg";
            }
            filename = "wallpaper";
        } else {
            if ((filename == null) || "".equals(filename)) {
                filename = "image";
                ext = ".jpg";
            }
        }
        File pictures;
        // Before FROYO there is no public Pictures directory API, so the same location is built by
        // hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pictures = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "WALLPAPER FREE FIRE");
        } else {
            pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");
        }

        // mkdirs also creates any missing parent directories.
        if (!pictures.exists()) pictures.mkdirs();

        String filePath;
        Uri fileUri = null;
        File file = null;
        filePath = pictures.getAbsolutePath();
        if (filePath != null) filePath = uniqueFileUri(filePath, filename, ext);
        if (filePath != null) {
            fileUri = Uri.parse(filePath);
            if (fileUri != null) file = new File(fileUri.getPath());
        }
        if (file != null) {
            try {
                AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(assetFd, file);
                // The media scanner broadcast lets gallery apps and MediaStore pick up the new
                // file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException ioe) {
                // The partial copy is deleted so a broken image is not left behind, although the
                // computed URI is still returned to the caller.
                ioe.printStackTrace();
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return fileUri;
    }

    /**
     * Given a File object, return its URI.  This method looks up the URI
     * in MediaStore and, if none is found but the file exists, inserts a
     * new MediaStore entry for it.
     *
     * @param imageFile A File object pointing to the original image.
     * @return A URI pointing to the image, or null.
     */
    private static Uri findMediaStoreUri(Context context, File imageFile) {
        // Looks for an existing MediaStore row whose DATA column equals this absolute path; the
        // first match's _ID is appended to the images content URI, for example
        // .../images/media/42.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        // No match: the cursor is closed here as well, and a new row is inserted only when the
        // file is really on disk; otherwise the result is null.
        if (cursor != null) cursor.close();
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileUri(String path, String filename, String ext) {
        StringBuilder fullname = new StringBuilder();
        fullname.append(filename).append(ext);
        File file = new File(path, fullname.toString());
        int n = 0;
        while (file.exists()) {
            n++;
            fullname = new StringBuilder();
            fullname.append(filename).append(n).append(ext);
            file = new File(path, fullname.toString());
        }
        return "file://" + path + File.separator + fullname.toString();
    }

    /**
     * A utility method to copy asset to file.
     *
     * @param assetFileDescriptor descriptor of the source asset
     * @param dstFile destination file
     * @throws java.io.IOException
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File dstFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream, and only the bytes actually
            // read are written.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // The input is closed before the output, and closing the buffered output flushes its
            // last chunk to the file. A close failure is rethrown just like a copy failure.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Maps a list position to a path in the app's assets, or "" when the array entry is blank;
     * index must be within the photo_files array.
     */
    private String getPhotoAssetPath(int index) {
        String path = "";
        String[] photoNames = getResources().getStringArray(R.array.Photogallery_1608505128_54a157ac84_photo_files);
        if (!"".equals(photoNames[index])) {
            path = "Photogallery_1608505128_54a157ac84/gallery_3/" + photoNames[index];
        }
        return path;
    }

    private void setWallpaper(int index) {
        if (!wallpaperEnabled) return;
        // On GINGERBREAD and later, or when WallpaperHelper asks for it, the photo goes through an
        // ACTION_ATTACH_DATA chooser. Otherwise the asset bytes are written directly as the
        // wallpaper.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useChooser()) {
            attachWallpaperIntent(index);
        } else {
            String path = getPhotoAssetPath(index);
            if (path != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast that follows is
                    // recognised as ours and produces the success toast.
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(path);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        manager.setStream(stream);
                    } finally {
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Exports the asset to shared storage, resolves it to a MediaStore content URI and offers it
     * to any app that accepts attached image data. Returns quietly when wallpaper is disabled, the
     * asset path is blank, or no MediaStore URI can be found.
     */
    private void attachWallpaperIntent(int index) {
        if (!wallpaperEnabled) return;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath == "") return;
        Uri exportUri = exportPhotoToPictures(index, wallpaperEnabled);
        Uri wallpaperUri = findMediaStoreUri(this, new File(exportUri.getPath()));
        if (wallpaperUri == null) return;
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(wallpaperUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The grants let the receiving app read and modify the MediaStore item without holding
        // storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent,
                getString(R.string.set_as_chooser_title));
        // NEW_TASK puts the chooser in its own task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // No app handles the attach intent: WallpaperHelper's fallback is preferred; otherwise
            // the asset is streamed straight into WallpaperManager, the same way setWallpaper does
            // on old platforms.
            if (WallpaperHelper.hasFallback()) {
                WallpaperHelper.handleFallback(this);
            } else {
                try {
                    if (assetPath != "") {
                        try {
                            wallpaperPending = true;
                            InputStream stream = getResources().getAssets().open(assetPath);
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            try {
                                wallpaperManager.setStream(stream);
                            } finally {
                                stream.close();
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                    // All options exhausted, so do nothing
                }
            }
        }
    }

    /**
     * Returns null when sharing is disabled or the asset path is blank; callers must check for
     * null before starting it.
     */
    private Intent getShareIntent(int index) {
        if (!shareEnabled) return null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String path = getPhotoAssetPath(index);
        if (path == "") return null;
        // The shared stream is a content URI made of the provider authority followed by the asset
        // path, so sharing does not copy the photo into public storage first.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("content://com.ixlerel.dev986571.app1080523.provider.FileAssetProvider/" + path));
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    /*  IndexListener callback method implementation
    *
    * Opens the content activity at the requested index number
    */
    @Override
    @SuppressWarnings("WeakerAccess")
    public final void onIndexSelected(int index) {
        try {
            // The content activity is looked up by name at runtime; if that class is missing, the
            // ClassNotFoundException is swallowed and the tap does nothing.
            Class contentClass = Class.forName("com.ixlerel.dev986571.app1080523.Photogallery_1608505128_54a157ac84_Content");
            Intent intent = new Intent(Photogallery_1608505128_54a157ac84.this, contentClass);
            // CLEAR_TOP removes activities above an existing content activity instance, and the
            // chosen index travels in the "index_position" extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(Photogallery_1608505128_54a157ac84.this, intent);
        } catch (ClassNotFoundException cnfe) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608505128_54a157ac84_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Return an array of parent activity class names from string resources.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is only offered as reachable when the "material" theme is active.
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
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position that ThumbnailViewHolder put in when building the
        // menu; NO_POSITION means the holder was no longer bound.
        final int index = item.getItemId();
        if (index == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);
        // Group ids come from onCreateContextMenu: 1 is wallpaper and 3 is share; any other group
        // goes to the superclass.
        switch (item.getGroupId()) {
            case 1: // Wallpaper
                if (!wallpaperEnabled) break;
                permissionRequestCode = REQUEST_CODE_SET_WALLPAPER;
                selectedPosition = index;
                // Storage permission is needed because exporting writes into the public Pictures
                // folder.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When Android says a rationale should be shown, a dialog explains the
                    // request, and the request is only made after the user presses OK.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1608505128_54a157ac84.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, listener).setPositiveButton(android.R.string.ok, listener).create().show();
                        break;
                    }
                    // No rationale needed: the permission is requested directly, and the result
                    // comes back in onRequestPermissionsResult with this code.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SET_WALLPAPER);
                    break;
                }
                // Permission already granted, so the wallpaper is set at once.
                setWallpaper(selectedPosition);
                break;
            case 2: // unused
                break;
            case 3: // Share
                if (!shareEnabled) break;
                Intent shareIntent = getShareIntent(index);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (appId == -1) appId = AppIdProvider.getAppId(this);

        setToolbarTitle(R.string.Photogallery_1608505128_54a157ac84_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
                    .getDefaultDisplay();

            // Picks as many columns as fit at a third of the shorter side, then widens cells to
            // fill the width. 1080x1920: min(360,640)=360, 1080/360=3 columns, 360 px. 1920x1080:
            // min(640,360)=360, 1920/360=5, but 5<5.33 so 6 columns of 1920/6=320 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < ((double) display.getWidth() / thumbnailSize)) spanCount++;
            thumbnailSize = display.getWidth() / spanCount;

            // Item views have a fixed size, so RecyclerView can skip re-measuring itself when the
            // item list changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            // Spacing decoration is only added in grid mode.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Loads an ad into the content ad layout once the views exist; onDelayedAdLoad repeats the
        // same call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_SET_WALLPAPER) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty results array means the request was cancelled; only an explicit grant of the
        // first permission goes on to set the wallpaper.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(selectedPosition);
        }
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
        setContentView(R.layout.photo_index_main);
    }

    /*
    * Handles reception of the Wallpaper Change intent
    *
    * Shows a toast notification of success when that occurs for
    * the prior set wallpaper request
    */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        /**
         * Every wallpaper change is reported while the receiver is registered, but the toast only
         * appears when one of this activity's writes is pending; the flag is cleared so the toast
         * shows once.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
    * A GalleryAdapter to display images in a grid layout
    */
    public static final class GalleryAdapter
            extends RecyclerView.Adapter
    {

        /**
         * Serves thumbnails from the photo_index_files array, which is separate from the
         * photo_files array the activity uses for export and sharing; both share the same asset
         * folder prefix.
         */
        Resources resources;
        private final LayoutInflater inflater;

        private CaptionPreferences thumbnailLoader = null;
        String[] photoFiles;
        int arrayResId = R.array.Photogallery_1608505128_54a157ac84_photo_index_files;

        private int thumbSize;
        private IndexListener listener;

        /**
         * size is the square thumbnail edge in pixels, and callback receives taps from every
         * holder this adapter creates.
         */
        public GalleryAdapter(Context context, int size,
            IndexListener callback)
        {
        	inflater = LayoutInflater.from(context);
            thumbnailLoader = CaptionPreferences.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            thumbSize = size;
            listener = callback;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position)
        {
            ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.imageView != null) {
                    // The view's tag marks it with the path being loaded. When the loader returns
                    // a drawable right away it is shown and the tag is cleared; otherwise
                    // ImageLoadCallback gets the view and path for the later result.
                    String photoFile = "Photogallery_1608505128_54a157ac84/gallery_3/" + photoFiles[position];
                    ImageLoadCallback callback = new ImageLoadCallback
                    (
                        thumbnailHolder.imageView,
                        photoFile
                    );
                    thumbnailHolder.imageView.setTag(photoFile);

                    BitmapDrawable bitmap = thumbnailLoader.loadDrawable(photoFile, callback);
                    if (bitmap != null) {
                        thumbnailHolder.imageView.setImageDrawable(bitmap);
                        thumbnailHolder.imageView.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType)
        {
            // Inflated without attaching to the parent; RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailViewHolder(view, thumbSize, listener);
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
            implements
                View.OnClickListener, View.OnCreateContextMenuListener
        {

            ImageView imageView = null;
            private IndexListener listener;

            /**
             * Sets every thumbnail ImageView to thumbSize by thumbSize, and registers the context
             * menu only when at least one menu action is enabled.
             */
            public ThumbnailViewHolder(View itemView, int thumbSize,
                IndexListener callback)
            {
                super(itemView);

                listener = callback;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                imageView = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (imageView != null) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    imageView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION if the item was removed after layout;
                    // it is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onIndexSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu
            (
                ContextMenu menu,
                View view,
                ContextMenu.ContextMenuInfo menuInfo
            )
            {
                // The position goes in as the item id and the action as the group id, and
                // onContextItemSelected reads both back; both entries use order 0.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                int order = 0;
                if (wallpaperEnabled) menu.add(1, position, order, R.string
                    .photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, order, R.string.photo_context_menu_share);
            }

        }

    }


}
