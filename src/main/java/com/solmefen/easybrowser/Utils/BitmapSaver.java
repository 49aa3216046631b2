/*
 * Writes a Bitmap to a file path as PNG on a new thread started for each call. The caller returns
 * at once and gets no signal of success or failure, because errors are only printed.
 */
package com.solmefen.easybrowser.Utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    public static void saveBitmapAsync(Bitmap bitmap, String fileName) {
        new Thread() {
            @Override
            public void run() {
                saveBitmap(bitmap, fileName);
            }
        }.start();
    }

    private static void saveBitmap(Bitmap bitmap, String fileName) {
        // A null bitmap returns before any file is opened, so no empty file is created.
        if (null == bitmap) {
            return;
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(fileName);
            // PNG is lossless, so Android ignores the quality value 80 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
        } catch (Exception e) {
    		e.printStackTrace();
    	} finally {
            // The stream is closed in finally, so it is released even if compress throws.
            if (null != fOut) {
                try {
                    fOut.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
    }
}
