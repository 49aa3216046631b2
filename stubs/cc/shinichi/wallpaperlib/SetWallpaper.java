// Stand-in for the wallpaper library's entry point (own code, written from this app's callers);
// its helpers are the project's own cc.shinichi.wallpaperlib.utils.
package cc.shinichi.wallpaperlib;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cc.shinichi.wallpaperlib.utils.FileUriHelper;

import java.io.InputStream;

public class SetWallpaper {

    /**
     * Sets the home-screen wallpaper from the image file at path, read through the FileProvider
     * of authority. Returns false, and throws nothing, when the path is empty, lies outside the
     * provider's roots, or the image cannot be read or set.
     */
    public static boolean setWallpaper(Context context, String path, String authority) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            Uri uri = FileUriHelper.toContentUri(context, path, authority);
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The id of the new wallpaper, 0 when it was not set.
                    return wallpaperManager.setStream(stream, null, true, WallpaperManager.FLAG_SYSTEM) != 0;
                }
                wallpaperManager.setStream(stream);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
