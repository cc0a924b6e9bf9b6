/*
 * Host stand-in: Robolectric's WallpaperManager shadow names this class, which the Android 15
 * runtime that the tests run on lacks. Present, it lets WallpaperManager load; nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
