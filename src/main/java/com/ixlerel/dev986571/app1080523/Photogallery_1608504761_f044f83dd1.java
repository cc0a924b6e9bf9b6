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

public class Photogallery_1608504761_f044f83dd1 extends AndromoActivity implements IndexListener {

	// enable wallpaper option in the context menu
	private static boolean wallpaperMenuEnabled = !FeatureFlags.isWallpaperDisabled();
	// enable share option in the context menu
	private static boolean shareMenuEnabled = true;
	
	private static ThemeHelper themeHelper = new ThemeHelper();
	
	int appId = -1;
	
	private int pendingIndex = -1;
	
	// position associated with a pending context menu action
	private int pendingPosition;
	
	// request code associated with a pending permission request
	int pendingRequestCode;
	
	// flag indicating whether the wallpaper setting action has been performed prior to this receiver being triggered
	private boolean wallpaperSetPending = false;

	// wallpaper change receiver
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	
	// column width in pixels
	private int columnWidth = 0;
	
	// column count of the grid
	private int spanCount = 0;

	// view layout type
	private int layoutType = 1; // 0 - linear, 1 - grid

	// adapter
	PhotoIndexAdapter adapter;

	// recycler view
	protected RecyclerView recyclerView;

	// layout manager
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Extracts the specified photo and saves it to the public Pictures directory.
	 * @param index - image index
	 * @param isBackground - flag indicating whether or not the specified photo will eventually be used as a wallpaper
	 * @return a file URI of the destination image, or null if the photo has no asset path
	 */
	private Uri saveImageToPictures(int index, boolean isBackground) {

		String photoAssetPath = getPhotoAssetPath(index);
		File destinationFile = null;
		Uri photoFileUri = null;

		if (photoAssetPath != "") {
			Uri assetUri = Uri.parse(photoAssetPath);
			if (assetUri != null) {
				String uriPath = assetUri.getLastPathSegment();
				String extension = uriPath.substring(uriPath.lastIndexOf("."));
				String filename = uriPath;
				// A wallpaper copy is always named wallpaper plus a running index and keeps the
				// asset's extension.
				if (isBackground) {
					if (uriPath != null && !"".equals(uriPath)) {
						extension = uriPath.substring(uriPath.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						extension = ".jpg";
						filename = "wallpaper";
					}
				} else if (uriPath == null || "".equals(uriPath)) {
					extension = ".jpg";
					filename = "image";
				}
				File picturesDirectory;
				// The public Pictures directory is used from Froyo on; earlier versions build the
				// same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "WALLPAPER FREE FIRE");
				} else {
					picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER FREE FIRE");
				}
				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}
				// generate a file path
				String destinationFilePath = picturesDirectory.getAbsolutePath();
				if (destinationFilePath != null) {
					destinationFilePath = uniqueFilePath(destinationFilePath, filename, extension);
				}

				// generate a file instance
				if (destinationFilePath != null) {
					photoFileUri = Uri.parse(destinationFilePath);
					if (photoFileUri != null) {
						destinationFile = new File(photoFileUri.getPath());
					}
				} else {
					photoFileUri = null;
				}
				if (destinationFile != null) {
					try {
						// openFd throws for assets stored compressed. That lands in the catch
						// below, which deletes any partial copy and shows the failure; the URI is
						// still returned, but no file stands behind it.
						AssetFileDescriptor assetFd = getResources().getAssets().openFd(photoAssetPath);
						copyAssetStream(assetFd, destinationFile);
						// notify the media scanner
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoFileUri));
					} catch (IOException fnf) {
						fnf.printStackTrace();
						destinationFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return photoFileUri;
	}

	/**
	 * Returns the media store URI of the specified file
	 * @param context - a context
	 * @param file - an image file
	 * @return media store URI for the specified file or null if the special URI cannot be generated
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		// The media store row is matched by absolute file path; without one, the set-as chooser
		// has no content URI to hand out.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// The row is inserted only for a file that exists on disk; otherwise the method
			// returns null and setAsImage starts no chooser.
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Generates a unique file path by appending a file running index to the specified file name
	 */
	private static String uniqueFilePath(String fileLocation, String fileName, String extension) {
		// Existing files are never overwritten; the loop ends at the first unused name.
		String modifiedName = fileName + extension;
		File file = new File(fileLocation, modifiedName);
		int fileIndex = 0;
		while (file.exists()) {
			fileIndex++;
			modifiedName = fileName + fileIndex + extension;
			file = new File(fileLocation, modifiedName);
		}
		return "file://" + fileLocation + File.separator + modifiedName;
	}

	/**
	 * Copies content from one asset stream to the specified file
	 * @param source - source asset
	 * @param destination - destination file
	 * @throws IOException if an exception occurs
	 */
	private static void copyAssetStream(AssetFileDescriptor source, File destination) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// The copy uses an 8 KB buffer, and the last partial read is written using its count
			// only.
			byte[] buffer = new byte[8 * 1024];
			int count;
			inputStream = new BufferedInputStream(source.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destination));
			while ((count = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The error is logged and rethrown, so saveImageToPictures sees the failure.
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns an asset path for the specified photo index
	 * @param index image index
	 * @return asset path of the specified photo or an empty string if the file name is empty
	 */
	private String getPhotoAssetPath(int index) {
		String path = "";
		// Index must lie within photo_files, or the array access throws.
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1608504761_f044f83dd1_photo_files);
		String filename = photoFiles[index];
		if (!"".equals(filename)) {
			path = "Photogallery_1608504761_f044f83dd1/gallery_1/" + filename;
		}
		return path;
	}
	
	/**
	 * Load the specified image into default wallpaper.
	 * @param index - image index
	 */
	private void setWallpaper(int index) {
		if (wallpaperMenuEnabled) {
			// Below Gingerbread, and when set-as is unavailable, the wallpaper is set directly
			// from the asset stream instead of through the chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
				String photoAssetPath = getPhotoAssetPath(index);
				if (photoAssetPath != "") {
					try {
						// The flag is raised before setStream so the change broadcast it triggers
						// finds it set and shows the success toast. It is cleared again if the
						// stream fails.
						wallpaperSetPending = true;
						InputStream inputStream = getResources().getAssets().open(photoAssetPath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException ios) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsImage(index);
			}
		}
	}
	
	/**
	 * Saves the specified image asset file and offers it through the "set as" chooser,
	 * falling back to setting it as the default wallpaper.
	 * @param index - image index
	 */
	private void setAsImage(int index) {
		if (wallpaperMenuEnabled) {
			String photoAssetPath = getPhotoAssetPath(index);
			if (photoAssetPath != "") {
				// isBackground is always true here because of the check above, so the saved copy
				// gets a wallpaper name.
				Uri imageUri = saveImageToPictures(index, wallpaperMenuEnabled);
				Uri mediaStoreUri = getMediaStoreUri(this, new File(imageUri.getPath()));
				if (mediaStoreUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaStoreUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the chosen app open the media store URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException anf) {
						// Without a set-as handler, the helper's fallback is tried first, then a
						// direct setStream from the asset.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.handleFallback(this);
						} else {
							// fall back to setting the image as the regular wallpaper
							try {
								if (photoAssetPath != "") {
									try {
										wallpaperSetPending = true;
										InputStream inputStream = getResources().getAssets().open(photoAssetPath);
										try {
											WallpaperManager.getInstance(this).setStream(inputStream);
										} finally {
											inputStream.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ios) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// do nothing
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Invoked when an image item is selected from the main menu, opens the selected content page
	 * @param position index position
	 */
	@Override
	public final void onIndexSelected(int position) {

		try {
			// The content class is looked up by name; if it is absent, selecting an item does
			// nothing.
			Class<?> contentClass = Class.forName("com.ixlerel.dev986571.app1080523.Photogallery_1608504761_f044f83dd1_Content");
			Intent intent = new Intent(this, contentClass);
			// CLEAR_TOP reuses an existing content activity in the task rather than stacking
			// another one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException ignore) {
			// class does not exist
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1608504761_f044f83dd1_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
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
		return false;
	}

	@Override
	protected boolean isParentReachable() {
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
		
		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// picks the action: 1 is wallpaper, 3 is share, and 2 is consumed with no action.
		final int position = item.getItemId();
		
		// A position of -1 means the holder had no adapter position when the menu was built, so
		// nothing item-specific is done.
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		case 1:
			if (wallpaperMenuEnabled) {
				// wallpaper option
				pendingRequestCode = 2;
				pendingPosition = position;
				// The permission is needed because the image is copied into the public Pictures
				// directory before it is offered as wallpaper.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// Both dialog buttons share this listener; only the positive
								// button goes on to request the permission.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1608504761_f044f83dd1.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
								}
							}
						};
						new AlertDialog.Builder(this)
								.setMessage(message)
								.setNeutralButton(android.R.string.ok, listener)
								.setPositiveButton(android.R.string.ok, listener)
								.create()
								.show();
					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								2);
					}
				} else {
					setWallpaper(position);
				}
			}
			return true;
			
		case 2:
			return true;
			
		case 3:
			if (shareMenuEnabled) {
				// share
				final Intent intent = shareImage(position);
				if (intent != null) {
					startActivity(intent);
				}
			}
			return true;
			
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Generates and returns an intent with the given image as a share attachment.
	 * @param index - image index
	 * @return a chooser intent with the URI of the selected image, or null if the image has no asset path
	 */
	private Intent shareImage(int index) {
		Intent intent = null;
		if (shareMenuEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			String photoAssetPath = getPhotoAssetPath(index);
			if (photoAssetPath != "") {
				// The share goes through the asset provider URI, so nothing is copied to storage
				// and no storage permission is asked for.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev986571.app1080523.provider.FileAssetProvider/" + photoAssetPath));
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			} else {
				intent = null;
			}
		}
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// register the wallpaper change receiver
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registration here must stay paired with the unregister in onDestroy. Unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		registerReceiver(wallpaperChangeReceiver, intentFilter);

		// The app id is looked up only while it still holds its -1 default.
		if (appId == -1) {
			appId = AppIdProvider.getAppId(this);
		}

		setToolbarTitle(R.string.Photogallery_1608504761_f044f83dd1_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			// set up column width
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Each column starts at a third of the shorter screen side, then the column count is
			// rounded up and the width recomputed so the columns fill the width exactly. On
			// 1080x1920 this gives min(360, 640) = 360 and 3 columns of 360. On 1920x1080 it gives
			// 360, then 1920/360 = 5.33, so 6 columns of 320.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < display.getWidth() / (double) columnWidth) {
				spanCount++;
			}
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoIndexAdapter(this, columnWidth, this);

			// Spacing is added only for the grid layout.
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));

			recyclerView.setAdapter(adapter);
		}

		// load ads
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// load ads
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister the wallpaper change receiver
		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem optionItem) {
		return super.onOptionsItemSelected(optionItem);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {

		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
	
	/**
	 * This receiver is notified whenever the default wallpaper has been modified
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The toast appears only for changes this activity started; wallpaper changes made
			// elsewhere are ignored.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	/**
	 * Adapter serving a list of photos, implemented using RecyclerView
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		
		String[] photoFiles;
		int photoIndexArrayId = R.array.Photogallery_1608504761_f044f83dd1_photo_index_files;

		/** image loading helper object */
		private CaptionPreferences imageLoader = null;
		/** layout inflater */
		private final LayoutInflater inflater;
		/** system resources */
		Resources resources;

		/** current image thumbnail size */
		private int thumbnailSize;

		/** index item click listener */
		private IndexListener clickListener;

		/**
		 * Constructor
		 * @param context - the current context
		 * @param thumbnailSize - desired thumbnail size in pixels
		 * @param clickListener - index item click listener
		 */
		public PhotoIndexAdapter(Context context, int thumbnailSize, IndexListener clickListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageLoader = CaptionPreferences.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
			if (photoViewHolder == null) {
				return;
			}
			if (photoViewHolder.thumbnail != null) {
				
				// Position indexes both photo_index_files here and photo_files in
				// getPhotoAssetPath, so the two arrays must keep the same length and order.
				final String assetPath = "Photogallery_1608504761_f044f83dd1/gallery_1/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, assetPath);
				// The tag records which asset this recycled view is waiting for. It is cleared
				// when the drawable comes back at once instead of through the callback.
				photoViewHolder.thumbnail.setTag(assetPath);
				BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, callback);
				
				if (drawable != null) {
					photoViewHolder.thumbnail.setImageDrawable(drawable);
					photoViewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		/**
		 * View holder pattern implementation
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			/** thumbnail image view */
			ImageView thumbnail = null;


			private IndexListener listener;

			public PhotoViewHolder (View view, int size, IndexListener listener) {
				super(view);

				this.listener = listener;

				view.setOnClickListener(this);

				// The context menu is attached only when at least one of its options is enabled.
				if (wallpaperMenuEnabled || shareMenuEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Thumbnails are square, with each side set to the column width computed in
					// onCreate.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
					thumbnail.setLayoutParams(layoutParams);
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					final int position = getAdapterPosition();
					listener.onIndexSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// create the item's context menu
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperMenuEnabled) {
					// add("groupId", "itemId", int order, "title")
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareMenuEnabled) {
					// add("groupId", "itemId", int order, "title")
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
