/*
 * Manages the browser's tabs, each one a LightningView kept in mWebViews, and shows one at a time
 * as the only child of mBrowserFrame. newTab creates a tab, attaches the gesture detector, scroll
 * listener and back/link listener, stores it and shows it. showTab pauses the current tab, swaps
 * the frame's child and pushes the new tab's URL and progress to the WebViewListener.
 * restoreOrNewTab decides at startup which tabs to open from intent extras and saved preferences.
 * setConentListener must run before any tab is created, because newTab and showTab use the
 * detector, scroll listener and controller it stores.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.LightningView;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.listener.WebViewListener;
import com.heima.easysp.EasySpStore;
import com.easybrowser.browser.coolbrowser.R;

import java.util.ArrayList;
import java.util.List;

public class BrowserHelper {
    private GestureDetector detector;
    private List<LightningView> mWebViews = new ArrayList<>();
    private FrameLayout mBrowserFrame;
    private int mIdGenerator = 0;
    private WebViewListener controller;
    private AutoCompleteTextView mSearch;
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
    private int windows_count = 0;
    private SettingsPrefs mPreferences = SettingsPrefs.getInstance();
    private Activity activity;
    private static BrowserHelper helper;
    /**
     * Returns the first instance created. The Activity passed on later calls is ignored, and only
     * setConentListener can replace it.
     */
    public static BrowserHelper newInstance(Activity mActivity){
        if(helper==null){
            helper=new BrowserHelper(mActivity);
        }
        return helper;
    }

    private BrowserHelper(Activity mActivity){
         this.activity=mActivity;
    }
    //搜索
   private void openSearchTab(){
        newTab(null,true);
        getCurrentWebView();
    }
    /**
     * A null view is ignored. The frame is grey while the WebView is swapped and turns transparent
     * once the new tab is attached.
     */
    private synchronized void showTab(final LightningView view) {
        if (view == null) {
            return;
        }
        mBrowserFrame.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // The current tab must be looked up before removeAllViews, because getCurrentWebView finds
        // it through the frame's only child.
        final LightningView currentView = getCurrentWebView();
        if (currentView != null) {
            currentView.setForeground(false);
            currentView.pause();
        }
        mBrowserFrame.removeAllViews();
        WebView webview = view.getWebView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBrowserFrame.addView(webview, params);
        view.setForeground(true);
        if (view.getWebView() != null) {
            controller.updateUrl(view.getUrl(),true);
            controller.updateProgress(view.getProgress());
        } else {
            controller.updateUrl("",true);
            controller.updateProgress(0);
        }
        mBrowserFrame.setBackgroundColor(Color.TRANSPARENT);
        view.resume();
        view.requestFocus();
    }
    //添加我的收藏
    public void asBookmark(Context mContext, String title, String url) {
        // Keys are 0-based, as the bookmark list reads them. For example, a count of 4 yields
        // "bookmarkTitle4" and "bookmarkLink4".
        int marks=EasySpStore.getInstance(mContext).getInt("书签数量");
         marks++;
        EasySpStore.getInstance(mContext).putInt("书签数量",marks);
        EasySpStore.getInstance(mContext).putString("bookmarkTitle"+(marks-1), title).putString("bookmarkLink"+(marks-1), url);
        EasySpStore.getInstance(mContext).getString("bookmarkTitle"+(marks-1));
        EasySpStore.getInstance(mContext).getString("bookmarkLink"+(marks-1));
        ToastUtils.show(mContext.getString(R.string.text_add_bookmark_suc));
    }
    /**
     * The current tab is the LightningView that owns the frame's single child. A frame that is
     * missing, empty or holds several children gives null.
     */
    public LightningView getCurrentWebView() {
        if (mBrowserFrame != null) {
            if (mBrowserFrame.getChildCount() == 1) {
                return getLightningView(mBrowserFrame.getChildAt(0));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * Matches by object identity against each stored tab's WebView, and returns null when no tab
     * owns the view.
     */
    public LightningView getLightningView(View mView) {
        for (int i = 0; i < mWebViews.size(); i++) {
            LightningView temp = mWebViews.get(i);
            if (temp != null && temp.getWebView() == mView) {
                return temp;
            }
        }
        return null;
    }
    /**
     * 打开一个指定的URL在一个新标签
     * @param url url
     */
    protected synchronized boolean newTab(String url, boolean show) {
        // The limit is 9 tabs: a tenth call shows a toast, creates nothing and returns false.
        if (mWebViews.size() >= 9) {
            ToastUtils.show(R.string.web_max_tab);
            return false;
        }
        final LightningView tab = new LightningView(activity, url, false);
        tab.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // detector must already have been set by setConentListener when a touch arrives.
                return detector.onTouchEvent(event);
            }
        });
        tab.getWebView().getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        tab.setLightningListener(new LightningView.LightningListener() {
            @Override
            public void OnBackClicked(LightningView view, String url) {
                showTab(view);
            }

            @Override
            public void OnLinkClicked(LightningView view, String url) {
                showTab(view);
            }
        });
        // add to tab manager
        if (mIdGenerator == 0) {
            tab.initialize();
        }
        mIdGenerator++;
        mWebViews.add(tab);
        showTab(tab);
        windows_count = mWebViews.size();
       // Only http and https URLs are copied into the search box. A null URL or "about:home"
       // leaves the box unchanged.
       if(url!=null&&(url.indexOf("http://")==0||url.indexOf("https://")==0)){
           mSearch.setText(url);
        }

        getCurrentWebView();
        return true;
    }

    public void restoreOrNewTab() {
        mIdGenerator = 0;
        // Intent extra type 1 opens a blank tab for searching and skips any restore.
        int current_type=activity.getIntent().getIntExtra("type",0);
        if(current_type==1){
           openSearchTab();
            return;
        }
        int currentTab = mPreferences.getTabSelect();
        String url = activity.getIntent().getStringExtra("url");

        // An http or https URL from the intent gets its own tab, and that URL's tab index becomes
        // 0.
        if (url != null) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                newTab(url, true);
                currentTab = 0;
            }
        }
        // The saved URL list is cleared before the tabs are reopened, so each saved list is
        // restored once. Empty entries are skipped, and restoring stops at 9 tabs.
        if (mPreferences.isRestoreClosed()) {
            //恢复’清理时隙’标签
            String urlList = mPreferences.getMemory();
            mPreferences.setMemory("");
            String list[] = DeviceUtils.splitSeparator(urlList);
            for (String savedUrl : list) {
                if (savedUrl.length() > 0) {
                    if (mWebViews.size() >= 9) {
                        break;
                    }
                    newTab(savedUrl, true);
                }
            }
        }
        // An out-of-range saved index, such as 3 with only 2 tabs, is ignored. Any non-null intent
        // URL is loaded again into the chosen start tab.
        if (currentTab >= 0 && currentTab < mWebViews.size()) {
            final LightningView startTab = mWebViews.get(currentTab);
            if (url != null) {
                startTab.loadUrl(url);
            }
            if (startTab != null) {
                showTab(startTab);
            }
        }
        //默认值的“主页”
        if (mWebViews.size() == 0) {
            newTab("about:home", true);
        }

    }

    /**
     * Stores the listeners that newTab and showTab depend on, and may replace the Activity set at
     * construction.
     */
    public void setConentListener(Activity mActivity, GestureDetector detector_mine, WebViewListener webViewListener, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener_mine) {
        this.activity=mActivity;
        this.detector=detector_mine;
        this.controller=webViewListener;
        this.onScrollChangedListener=onScrollChangedListener_mine;
    }
}
