/*
 * Previews a wallpaper and lets the user apply it either inside the app or as the device
 * wallpaper. The intent carries the WallpaperInfoDetailBean and a local file path. initView binds
 * the image and option rows, and initData then shows the local file when a path is given,
 * otherwise the bean's big_url. The in-app option stores the path in preferences, saves the bean
 * with JsonUtils, posts a WallpaperChanageEvent on the default EventBus and closes. The device
 * option hands the path to SetWallpaper.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.easybrowser.browser.coolbrowser.R;
import cc.shinichi.wallpaperlib.SetWallpaper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WallpaperSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView wallpaper_iv;
    private LinearLayout wallpaper_setting_ll1;
    private LinearLayout wallpaper_setting_ll2;
    private LinearLayout wallpaper_setting_ll3;
    private WallpaperInfoDetailBean detailBean;
    /**
     * Local file path from the intent; the in-app option may replace an empty value with the
     * bean's big_url before saving.
     */
    private String path;

    @Override
    protected int getLayoutId() {
        comm.init(this);
        return R.layout.activity_wallpaper_setting;
    }

    /**
     * Needs wallpaper_iv already bound by initView. It also needs the bean extra to be present,
     * since detailBean is dereferenced for logging before any check.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        detailBean = intent.getParcelableExtra("wallpaper_detail_info");
        path = intent.getStringExtra("wallpaper_setting_string");
        LogUtils.showLog("Path:>>>>" + path);
        LogUtils.showLog("detailBean:>>>>" + detailBean.getPath());
        // TextUtils.isEmpty treats both null and "" as having no local file.
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.loadImage(this, path, wallpaper_iv);
        } else {
            ImageLoader.loadImage(this, detailBean.getBig_url(), wallpaper_iv);
        }

    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        wallpaper_iv = findViewById(R.id.wallpaper_iv);
        wallpaper_setting_ll1 = findViewById(R.id.wallpaper_setting_ll1);
        wallpaper_setting_ll2 = findViewById(R.id.wallpaper_setting_ll2);
        wallpaper_setting_ll3 = findViewById(R.id.wallpaper_setting_ll3);
        wallpaper_setting_ll1.setOnClickListener(this);
        wallpaper_setting_ll2.setOnClickListener(this);
        wallpaper_setting_ll3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Logs a back event and closes without saving anything.
            case R.id.back_iv:
                Map<String, String> maplog = new HashMap<>();
                maplog.put(AnalyticsUtils.EventIds.wallpaperCode7, AnalyticsUtils.EventIds.desktopWallpaperBackEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode7, maplog);
                finish();
                break;
            case R.id.wallpaper_setting_ll1:
                Map<String, String> maplog1 = new HashMap<>();
                maplog1.put(AnalyticsUtils.EventIds.wallpaperCode5, AnalyticsUtils.EventIds.setInAppWallpaperEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode5, maplog1);
                // Without a local file, the remote image the screen shows is the one applied.
                if (TextUtils.isEmpty(path)) {
                    path = detailBean.getBig_url();
                }
                // The preference, the JsonUtils record and the event all receive the same path
                // value, so they agree on whether it is a local file or a URL.
                PreferenceUitl.getInstance(this).putString("wallpaper_file_path", path);
                JsonUtils.saveWallpaper(MyApp.getInstance(), this.detailBean, this.path, 1);
                WallpaperChanageEvent wallpaperChanageEvent = new WallpaperChanageEvent();
                wallpaperChanageEvent.setPath(path);
                wallpaperChanageEvent.setTime(System.currentTimeMillis());
                // Subscribers on the default EventBus receive the new path and the time of the
                // change, and then the screen closes.
                EventBus.getDefault().post(wallpaperChanageEvent);
                finish();
                break;
            case R.id.wallpaper_setting_ll2:
                Map<String, String> maplog2 = new HashMap<>();
                maplog2.put(AnalyticsUtils.EventIds.wallpaperCode6, AnalyticsUtils.EventIds.setDesktopWallpaperEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode6, maplog2);
                // Uses path as it came from the intent; the big_url fallback above applies only to
                // the in-app branch.
                SetWallpaper.setWallpaper(this, path, "com.solmefen.easybrowser.support.wallpaperprovider");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // comm.init runs again on every resume, in addition to the call in getLayoutId.
        comm.init(this);
    }
}
