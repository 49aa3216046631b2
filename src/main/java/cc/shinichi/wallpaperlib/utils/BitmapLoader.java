/*
 * Decodes the image file at a path into a Bitmap.
 */
package cc.shinichi.wallpaperlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

}
