/*
 * Resolves a Uri to a file path. A file Uri gives its path directly, and a content Uri is queried
 * for the media DATA column. Every other case, including a failed query, yields null.
 */
package com.solmefen.easybrowser.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a file: or content: Uri.
 */
public class FileUtils {

    /**
     * Returns null when the Uri has no file path.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, such as http, has no local path to look up.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        // Only the DATA column is requested; for media rows it holds a file path.
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first row is read. A null or empty cursor falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider lacks the column.
                int index = cursor.getColumnIndex(projection[0]);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally covers the early return and a query that throws.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
