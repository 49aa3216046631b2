/*
 * Shows one wallpaper's preview and downloads its large image before handing it to
 * WallpaperSettingActivity. initData takes the bean and category from the intent, and
 * checkDownloaded looks the bean's id up in the saved download list; a match skips straight to the
 * setting screen. Otherwise a tap on the progress area runs goDownload, which builds one
 * TaskDownloadHelper, registers this activity as its callback and starts it. The helper reports
 * back through progress, completed and error. Those callbacks share the downloadState flag with
 * goDownload, and completed opens the setting screen and closes this one.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.helper.TaskDownloadHelper;
import com.solmefen.easybrowser.Ui.helper.WallpaperDownloadCallback;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.easybrowser.browser.coolbrowser.R;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperDetailActivity extends BaseActivity implements View.OnClickListener, WallpaperDownloadCallback {
    private WallpaperInfoDetailBean detailBean;
    /**
     * Created by the first goDownload call and reused afterwards; a non-null value marks that a
     * download has been started at least once.
     */
    private TaskDownloadHelper helper;
    private BaseDownloadTask task;
    private ImageView wallpaper_iv;
    private RelativeLayout progress_rl;
    private ProgressBar progress_bar_healthy;
    private TextView progress_tv;
    private ImageView back_iv;
    /**
     * Category name from the intent, used only to build the analytics value in goDownload; it
     * becomes null if the extra is missing, because initData overwrites the empty default with
     * getStringExtra's result.
     */
    private String wallpaper_type = "";
    /**
     * Set only by checkDownloaded(). When true, this screen never starts a download.
     */
    private boolean isDownloaded = false;
    /**
     * Only completed() sets this to true, and error() sets it back to false; goDownload reads it
     * to decide whether another executant call is allowed.
     */
    private boolean downloadState = false;

    /**
     * The first call creates the helper and logs one analytics event. The helper gets a tag of id,
     * underscore and title, plus a target file from getResLocalPath. Later calls never log again
     * and re-run the existing helper only while downloadState is false.
     */
    private void goDownload() {
        if (helper == null) {
            helper = new TaskDownloadHelper(detailBean, detailBean.getId() + "_" + detailBean.getTitle(), getResLocalPath(FileAccessor.getInstance(this).imageDownloadDir, detailBean.getBig_url()));
            helper.setCallback(this);
            task = helper.executant();
            Map<String, String> maplog = new HashMap<>();
            maplog.put(AnalyticsUtils.EventIds.wallpaperCode4, AnalyticsUtils.EventIds.wallpaperPrefix4 + wallpaper_type + "_" + detailBean.getTitle());
            AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode4, maplog);
        } else {
            if (!downloadState) {
                LogUtils.showLog("下载失败，重新");
                task = helper.executant();
            } else {
                LogUtils.showLog("正在下载中...");
            }
        }
    }

    private void checkDownloaded() {
        List<WallpaperInfoDetailBean> downloadedList = JsonUtils.getDownloadedWallpapers(this);
        // A null or empty list leaves isDownloaded false, so the screen offers a download.
        if (downloadedList != null && downloadedList.size() != 0) {
            for (WallpaperInfoDetailBean wallpaperInfoDetailBean : downloadedList) {
                // The loop keeps going after a match, so if the id appears more than once, the
                // last matching entry's path is the one kept.
                if (detailBean.getId().equals(wallpaperInfoDetailBean.getId())) {
                    detailBean.setPath(wallpaperInfoDetailBean.getPath());
                    isDownloaded = true;
                }
            }
        }
    }

    @Override
    public void completed(BaseDownloadTask baseDownloadTask) {
        // Stops a second completion callback from opening the setting screen twice.
        if (this.downloadState) {
            return;
        }
        this.downloadState = true;
        // View updates and navigation are posted to MyApp.handler instead of running inside the
        // download callback.
        MyApp.handler.post(new Runnable() {
            @Override
            public void run() {
                progress_bar_healthy.setProgress(100);
                progress_tv.setText("100%");
                progress_tv.setText(getString(R.string.wallpaper_setting_page_4));
                gotoSettingPage();
            }
        });
    }

    @Override
    public void error(final BaseDownloadTask baseDownloadTask, Throwable throwable) {
        // Clearing the flag lets the next tap on the progress area call executant again on the
        // same helper.
        this.downloadState = false;
        MyApp.handler.post(new Runnable() {
            @Override
            public void run() {
                progress_tv.setText(getString(R.string.wallpaper_setting_page_5));
                ToastUtils.show(getString(R.string.wallpaper_setting_page_5));
            }
        });
    }

    /**
     * The file name is the URL's hashCode in decimal, so the same URL always maps to the same file
     * in saveDir. A URL whose hash is -42 gives saveDir/-42, and two URLs with equal hash codes
     * share one file.
     */
    public String getResLocalPath(File saveDir, String url) {
        String fileName = String.valueOf(url.hashCode());
        File file = new File(saveDir, fileName);
        return file.getAbsolutePath();
    }

    /**
     * Passes both the bean and its current path. WallpaperSettingActivity shows the path and falls
     * back to the bean's big_url when the path is empty. finish() keeps this screen out of the
     * back stack.
     */
    public void gotoSettingPage() {
        Intent intent = new Intent(this, WallpaperSettingActivity.class);
        intent.putExtra("wallpaper_detail_info", this.detailBean);
        intent.putExtra("wallpaper_setting_string", detailBean.getPath());
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        comm.init(this);
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        detailBean = intent.getParcelableExtra("wallpaper_detail_info");
        wallpaper_type = intent.getStringExtra("wallpaper_categoire");
        // Without a bean extra, nothing is bound or loaded, and only the image tap listener from
        // initView remains.
        if (detailBean != null) {
            checkDownloaded();
            if (isDownloaded) {
                // Already downloaded: the preview views are never looked up, so no progress UI
                // appears before leaving.
                gotoSettingPage();
            } else {
                wallpaper_iv = findViewById(R.id.wallpaper_iv);
                progress_rl = findViewById(R.id.progress_rl);
                progress_bar_healthy = findViewById(R.id.progress_bar_healthy);
                progress_tv = findViewById(R.id.progress_tv);
                progress_bar_healthy.setMax(100);
                progress_bar_healthy.setProgress(0);
                ImageLoader.loadImage(this, detailBean.getBig_url(), wallpaper_iv);
                progress_rl.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void initView() {
        // Tapping the preview closes the screen at any point, including while a download is
        // running.
        findViewById(R.id.wallpaper_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallpaper_iv:
                finish();
                break;
            case R.id.progress_rl:
                if (detailBean == null) {
                    finish();
                } else {
                    // Once isDownloaded is true, taps on the progress area do nothing.
                    if (!isDownloaded) {
                        requestPermission();
                    }
                }
                break;
        }
    }

    @Override
    public void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
        // An unknown total (0 or -1) leaves the percentage as it is.
        if (progress_bar_healthy != null && totalBytes > 0) {
            // The long multiply keeps files above about 21 MB from overflowing int. For example,
            // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
            int percent = (int) (soFarBytes * 100L / totalBytes);
            this.progress_bar_healthy.setProgress(percent);
            progress_tv.setText(percent + "%");
        }

    }

    /**
     * Starts or retries the download by calling goDownload directly.
     */
    public void requestPermission() {
        goDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download that ends after the user left still saves the file but opens no setting screen.
        if (helper != null) {
            helper.setCallback(null);
        }
    }
}
