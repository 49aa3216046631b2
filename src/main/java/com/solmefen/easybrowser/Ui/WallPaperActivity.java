/*
 * Wallpaper screen with two tabs. initData creates two lazily loaded fragments with their
 * localized titles, binds them to a ViewPager through WallpaperPagerAdapter, and links the
 * TabLayout to that pager. Selecting the second page logs an analytics event, and so does pressing
 * back, which then closes the screen. initData relies on the views that initView looks up, so
 * initView has to run first.
 */
package com.solmefen.easybrowser.Ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.solmefen.easybrowser.Ui.fragment.Wallpaper1Fragment;
import com.solmefen.easybrowser.Ui.fragment.Wallpaper2Fragment;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.adapter.WallpaperFragmentAdapter;
import com.solmefen.easybrowser.adapter.WallpaperPagerAdapter;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.easybrowser.browser.coolbrowser.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallPaperActivity extends BaseActivity implements View.OnClickListener {
    private WallpaperFragmentAdapter adapter;
    private WallpaperPagerAdapter pagerAdapter;
    private ImageView back_iv;
    private TabLayout tab_layout;
    private RelativeLayout tab_rl;
    private ViewPager dispatch_vp;
    private List<LazyBaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        comm.setupWindow(this);
        return R.layout.activity_wallpaper;
    }

    @Override
    protected void initData() {
        List<String> list_Title = new ArrayList<>();
        list_Title.add(getString(R.string.wallpaper_1));
        list_Title.add(getString(R.string.wallpaper_2));
        Wallpaper1Fragment wallpaper1Fragment = Wallpaper1Fragment.newInstance("", "");
        Wallpaper2Fragment wallpaper2Fragment = Wallpaper2Fragment.newInstance("", "");
        fragments.add(wallpaper1Fragment);
        fragments.add(wallpaper2Fragment);

        dispatch_vp.setVisibility(View.VISIBLE);
        // A limit of 2 covers both pages, so neither fragment is torn down when swiping between
        // the tabs.
        dispatch_vp.setOffscreenPageLimit(2);
        adapter = new WallpaperFragmentAdapter(getSupportFragmentManager(), fragments, list_Title);

        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), fragments, list_Title);

        // The tabs are linked before the adapter is set. TabLayout listens for adapter changes on
        // the pager, so the tabs are built from the pager adapter's titles once setAdapter runs.
        tab_layout.setupWithViewPager(dispatch_vp);
        dispatch_vp.setAdapter(pagerAdapter);
        dispatch_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int wallpaperPostion) {
                // Only index 1, the second tab, is logged; selecting the first tab sends nothing.
                if (wallpaperPostion == 1) {
                    Map<String, String> map1 = new HashMap<>();
                    map1.put(AnalyticsUtils.EventIds.wallpaperCode2, AnalyticsUtils.EventIds.wallpaperUsedAlreadyEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode2, map1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void initView() {
        back_iv = findViewById(R.id.back_iv);
        tab_rl = findViewById(R.id.tab_rl);
        tab_layout = findViewById(R.id.tab_layout);
        dispatch_vp = findViewById(R.id.dispatch_vp);
        back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // The back event is logged before finish, so every tap on the back icon is
                // recorded.
                Map<String, String> map1 = new HashMap<>();
                map1.put(AnalyticsUtils.EventIds.wallpaperCode8, AnalyticsUtils.EventIds.wallpaperBackEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode8, map1);
                finish();
                break;
        }

    }
}
