/*
 * Application class that stores itself as a global instance, records the screen size, creates a
 * main-thread Handler, and configures the file downloader, Flurry analytics and the wallpaper API
 * base before any screen runs. Its static block registers SmartRefreshLayout header and footer
 * builders that read localized strings through that global instance whenever a refresh layout is
 * built. It also offers a lazily built shared thread pool and a list of activities whose last
 * entry counts as the top one.
 */
package com.solmefen.easybrowser.ttad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.LocaleConstants;
import com.solmefen.easybrowser.net.Api;
import com.easybrowser.browser.coolbrowser.R;
import com.flurry.android.FlurryPerformance;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyApp extends Application {

    private static MyApp instance;
    /**
     * volatile so that the double-checked creation in getExecutor publishes a fully built pool to
     * other threads.
     */
    private static volatile ThreadPoolExecutor executor;

    private static int width;
    private static int height;

    /**
     * Activities in the order added; callers must add and remove them, since nothing here hooks
     * activity lifecycles.
     */
    private List<Activity> activityList = new ArrayList();

    public static boolean debug;
    public static boolean isScreenOff;

    public static Handler handler;

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (MyApp.class) {
                if (executor == null) {
                    // One core thread; further tasks wait in a queue of 20, and extra threads up
                    // to 20 start only when that queue is full, idling out after 1 second. With 20
                    // threads busy and 20 tasks queued, the default policy rejects a new task with
                    // RejectedExecutionException.
                    executor = new ThreadPoolExecutor(1, 20, 1, TimeUnit.SECONDS, new LinkedBlockingDeque(20));
                }
            }
        }
        return executor;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static MyApp getInstance(){

        return instance;
    }

    static {
        // Runs when the class loads, but the builder bodies run only when a refresh layout is
        // created, by which time onCreate has set instance.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {

                // The static label fields are overwritten before each header is built, so the
                // labels follow the current resources.
                ClassicsHeader.REFRESH_HEADER_PULLDOWN = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_pulldown);
                ClassicsHeader.REFRESH_HEADER_REFRESHING = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_refreshing);
                ClassicsHeader.REFRESH_HEADER_LOADING = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_loading);
                ClassicsHeader.REFRESH_HEADER_RELEASE = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_release);
                ClassicsHeader.REFRESH_HEADER_FINISH = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_finish);
                ClassicsHeader.REFRESH_HEADER_FAILED = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_failed);

                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate).setEnableLastTime(false).setArrowDrawable(null);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {

                ClassicsFooter.REFRESH_FOOTER_PULLUP = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_pulling);
                ClassicsFooter.REFRESH_FOOTER_RELEASE = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_release);
                ClassicsFooter.REFRESH_FOOTER_LOADING = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_loading);
                ClassicsFooter.REFRESH_FOOTER_REFRESHING = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_refreshing);
                ClassicsFooter.REFRESH_FOOTER_FINISH = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_finish);
                ClassicsFooter.REFRESH_FOOTER_FAILED = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_failed);
                ClassicsFooter.REFRESH_FOOTER_ALLLOADED = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_nothing);

                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }


    public void addActivity(Activity ac){
        // Past 100 entries the whole list is dropped: adding while 101 are held clears it, leaving
        // only the new activity.
        if (activityList.size()>100) activityList.clear();
        activityList.add(ac);
    }

    public void removeActivity(Activity ac){
        // Removes every occurrence, so an activity added twice is fully gone.
        activityList.removeAll(Collections.singleton(ac));
    }


    public Activity getTopActivity() {

        // Returns the most recently added activity still listed, or null when the list is empty.
        if (activityList.size() > 0) {
            return activityList.get(activityList.size() - 1);
        }

        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Set first so getInstance works for everything initialized below and for the refresh
        // builders.
        instance = this;

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        LocaleConstants.screenHeight = height;
        LocaleConstants.screenWidth = width;

        // Bound to the main looper, so posted work such as WebViewActivity's loading timeout runs
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        FileAccessor.getInstance(instance);

        initFileDownload();

        initFlurry();

        // debug is read only here, so changing it after startup does not change the chosen API
        // base.
        if (debug) {

            Api.WALLPAPER_API = "http://wallpaper-test.example";
        } else {
            Api.WALLPAPER_API = "http://wallpaper.example";
        }

    }

    private void initFileDownload() {

        com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(this);

        com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration connectionCountAdapter = new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration();
        // 15000 ms for both connecting and reading.
        connectionCountAdapter.connectTimeout(1000 * 15);
        connectionCountAdapter.readTimeout(1000 * 15);
        com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator connectionCreator = new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(connectionCountAdapter);

        builder.connectionCreator(connectionCreator);
        // commit applies the connection settings to the downloader.
        builder.commit();

    }

    /**
     * Starts analytics with uncaught exception capture, background sessions counted in metrics,
     * verbose logging and all performance metrics.
     */
    private void initFlurry() {

        com.flurry.android.FlurryAgent.Builder builder = new com.flurry.android.FlurryAgent.Builder();
        builder.withDataSaleOptOut(false);
        builder.withCaptureUncaughtExceptions(true);
        builder.withIncludeBackgroundSessionsInMetrics(true);
        builder.withLogLevel(Log.VERBOSE);
        builder.withPerformanceMetrics(FlurryPerformance.ALL);

        builder.build(this, "YOUR_FLURRY_API_KEY");
    }

}
