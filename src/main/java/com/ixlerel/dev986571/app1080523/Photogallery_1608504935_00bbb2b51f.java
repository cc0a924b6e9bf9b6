/*
 * Shows photo thumbnails from a string-array resource in a grid or list, opens a detail activity
 * when one is tapped, and offers long-press actions to share a photo or set it as wallpaper.
 * onCreate sizes square cells from the display and builds the layout manager and PhotoAdapter;
 * each view holder passes taps back to this activity through IndexListener.onIndexSelected. Each
 * holder also stores its adapter position as the context-menu item id, which onContextItemSelected
 * reads back. A wallpaper request first passes a storage permission check (request code 2) and
 * then reaches setAsWallpaper. The wallpaperPending flag is shared with a receiver registered in
 * onCreate and unregistered in onDestroy, which shows a toast when the system reports a wallpaper
 * change.
 */
package com.ixlerel.dev986571.app1080523;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Photogallery_1608504935_00bbb2b51f extends AndromoActivity implements IndexListener {
    /**
     * Computed once when the class loads. It controls both the wallpaper context-menu entry and
     * the early returns in the wallpaper methods.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * Gates the share menu entry and its handling. If this and wallpaperEnabled are both false, no
     * context menu listener is attached at all.
     */
    private static boolean shareEnabled = true;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    PhotoAdapter adapter;

    /**
     * The value -1 marks the id as not fetched yet, so onCreate asks AppIdProvider only once per
     * instance.
     */
    int appId = -1;
    
    private int unusedPosition = -1;
    
    /**
     * Side length in pixels of each square thumbnail, set in onCreate from the display size.
     */
    private int columnWidth = 0;
    
    private int columnCount = 0;

    /**
     * A shared static helper, used here only to check the active theme for up-navigation.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    // 0 = list, 1 = grid
    private int layoutMode = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608504935_00bbb2b51f_activity_title);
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
    public String[] getParentClassNamesArray() {
        // The names of the parent activities come from a resource array, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is offered only when the material theme is active.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // [EVENT] Register receiver for updates to the system wallpaper.
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration must stay paired with the unregisterReceiver call in onDestroy, or the
        // receiver leaks when the activity is destroyed.
        registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

        if (appId == -1) {
            appId = AppIdProvider.getAppId(this);
        }
        
        setToolbarTitle(R.string.Photogallery_1608504935_00bbb2b51f_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The cell is one third of the shorter display side, so at least three cells fit
            // across in either orientation.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            
            // Example at 1000x1920: the width is min(333, 640) = 333, and 1000/333 gives 3
            // columns. Because 3 < 3.003 the count rises to 4, and the width becomes 1000/4 = 250.
            // At 1080x1920 the result stays at 3 columns of 360.
            columnCount = display.getWidth() / columnWidth;
            // round the column count up
            if (columnCount < (double) display.getWidth() / columnWidth) {
                ++columnCount;
            }
            // adjust column width for more precise sizing
            columnWidth = display.getWidth() / columnCount;

            // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
            // extra layout passes.
            recyclerView.setHasFixedSize(true);
            // Mode 1 gives a grid with columnCount spans; mode 0 and any unknown value give a
            // single-column list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity passes itself as the click listener, and the computed column width
            // becomes each item's square size.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                float spacing  = 4.0F;
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads a banner ad into contentAdLayout; onDelayedAdLoad repeats this when the base class
        // triggers a later load.
        AdLoader.loadAd(this, bannerLayout);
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
        // [EVENT] Unregister end wallpaper change receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, bannerLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Android app adapter class.
     */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;

        Resources resources;
        /**
         * Loaded once in the constructor from photo_index_files. Its length is the item count, and
         * each adapter position indexes into it.
         */
        String[] photoFiles;
        // must be equal to the array resource id of the respective configuration
        int photoFilesArrayId = R.array.Photogallery_1608504935_00bbb2b51f_photo_index_files;

        private int itemSize;
        private IndexListener clickListener;

        /**
         * A singleton that supplies thumbnail drawables by key, either immediately or later
         * through a callback.
         */
        private CaptionPreferences imageLoader = null;

        public PhotoAdapter(Context context, int itemSize, IndexListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = CaptionPreferences.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            // The item size is applied as both the width and the height of each thumbnail.
            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is inflated with attachToRoot false because RecyclerView attaches the
            // item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder photoViewHolder = new PhotoViewHolder(itemView, itemSize, clickListener);
            return photoViewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The key joins the gallery prefix, the gallery_2 folder and the file name at this
                // position, for example "…/gallery_2/a.jpg" for an entry "a.jpg".
                final String photoKey = "Photogallery_1608504935_00bbb2b51f" + "/gallery_2/" + photoFiles[position];
                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(photoViewHolder.thumbnail, photoKey);
                // store key of expected bitmap for later check
                photoViewHolder.thumbnail.setTag(photoKey);
                // A non-null result is shown at once and the tag is cleared, because this holder
                // no longer waits for a bitmap. A null result leaves the key tag in place for the
                // callback.
                final BitmapDrawable bitmap = imageLoader.loadDrawable(photoKey, imageLoadCallback);
                // check if we've got the expected bitmap already
                if (bitmap != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmap);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The count always matches the resource array, so positions 0 to length-1 are the only
            // ones bound.
            return photoFiles.length;
        }

        /**
         * Photo index data holder.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Stays null if the item layout has no thumbnail view; binding checks for this before
             * use.
             */
            ImageView thumbnail = null;
            private IndexListener listener;

            public PhotoViewHolder(View view, int itemSize, IndexListener clickListener) {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);
                // The context-menu listener is attached only when at least one context action is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Fixes the thumbnail to an itemSize-by-itemSize square so the grid cells stay
                    // uniform.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the layout is
                    // changing, and it is passed on to the listener unchanged.
                    int position = getAdapterPosition();
                    listener.onIndexSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id, and the group id encodes the action
                // (1 wallpaper, 3 share). onContextItemSelected decodes both.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public void onIndexSelected(int position) {
        // The content activity is looked up by name at run time. If the class is not found, the
        // exception is swallowed and the tap has no effect.
        String contentActivity = "com.ixlerel.dev986571.app1080523.Photogallery_1608504935_00bbb2b51f_Content";
        try {
            Class<?> cls = Class.forName(contentActivity);
            // create intent with CLEAR_TOP flag
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing instance of the content activity in the back stack and
            // removes the activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads "index_position" to know which photo to open.
            intent.putExtra("index_position", position);

            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * pendingRequestCode and pendingItemId keep the chosen request code and position across the
     * asynchronous permission request, so onRequestPermissionsResult can finish the wallpaper
     * action.
     */
    int pendingRequestCode;
    private int pendingItemId;
    /**
     * Set just before a direct wallpaper write and cleared on failure or when the change receiver
     * fires, so the success toast appears only for a write started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver =
            new WallpaperChangeReceiver();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in onCreateContextMenu. NO_POSITION means the
        // holder had no position, so the base class handles the item.
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group 1 sets the wallpaper and group 3 shares. Group 2 does nothing but still counts as
        // handled, and any other group is passed to the base class.
        switch (item.getGroupId()) {
            case 1:
                // set as wallpaper
                if (wallpaperEnabled) {
                    // Code 2 matches the case in onRequestPermissionsResult that resumes the
                    // action once the user grants permission.
                    pendingRequestCode = 2;
                    pendingItemId = position;
                    // already granted?
                    if (ContextCompat.checkSelfPermission(
                            this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // is additional explanation of use needed?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this, WRITE_EXTERNAL_STORAGE)) {
                            // display dialog explaining why we need permission
                            String msg = getString(R.string.file_save_permission_request);
                            // Only the positive button sends the permission request; the neutral
                            // button just closes the dialog, so no request is made.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                                Photogallery_1608504935_00bbb2b51f.this,
                                                new String[]{WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                    }
                                }
                            };

                            new AlertDialog.Builder(this).setMessage(msg).setNeutralButton(android.R.string.ok, dialogClickListener).setPositiveButton(android.R.string.ok, dialogClickListener).create().show();
                        } else {
                            // ask for permission
                            ActivityCompat.requestPermissions(
                                    this, new String[]{WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // Permission is already be granted
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            case 2:
                // edit
                break;
            case 3:
                if (shareEnabled) {
                    // share item
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // getPhotoPath returns an empty string for an empty array entry; in that
                        // case intent is set to null and nothing is started.
                        String photoKey = getPhotoPath(position);
                        if (photoKey != "") {
                            // The URI is the app's FileAssetProvider authority followed by the
                            // asset path, so the receiving app reads the image through that
                            // provider, not from a file.
                            Uri imageUri = Uri.parse("content://com.ixlerel.dev986571.app1080523.provider.FileAssetProvider/" + photoKey);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // Wrapping the intent in a chooser always lets the user pick the
                            // target app, even if a default is set.
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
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

        // Reached for groups 1, 2 and 3, which are all reported as handled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here. Any other code falls through to the base class.
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    setAsWallpaper(pendingItemId);
                }
                return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Get a photo's path from the array based on its position.
     *
     * @return Photo's path.
     */
    private String getPhotoPath(int position) {
        // This reads photo_files, a different array from the adapter's photo_index_files. The
        // position must be within its bounds, or the array access throws.
        String[] arrayFiles = getResources()
                .getStringArray(R.array.Photogallery_1608504935_00bbb2b51f_photo_files);
        // verify preconditions
        if (!"".equals(arrayFiles[position])) {
            // Example: the entry "a.jpg" yields
            // "Photogallery_1608504935_00bbb2b51f/gallery_2/a.jpg", a path relative to the assets
            // root.
            return "Photogallery_1608504935_00bbb2b51f" + "/gallery_2/" + arrayFiles[position];
        }
        return "";
    }

    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        
        // use the chooser intent unless on an old platform
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            // The condition is true on API 9 and newer, so the direct stream path below runs only
            // on older platforms where WallpaperHelper.useChooser() is false.
            setWallpaperViaIntent(position);
            return;
        }

        String assetPath = getPhotoPath(position);
        // verify we've got a valid asset?
        if (assetPath != "") {
            try {
                // The flag is set before the write so that the receiver's success toast can match
                // this change.
                wallpaperPending = true;
                // The asset opens relative to the assets root, and the finally block closes the
                // stream even if setStream throws.
                InputStream ims = getResources().getAssets().open(assetPath);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    wallpaperManager.setStream(ims);
                } finally {
                    ims.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException ioException) {
                // reset pending task
                wallpaperPending = false;
                // display error toast
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setWallpaperViaIntent(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        
        // verify we've got a valid asset
        String assetPath = getPhotoPath(position);
        // An empty asset path stops the method before anything is copied to storage.
        if (assetPath == "") {
            return;
        }

        // [EVENT] Send media from assets to default storage device.
        Uri wallpaperUri = prepareWallpaperUri(position, wallpaperEnabled);

        // look up or register the copied file in the media store
        Uri mediaUri = findMediaUri(this, new File(wallpaperUri.getPath()));
        // Launch intent window
        if (mediaUri != null) {
            // ACTION_ATTACH_DATA with an image type lets the user choose an app that can use the
            // image, such as a wallpaper setter. The grant flags give that app access to the
            // media-store URI.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chooser in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                // A successful start returns at once. ActivityNotFoundException means no app
                // accepts the intent, which leads to the fallbacks below.
                startActivity(chooser);
                return;
            } catch (ActivityNotFoundException e) {
                // no activity takes the image, so fall back
                if (WallpaperHelper.hasFallback()) {
                    // When WallpaperHelper offers a fallback, it takes over and the direct write
                    // is skipped.
                    WallpaperHelper.handleFallback(this);
                    return;
                }
                // set the wallpaper directly
                try {
                    if (assetPath != "") {
                        try {
                            // Same direct write as in setAsWallpaper: the flag is set first, the
                            // asset stream goes to WallpaperManager, and an IOException resets the
                            // flag and shows a toast.
                            wallpaperPending = true;
                            InputStream ims = getResources().getAssets().open(assetPath);
                            try {
                                WallpaperManager.getInstance(this).setStream(ims);
                            } finally {
                                ims.close();
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ioException) {
                            // reset pending task
                            wallpaperPending = false;
                            // display error toast
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }
        }
    }

    private Uri prepareWallpaperUri(int position, boolean forWallpaper) {
        // verify preconditions
        String assetPath = getPhotoPath(position);
        if (assetPath == "") {
            return null;
        }

        Uri wallpaperUri = null;
        // The asset path is parsed as a URI only to take its last path segment as the file name.
        Uri fileUri = Uri.parse(assetPath);
        if (fileUri != null) {
            // set defaults
            String defaultFilename = "image";
            String defaultExtension = ".jpg";
            // retrieve actual name from path
            String filename = fileUri.getLastPathSegment();
            // The extension keeps its dot, so "gallery_2/sunset.png" gives the file name
            // "sunset.png" and the extension ".png".
            String extension = filename.substring(filename.lastIndexOf("."));
            // adjust defaults according to type of target
            if (forWallpaper) {
                // For wallpapers, the base name is replaced but the extension kept, so
                // "sunset.png" is saved as "wallpaper.png", or a numbered variant if that file
                // exists.
                defaultFilename = "wallpaper";
                // in case of a valid filename we'll keep the extension
                if (filename != null && !"".equals(filename)) {
                    extension = filename.substring(filename.lastIndexOf("."));
                    filename = defaultFilename;
                } else {
                    filename = defaultFilename;
                    extension = defaultExtension;
                }
            } else {
                // in case of an invalid name we'll use the defaults
                if (filename == null || "".equals(filename)) {
                    filename = defaultFilename;
                    extension = defaultExtension;
                }
            }
            // retrieve base folder for our wallpaper
            File directory;
            // API 8 and newer use the standard public pictures directory; older builds build the
            // same Pictures path under the external storage root by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                directory = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "WALLPAPER FREE FIRE");
            } else {
                directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");
            }
            // create folders if necessary
            if (!directory.exists()) {
                // mkdirs also creates any missing parent directories.
                directory.mkdirs();
            }
            // build unique absolute file path
            String absolutePath = directory.getAbsolutePath();
            String uniqueFilePath = null;
            if (absolutePath != null) {
                uniqueFilePath = uniqueFilePath(absolutePath, filename, extension);
            }
            if (uniqueFilePath != null) {
                wallpaperUri = Uri.parse(uniqueFilePath);
            }
            // setup file reference
            File destinationFile = null;
            if (wallpaperUri != null) {
                destinationFile = new File(wallpaperUri.getPath());
            }
            // [EVENT] Deploy asset to sdcard.
            if (destinationFile != null) {
                try {
                    // openFd throws an IOException for an asset stored compressed in the package,
                    // which leads to the catch block below.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                    copyAssetToFile(afd, destinationFile);
                    // The scan broadcast asks the media scanner to index the new file, so gallery
                    // apps and the media store can find it.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
                    sendBroadcast(scanIntent);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // A partial copy is deleted after a failure, but wallpaperUri is still
                    // returned to the caller.
                    destinationFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

        return wallpaperUri;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and returns its
     * content URI. If no row matches, it inserts a new row when the file exists, and otherwise
     * returns null.
     */
    private static Uri findMediaUri(Context context, File file) {
        String mediaPath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{mediaPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended to the external images URI, for example id 42 gives
            // …/images/media/42.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, mediaPath);
            // insert returns the URI of the new row, which the caller can pass to other apps in
            // place of a file path.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }
    
    /**
     * Build a unique absolute file path based on name and extension.
     */
    private static String uniqueFilePath(String directory, String filename, String extension) {
        String fileNameSuggestion = filename + extension;
        File file = new File(directory, fileNameSuggestion);
        int i = 0;
        while (file.exists()) {
            ++i;
            fileNameSuggestion = filename + i + extension;
            file = new File(directory, fileNameSuggestion);
        }
        return "file://" + directory + File.separator + fileNameSuggestion;
    }

    /**
     * Copies source AssetFileDescriptor to destination file.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceFd, File destinationFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // The data is copied in 8 KiB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[8192];
            int size;
            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging so that prepareWallpaperUri can delete the
            // partial file and show a toast.
            throw e;
        } finally {
            // The input is closed first and then the output; closing the buffered output also
            // flushes its last bytes to the file.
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

    /**
     * An inner class, not a static one, so it can read and reset the activity's wallpaperPending
     * flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Runs on every system wallpaper change while the activity is registered. The toast
         * appears only while a write from this activity is pending, and then the flag is cleared.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // [EVENT] End wallpaper change action.
            if (wallpaperPending) {
                // toast notification
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // reset pending task
                wallpaperPending = false;
            }
        }
    }

}
