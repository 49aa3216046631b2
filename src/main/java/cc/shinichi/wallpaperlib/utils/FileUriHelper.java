/*
 * Builds a content Uri for a file path through FileProvider, using the application context and the
 * given authority. Both SDK branches make the same call.
 */
package cc.shinichi.wallpaperlib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {

    public static Uri toContentUri(Context context,String path, String authority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(), authority, new File(path));
        } else {
            return FileProvider.getUriForFile(context.getApplicationContext(), authority, new File(path));
        }
    }

}
