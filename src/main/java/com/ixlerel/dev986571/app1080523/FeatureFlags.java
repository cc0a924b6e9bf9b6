package com.ixlerel.dev986571.app1080523;

/**
 * Features this build switches off.
 */
public final class FeatureFlags {

    /**
     * The "set as wallpaper" actions are part of this build.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
