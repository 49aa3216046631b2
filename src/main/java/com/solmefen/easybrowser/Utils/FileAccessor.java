/*
 * Creates and holds the app's storage folders for images, APKs, video downloads, thumbnails and
 * files, each under the app-specific external Downloads directory. The constructor builds each
 * File, creates any missing folder with mkdirs and exposes the results as public fields that other
 * code reads directly. getInstance hands out one instance, built on first use.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileAccessor {

    /**
     * Set once by getInstance; the context from the first call is the one kept, and context
     * arguments on later calls are ignored.
     */
    private static FileAccessor mInstance;

    private Context mContext;
    public File imageDir;
    public File fileDownDir;
    public File rootDir;
    public File apkDir;
    public File videoDownDir;
    public File videoThumbDir;
    public File imageDownloadDir;

    public FileAccessor(Context mContext) {
        this.mContext = mContext;
        // mkdirs runs only when the folder is missing, and its boolean result is not checked.
        imageDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserImage");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        rootDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserRoot");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        apkDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserApk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        videoDownDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserVideoDown");
        if (!videoDownDir.exists()) {
            videoDownDir.mkdirs();
        }

        videoThumbDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserVideoThumb");
        if (!videoThumbDir.exists()) {
            videoThumbDir.mkdirs();
        }

        imageDownloadDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserImageDownload");
        if (!imageDownloadDir.exists()) {
            imageDownloadDir.mkdirs();
        }
        fileDownDir = new File(this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "browserFileDown");
        if (!fileDownDir.exists()) {
            fileDownDir.mkdirs();
        }

        new File(this.mContext.getExternalCacheDir(), "browserCrach");
        File relativeRootDir = new File("browserRoot");
        if (!relativeRootDir.exists()) {
            relativeRootDir.mkdir();
        }

        return;
    }

    /**
     * The first call builds the instance and so creates the folders; later calls return that same
     * object.
     */
    public static FileAccessor getInstance(Context context) {
        if (mInstance == null) {
            synchronized (FileAccessor.class) {
                mInstance = new FileAccessor(context);
            }
        }
        return mInstance;
    }


}
