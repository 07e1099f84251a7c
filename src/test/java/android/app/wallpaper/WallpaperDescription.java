// Empty stand-in for an SDK 36 class that Robolectric 4.18.1's wallpaper shadow names at sdk 35.
package android.app.wallpaper;

public class WallpaperDescription {
}
