// Test-only placeholder for the Android 16 class android.app.wallpaper.WallpaperDescription.
// Robolectric 4.18.1's ShadowWallpaperManager names it in methods for SDK 36; on SDK 35 its absence makes
// WallpaperManager fail to initialise (NoClassDefFoundError). Nothing calls it on SDK 35; it only has to exist.
package android.app.wallpaper;

public final class WallpaperDescription {
}
