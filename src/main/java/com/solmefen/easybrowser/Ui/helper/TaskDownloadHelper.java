/*
 * Downloads one wallpaper's big image with FileDownloader and relays the events to a
 * WallpaperDownloadCallback. When a download finishes, it stores the file path on the detail bean
 * and saves the wallpaper through JsonUtils.saveWallpaper. singleTaskId is shared state:
 * start_single sets it, and pause_single and delete_single act on it. Call setCallback before
 * executant so that no events are missed.
 */
package com.solmefen.easybrowser.Ui.helper;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class TaskDownloadHelper {
    /**
     * Task built by the latest start_single; each new call replaces it, and singleTaskId too.
     */
    BaseDownloadTask singleTask;

    public WallpaperDownloadCallback callback;
    /**
     * Stays 0 until start_single runs, so pausing or deleting before a start targets id 0.
     */
    public int singleTaskId = 0;
    String srcUrl = "";
    String singleFileSaveName = "";
    public String mSinglePath = "";
    public String mSaveFolder = "";

    public WallpaperInfoDetailBean detailBean ;



    public TaskDownloadHelper(WallpaperInfoDetailBean detail,String singleFileSaveName, String mSaveFolder) {
        this.detailBean = detail ;
        this.srcUrl = detail.getBig_url();
        this.singleFileSaveName = singleFileSaveName;
        this.mSaveFolder = mSaveFolder;

        // Plain concatenation, so mSaveFolder must end with a separator: "/wp/" plus "a.jpg" gives
        // "/wp/a.jpg", but "/wp" gives "/wpa.jpg".
        mSinglePath = mSaveFolder + singleFileSaveName;
    }

    public void delete_single() {

        // Clears FileDownloader's stored record for the task before the files are removed by hand
        // below.
        boolean deleteDataBase = FileDownloader.getImpl().clear(singleTaskId,
                mSaveFolder);

        File singleFile = new File(mSinglePath);
        boolean delate = false ;
        if(singleFile.exists()){
            delate = singleFile.delete();
        }

        LogUtils.d("wallpaper_dl", "delete_single file,deleteDataBase:"+deleteDataBase
                + ",mSinglePath:" + mSinglePath + ",delate:"+delate);

        // Also removes the partial file FileDownloader keeps at its temp path; the result of that
        // delete is ignored.
        File singleTempFile = new File(
                FileDownloadUtils.getTempPath(mSinglePath));
        singleTempFile.delete();

    }

    /**
     * Starts a new download each time it is called and hands back the task it built.
     */
    public BaseDownloadTask executant() {
        start_single();
        return singleTask ;
    }

    public void pause_single() {
        LogUtils.d("wallpaper_dl", "pause_single task:"+singleTaskId);
        FileDownloader.getImpl().pause(singleTaskId);
    }


    public void setCallback(WallpaperDownloadCallback callback) {
        this.callback = callback;
    }

    public void start_single() {
        // Limits the number of progress callbacks to 300 and sets 400 ms as the minimum interval
        // for updating the speed.
        singleTask = FileDownloader.getImpl().create(srcUrl)
                .setPath(mSinglePath)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400);

        singleTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Percent is a double division, so a total of 0 logs NaN or Infinity instead of
                // throwing; 512 of 2048 bytes logs 0.25.
                LogUtils.d("wallpaper_dl", "pending taskId:"+ task.getId()+",soFarBytes:"+soFarBytes+",totalBytes:"+totalBytes+",percent:"+(soFarBytes*1.0/totalBytes));
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.d("wallpaper_dl", "progress taskId:"+ task.getId()+",soFarBytes:"+soFarBytes+",totalBytes:"+totalBytes+",percent:"+(soFarBytes*1.0/totalBytes)+",speed:"+task.getSpeed());
                if(callback != null){
                    callback.progress(task, soFarBytes, totalBytes);
                }

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                LogUtils.d("wallpaper_dl", "blockComplete taskId:"+ task.getId()+",filePath:"+task.getPath()+",fileName:"+task.getFilename() + ",speed:" + task.getSpeed()+",isReuse:"+task.isReusedOldFile());

                // Runs on FileDownloader's background thread before completed; the path is set
                // here and again in completed.
                detailBean.setPath(mSinglePath);
                if(callback != null){
                    // Both this callback and completed call callback.completed and saveWallpaper,
                    // so each one runs twice for a single finished download.
                    callback.completed(task);
                }

                JsonUtils.saveWallpaper(MyApp.getInstance(), detailBean, mSinglePath, 0);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils.d("wallpaper_dl", "completed taskId:"+ task.getId()+",isReuse:"+task.isReusedOldFile());

                detailBean.setPath(mSinglePath);
                if(callback != null){
                    callback.completed(task);
                }

                JsonUtils.saveWallpaper(MyApp.getInstance(), detailBean, mSinglePath, 0);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Pauses are only logged; the callback gets no pause event.
                LogUtils.d("wallpaper_dl", "paused taskId:"+ task.getId()+",soFarBytes:"+soFarBytes+",totalBytes:"+totalBytes+",percent:"+(soFarBytes*1.0/totalBytes));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils.d("wallpaper_dl", "error taskId:"+ task.getId()+",e:"+e.getLocalizedMessage());
                // Failures reach the listener together with the exception; warn below is only
                // logged.
                if(callback != null){
                    callback.error(task, e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LogUtils.d("wallpaper_dl", "warn taskId:"+ task.getId());
            }


        });

        // start() returns the task id that pause_single and delete_single use afterwards.
        singleTaskId = singleTask.start();
    }
}
