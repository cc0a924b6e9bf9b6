/*
 * Keeps one shared loader per application context that turns asset paths into drawables. A lookup
 * first checks an in-memory LRU cache whose size is counted in bitmap bytes. On a miss it returns
 * null at once and decodes the asset on the AsyncTask thread pool. Then, on the main thread, it
 * stores the result and passes it to the ImageLoadCallback. The cache and the main-thread handler
 * belong to the instance, so a new instance starts with an empty cache.
 */
package com.ixlerel.dev986571.app1080523;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image loader: decodes photo assets off the main thread and keeps them in a memory
 * cache.
 */
public final class CaptionPreferences {

    private static CaptionPreferences instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The limit is an eighth of the heap in bytes, and sizeOf also counts bitmap bytes. With a 256
     * MB heap, the cache holds about 32 MB of decoded images before it evicts the least recently
     * used one.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private CaptionPreferences(Context context) {
        this.context = context;
    }

    /**
     * One loader per application.
     */
    public static synchronized CaptionPreferences getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the instance, and the cache goes with it.
        if (instance == null || instance.context != application) {
            instance = new CaptionPreferences(application);
        }
        return instance;
    }

    /**
     * Answers the cached image of the asset at once. Otherwise it answers null, decodes the asset
     * in the background and hands the image to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode ends here, so the callback is never called and the view keeps
                // whatever it showed before.
                if (drawable == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The image goes into the cache and to the callback in the same
                        // main-thread step.
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        Resources resources = context.getResources();
        try {
            // Any IOException from opening or closing the asset is caught below and yields null,
            // as does a stream that BitmapFactory cannot decode.
            InputStream in = resources.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
