package com.ixlerel.dev986571.app1080523;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens set a wallpaper where the platform's usual way is missing.
 */
public final class WallpaperHelper {

    /**
     * Below API 9 the photo is streamed straight into WallpaperManager rather than offered
     * through a "set as" chooser.
     */
    public static boolean useChooser() {
        return false;
    }

    /**
     * When no app takes ACTION_ATTACH_DATA, the screens set the wallpaper directly instead of
     * calling handleFallback.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void handleFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
