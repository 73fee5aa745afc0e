/*
 * Stand-in for the Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names:
 * android-all 15 lacks it, and WallpaperManager can't load at SDK 35 without it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
