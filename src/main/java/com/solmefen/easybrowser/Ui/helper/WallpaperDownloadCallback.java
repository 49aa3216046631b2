/*
 * Receives TaskDownloadHelper's download events: throttled progress, completion, and failure with
 * its exception.
 */
package com.solmefen.easybrowser.Ui.helper;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface WallpaperDownloadCallback {
    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);
    void completed(BaseDownloadTask task);
    void error(BaseDownloadTask task, Throwable e);
}
