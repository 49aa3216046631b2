/*
 * Decodes the image at a path and sets it as the lock-screen wallpaper on Android N and later. On
 * older versions nothing is set, but the completion message is still printed. Any error is printed
 * and swallowed, so the caller gets no failure signal.
 */
package cc.shinichi.wallpaperlib.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class WallpaperSetter{


    public static void setLockWallpaper(Context context, String path){
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperManager.getDrawable();
            Bitmap bitmap=BitmapLoader.decodeBitmap(path);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                // The null crop rectangle uses the whole bitmap. FLAG_LOCK applies it to the lock
                // screen only, leaving the home wallpaper unchanged.
                wallpaperManager.setBitmap(bitmap, null, true,  WallpaperManager.FLAG_LOCK);
            }
            System.out.println(" --  changed and reset default system lockwallpaper......");
        } catch (Throwable e) {
            e.printStackTrace();
            System.out.println("IOException:" + e.toString());
        }

    }

}
