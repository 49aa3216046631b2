/*
 * Main browser screen. It holds a home page, a second index page, a multi-window list and a
 * web-page fragment in one container, and switches between them with hide and show transactions.
 * curruentFragment, lastFragment and lastIndexFragment record where each "back" action should
 * return. The open tabs live in windowsTabs: they are loaded from saved JSON at startup and
 * written back, with screenshots, by saveShotStep when the window list opens, when the recent-apps
 * key is pressed and on destroy. A MainPresenter fetches link and source configuration. Its
 * success callback caches the link config for a day and hands it to fragments as a sticky EventBus
 * event.
 */
package com.solmefen.easybrowser.Ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.Ui.fragment.Index2Fragment;
import com.solmefen.easybrowser.Ui.fragment.Index3Fragment;
import com.solmefen.easybrowser.Ui.fragment.Index4Fragment;
import com.solmefen.easybrowser.Ui.fragment.IndexFragment;
import com.solmefen.easybrowser.Ui.helper.BrowserHelper;
import com.solmefen.easybrowser.Ui.helper.MenuItemCallback;
import com.solmefen.easybrowser.Ui.helper.WebIconDownloadImageCallback;
import com.solmefen.easybrowser.Ui.mvp.main.MainPresenter;
import com.solmefen.easybrowser.Ui.mvp.main.MainView;
import com.solmefen.easybrowser.Utils.ActivityHelper;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CompareUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.KeyboardHelper;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.LinkConfigEvent;
import com.solmefen.easybrowser.event.WindoswDataEvent;
import com.solmefen.easybrowser.por.Browser;
import com.solmefen.easybrowser.por.ControllerWebActivity;
import com.solmefen.easybrowser.support.LockService;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.DebugLog;
import com.solmefen.easybrowser.ttad.MyApp;
import com.solmefen.easybrowser.ttad.PrefKeys;
import com.solmefen.easybrowser.ttad.UrlConstants;
import com.easybrowser.browser.coolbrowser.R;
import com.heima.easysp.EasySpStore;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The click, gesture, presenter-view and menu callbacks all land in this one class, so every one
 * of them changes the same fragment and tab state. Each switch must hide curruentFragment first
 * and then update the pointers, or the container would show two fragments at once.
 */
public class MainActivity extends ControllerWebActivity implements GestureDetector.OnGestureListener, MainView<BaseBean>, View.OnClickListener, MenuItemCallback {
    /**
     * Request code for the gallery pick. onActivityResult reads the picked file path from
     * MediaStore, sets it as the lock-screen wallpaper and shows it as the home background.
     */
    public static final int IMAGE = 2;
    /**
     * Request code for the scan result. A result made only of digits goes to BarcodeActivity, and
     * anything else opens in Browser.
     */
    public static final int REQUEST_QR_CODE = 1;
    /**
     * Shared by SearchActivity (swipe down) and Bookmark1Activity (menu item 0). Both return a
     * "targetUrl" extra, which is loaded into cuurentTab.
     */
    public static final int SEACHER_CODE = 99;
    private static String TAG = MainActivity.class.getSimpleName();

    private String imagePath;
    private ImageView imv_setting;
    private LinearLayout bottom_layout;
    private FrameLayout bottom_panel;
    private RelativeLayout bottom_action_rl1;
    private RelativeLayout bottom_action_rl2;
    private RelativeLayout bottom_action_rl3;
    private RelativeLayout bottom_action_rl4;
    private RelativeLayout bottom_action_rl5;
    private ImageView bottom_action_iv1;
    private ImageView bottom_action_iv2;
    private ImageView bottom_action_iv3;
    private ImageView bottom_action_iv5;
    private ImageView bottom_action_iv4;
    private TextView bottom_action_tv3;
    private FrameLayout pagebarlt_panel;
    private RelativeLayout pagebarlt_action_rl1;
    private RelativeLayout pagebarlt_action_rl2;
    private RelativeLayout pagebarlt_action_rl3;
    private FrameLayout windows_bg_fl3;
    private LinearLayout content_ll;
    private FrameLayout pageweb_panel;
    private RelativeLayout pageweb_panel_action_rl1;
    private RelativeLayout pageweb_panel_action_rl2;
    private RelativeLayout pageweb_panel_action_rl3;
    private RelativeLayout pageweb_panel_link_rl;
    private TextView pageweb_panel_action_tv3;
    private TextView pagebarlt_action_tv3;
    private AutoCompleteTextView pageweb_panel_search;
    private RelativeLayout linearLayout_main;
    private Intent intent;
    private SettingsPrefs mPreferences;
    RecentAppsReceiver recentAppsReceiver;
    private String searchKey;

    /**
     * Each fragment switch pushes the fragment it shows. This class never pops the stack, and Exit
     * decides back behaviour from curruentFragment rather than from this stack.
     */
    private Stack<LazyBaseFragment> historys = new Stack<>();
    /**
     * The web-page fragment. It is created once in findViews but only added to the container the
     * first time showLinkFragment runs, so check isAdded before calling into it.
     */
    private Index4Fragment index4Fragment;
    /**
     * The fragment to return to when the multi-window list closes. The code never assigns an
     * Index3Fragment here, so leaving the list always lands on a real page.
     */
    private LazyBaseFragment lastFragment;
    /**
     * The last IndexFragment or Index2Fragment shown. backToIndex returns here when the web
     * fragment has no more history or a tab holds about:home.
     */
    private LazyBaseFragment lastIndexFragment;
    /**
     * The fragment currently visible. Every transaction in this class hides it before showing
     * another.
     */
    private LazyBaseFragment curruentFragment;
    /**
     * Parallel to fragments. Position 0, 1 and 2 give IndexFragment, Index2Fragment and
     * Index3Fragment with tags index_1, index_2 and index_3, and showFragment reads both lists
     * with the same position.
     */
    private List<String> tags = new ArrayList<>();
    private List<LazyBaseFragment> fragments = new ArrayList<>();
    GestureDetector detector;
    private FragmentManager fragmentManager;
    private IndexBean bean;
    private MainPresenter mainPresenter;
    /**
     * New tabs are inserted at index 0, so the newest tab comes first. Index3Fragment receives
     * this same list object, so removals made through showCount(int) are visible to it.
     */
    public List<WindowsBean> windowsTabs = new ArrayList<>();
    /**
     * Tab count shown on both badge views. addTab and fristOpen increment it, while getTabsDatas
     * and showCount reset it to windowsTabs.size().
     */
    public int tabCount = 0;
    /**
     * The tab that URL loads and screenshots apply to. getTabsDatas sets it before any click can
     * arrive, so later code assumes it is not null.
     */
    public WindowsBean cuurentTab;

    /**
     * Default icon used by DownloadImageTask when a favicon cannot be built, fetched or decoded.
     */
    private Bitmap mWebpageBitmap;

    /**
     * Created on the thread that builds the activity, so runnables posted to it from worker
     * threads run there. The callback returns false and handles no messages itself.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    private String key_Customize_Home_bg = "开启主页自定义背景";

    /**
     * Back handling, in priority order. In the window list it acts like that list's back button.
     * In the web page it goes back in page history, or returns to the index when there is none. An
     * open menu is dismissed. Only when none of these apply does the exit dialog appear.
     */
    private void Exit() {
        if (curruentFragment instanceof Index3Fragment) {
            onClick(pagebarlt_action_rl1);
            return;
        } else if (curruentFragment == index4Fragment) {
            boolean wentBack = index4Fragment.barBack();
            if (!wentBack) backToIndex();
            return;
        }

        // A true result means the menu was showing and has just been closed, so the back press is
        // used up.
        boolean menuDismissed = mainPresenter.menuShowState(windows_bg_fl3);
        if (menuDismissed) {
            return;
        }

        showExitDialog();
    }

    /**
     * Re-publishes a config already parsed from the cache. It has the same effect as a fresh
     * network result, apart from writing the cache again.
     */
    private void cacheIndexConfig() {
        sendFrgament();
    }


    /**
     * The list is emptied first, so showCount sees size 0 and calls addTab, which adds one fresh
     * home tab and switches to the home fragment; the badge ends at 1 whatever the count was
     * before. The bar is then chosen from lastFragment, and hideMultiwindow shows lastFragment
     * before the presenter's cache is cleared.
     */
    private void clearTabs() {
        windowsTabs.clear();
        LogUtils.showLog("pagebarlt_action_rl3");
        showCount();
        if (lastFragment == index4Fragment) {
            setBottomBar(2);
        } else {
            setBottomBar(0);
        }
        hideMultiwindow();
        mainPresenter.clearCache();
    }

    /**
     * Must run after setContentView and after mPreferences is set, because getTabsDatas reads the
     * saved tab selection and writes the badge views found here. Fragment objects, listeners and
     * the first transaction are created here too.
     */
    private void findViews() {
        bottom_layout = this.findViewById(R.id.bottom_layout);
        bottom_panel = this.findViewById(R.id.bottom_panel);
        bottom_action_rl1 = this.findViewById(R.id.bottom_action_rl1);
        bottom_action_rl2 = this.findViewById(R.id.bottom_action_rl2);
        bottom_action_rl3 = this.findViewById(R.id.bottom_action_rl3);
        bottom_action_rl4 = this.findViewById(R.id.bottom_action_rl4);
        bottom_action_rl5 = this.findViewById(R.id.bottom_action_rl5);
        bottom_action_iv1 = this.findViewById(R.id.bottom_action_iv1);
        bottom_action_iv2 = this.findViewById(R.id.bottom_action_iv2);
        bottom_action_iv3 = this.findViewById(R.id.bottom_action_iv3);
        bottom_action_iv4 = this.findViewById(R.id.bottom_action_iv4);
        bottom_action_iv5 = this.findViewById(R.id.bottom_action_iv5);
        bottom_action_tv3 = this.findViewById(R.id.bottom_action_tv3);
        pagebarlt_panel = this.findViewById(R.id.pagebarlt_panel);
        pagebarlt_action_rl1 = this.findViewById(R.id.pagebarlt_action_rl1);
        pagebarlt_action_rl2 = this.findViewById(R.id.pagebarlt_action_rl2);
        pagebarlt_action_rl3 = this.findViewById(R.id.pagebarlt_action_rl3);
        windows_bg_fl3 = this.findViewById(R.id.windows_bg_fl3);
        pageweb_panel = this.findViewById(R.id.pageweb_panel);
        pageweb_panel_action_rl1 = this.findViewById(R.id.pageweb_panel_action_rl1);
        pageweb_panel_link_rl = this.findViewById(R.id.pageweb_panel_link_rl);
        pageweb_panel_action_rl2 = this.findViewById(R.id.pageweb_panel_action_rl2);
        pageweb_panel_action_rl3 = this.findViewById(R.id.pageweb_panel_action_rl3);
        pageweb_panel_action_tv3 = this.findViewById(R.id.pageweb_panel_action_tv3);
        pagebarlt_action_tv3 = this.findViewById(R.id.pagebarlt_action_tv3);
        pageweb_panel_search = this.findViewById(R.id.pageweb_panel_search);
        content_ll = this.findViewById(R.id.content_ll);
        linearLayout_main = this.findViewById(R.id.linearLayout_main);

        bottom_action_rl1.setOnClickListener(this);
        bottom_action_rl2.setOnClickListener(this);
        bottom_action_rl3.setOnClickListener(this);
        bottom_action_rl4.setOnClickListener(this);
        bottom_action_rl5.setOnClickListener(this);
        pagebarlt_action_rl1.setOnClickListener(this);
        pagebarlt_action_rl2.setOnClickListener(this);
        pagebarlt_action_rl3.setOnClickListener(this);
        pageweb_panel_action_rl1.setOnClickListener(this);
        pageweb_panel_action_rl2.setOnClickListener(this);
        pageweb_panel_action_rl3.setOnClickListener(this);


        // Only built here. showLinkFragment adds it on first use, with no tag.
        index4Fragment = Index4Fragment.newInstance("", 0);
        IndexFragment indexFragment = IndexFragment.newInstance("", "");//首页
        Index2Fragment index2Fragment = Index2Fragment.newInstance("", "");
        Index3Fragment index3Fragment = Index3Fragment.newInstance("", "");


        // Runs before fragmentManager and curruentFragment are assigned. For that reason the
        // empty-list path uses fristOpen, which does not switch fragments, instead of addTab.
        getTabsDatas();
        fragments.add(indexFragment);
        tags.add("index_1");
        fragments.add(index2Fragment);
        tags.add("index_2");
        fragments.add(index3Fragment);
        tags.add("index_3");
        fragmentManager = getSupportFragmentManager();
        // Only the home fragment is attached at start. Index2Fragment and Index3Fragment are added
        // lazily by showFragment.
        fragmentManager.beginTransaction().add(R.id.content_ll, indexFragment, tags.get(0)).commit();
        lastFragment = indexFragment;
        curruentFragment = indexFragment;
        lastIndexFragment = indexFragment;
        // All three pointers start at the home fragment, so the first hideMultiwindow or
        // backToIndex has something to show.
        historys.push(indexFragment);
        showBottomSelected(0);

        imv_setting = findViewById(R.id.imv_setting);
        imv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings icon re-runs the config load, which reuses the cache when it is
                // less than a day old.
                requestConfig();
            }
        });

        // 搜索控件
        SearchClass sc = new SearchClass();
        // Inner listener classes need a SearchClass instance as their enclosing object, hence the
        // sc.new syntax.
        pageweb_panel_search.setOnKeyListener(sc.new KeyListener());
        pageweb_panel_search.setOnFocusChangeListener(sc.new FocusChangeListener());
        pageweb_panel_search.setOnEditorActionListener(sc.new EditorActionListener());
        pageweb_panel_search.setOnTouchListener(sc.new TouchListener());
    }

    static String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        return domain == null ? url : domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * First link in a chain of seven lookups, each on its own new thread, started only after the
     * previous one has finished. Each lookup opens its URL without following redirects. On a 302
     * it stores the Location header, plus its utm_source and title query values, under that step's
     * numbered PrefKeys.
     */
    private void getRedirectUrl1() {
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String shortLink = UrlConstants.serviceUrl;
                        URL url = new URL(shortLink);
                        // 此处必须强转
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //必须设置false，否则会自动redirect到Location的地址
                        con.setInstanceFollowRedirects(false);

                        // Only status 302 is used. 301, 307, 200 or any other code stores nothing,
                        // and the chain still moves on.
                        int code = con.getResponseCode();
                        if (302 == code) {
                            String redirectUrl = con.getHeaderField("Location");
                            DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl1:" + redirectUrl);

                            if (!TextUtils.isEmpty(redirectUrl)) {
                                // getUrlParams returns an empty map for an unparseable URL or one
                                // with no query, so both lookups then give null and only the full
                                // URL is saved.
                                Map<String, String> params = getUrlParams(redirectUrl);
                                String utmSource = params.get("utm_source");
                                String title = params.get("title");

                                // The full redirect target is saved even when its query lacks
                                // utm_source or title.
                                PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey1, redirectUrl);
                                if (!TextUtils.isEmpty(utmSource)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey1, utmSource);
                                }

                                if (!TextUtils.isEmpty(title)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey1, title);
                                }
                                DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl1 title:%s, utm_source:%s", title, utmSource));
                            }
                        }

                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Called after the try/catch, so the next lookup starts even when this one
                    // threw.
                    getRedirectUrl2();

                }
            }).start();
    }

    /**
     * Same steps as getRedirectUrl1, reading UrlConstants.helpUrl and storing under the key set
     * ending in 2, then starting getRedirectUrl3.
     */
    private void getRedirectUrl2() {
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String shortLink = UrlConstants.helpUrl;
                        URL url = new URL(shortLink);
                        // 此处必须强转
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //必须设置false，否则会自动redirect到Location的地址
                        con.setInstanceFollowRedirects(false);

                        int code = con.getResponseCode();
                        if (302 == code) {
                            String redirectUrl = con.getHeaderField("Location");
                            DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl2:" + redirectUrl);

                            if (!TextUtils.isEmpty(redirectUrl)) {
                                Map<String, String> params = getUrlParams(redirectUrl);
                                String utmSource = params.get("utm_source");
                                String title = params.get("title");

                                PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey2, redirectUrl);
                                if (!TextUtils.isEmpty(utmSource)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey2, utmSource);
                                }

                                if (!TextUtils.isEmpty(title)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey2, title);
                                }
                                DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl2 title:%s, utm_source:%s", title, utmSource));
                            }
                        }

                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    getRedirectUrl3();

                }
            }).start();
    }

    /**
     * Same steps for UrlConstants.aboutUrl with the key set ending in 3. It then starts
     * getRedirectUrl4.
     */
    private void getRedirectUrl3() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shortLink = UrlConstants.aboutUrl;
                    URL url = new URL(shortLink);
                    // 此处必须强转
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    //必须设置false，否则会自动redirect到Location的地址
                    con.setInstanceFollowRedirects(false);

                    int code = con.getResponseCode();
                    if (302 == code) {
                        String redirectUrl = con.getHeaderField("Location");
                        DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl3:" + redirectUrl);

                        if (!TextUtils.isEmpty(redirectUrl)) {
                            Map<String, String> params = getUrlParams(redirectUrl);
                            String utmSource = params.get("utm_source");
                            String title = params.get("title");

                            PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey3, redirectUrl);
                            if (!TextUtils.isEmpty(utmSource)) {
                                PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey3, utmSource);
                            }

                            if (!TextUtils.isEmpty(title)) {
                                PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey3, title);
                            }
                            DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl3 title:%s, utm_source:%s", title, utmSource));
                        }
                    }

                    con.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                getRedirectUrl4();
            }
        }).start();
    }

    /**
     * Same steps for UrlConstants.feedbackUrl with the key set ending in 4. It then starts
     * getRedirectUrl5.
     */
    private void getRedirectUrl4() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shortLink = UrlConstants.feedbackUrl;
                    URL url = new URL(shortLink);
                    // 此处必须强转
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    //必须设置false，否则会自动redirect到Location的地址
                    con.setInstanceFollowRedirects(false);

                    int code = con.getResponseCode();
                    if (302 == code) {
                        String redirectUrl = con.getHeaderField("Location");
                        DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl4:" + redirectUrl);

                        if (!TextUtils.isEmpty(redirectUrl)) {
                            Map<String, String> params = getUrlParams(redirectUrl);
                            String utmSource = params.get("utm_source");
                            String title = params.get("title");

                            PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey4, redirectUrl);
                            if (!TextUtils.isEmpty(utmSource)) {
                                PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey4, utmSource);
                            }

                            if (!TextUtils.isEmpty(title)) {
                                PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey4, title);
                            }
                            DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl4 title:%s, utm_source:%s", title, utmSource));
                        }
                    }

                    con.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                getRedirectUrl5();
            }
        }).start();
    }

    /**
     * Same steps for UrlConstants.rateUrl with the key set ending in 5. It then starts
     * getRedirectUrl6.
     */
    private void getRedirectUrl5() {
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String shortLink = UrlConstants.rateUrl;
                        URL url = new URL(shortLink);
                        // 此处必须强转
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //必须设置false，否则会自动redirect到Location的地址
                        con.setInstanceFollowRedirects(false);

                        int code = con.getResponseCode();
                        if (302 == code) {
                            String redirectUrl = con.getHeaderField("Location");
                            DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl5:" + redirectUrl);

                            if (!TextUtils.isEmpty(redirectUrl)) {
                                Map<String, String> params = getUrlParams(redirectUrl);
                                String utmSource = params.get("utm_source");
                                String title = params.get("title");

                                PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey5, redirectUrl);
                                if (!TextUtils.isEmpty(utmSource)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey5, utmSource);
                                }

                                if (!TextUtils.isEmpty(title)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey5, title);
                                }
                                DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl5 title:%s, utm_source:%s", title, utmSource));
                            }
                        }

                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    getRedirectUrl6();

                }
            }).start();
    }

    /**
     * Same steps for UrlConstants.shareUrl with the key set ending in 6. It then starts
     * getRedirectUrl7.
     */
    private void getRedirectUrl6() {
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String shortLink = UrlConstants.shareUrl;
                        URL url = new URL(shortLink);
                        // 此处必须强转
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //必须设置false，否则会自动redirect到Location的地址
                        con.setInstanceFollowRedirects(false);

                        int code = con.getResponseCode();
                        if (302 == code) {
                            String redirectUrl = con.getHeaderField("Location");
                            DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl6:" + redirectUrl);

                            if (!TextUtils.isEmpty(redirectUrl)) {
                                Map<String, String> params = getUrlParams(redirectUrl);
                                String utmSource = params.get("utm_source");
                                String title = params.get("title");

                                PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey6, redirectUrl);
                                if (!TextUtils.isEmpty(utmSource)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey6, utmSource);
                                }

                                if (!TextUtils.isEmpty(title)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey6, title);
                                }
                                DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl6 title:%s, utm_source:%s", title, utmSource));
                            }
                        }

                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    getRedirectUrl7();

                }
            }).start();
    }

    /**
     * Last lookup in the chain, for UrlConstants.contactUrl with the key set ending in 7.
     */
    private void getRedirectUrl7() {
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String shortLink = UrlConstants.contactUrl;
                        URL url = new URL(shortLink);
                        // 此处必须强转
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //必须设置false，否则会自动redirect到Location的地址
                        con.setInstanceFollowRedirects(false);

                        int code = con.getResponseCode();
                        if (302 == code) {
                            String redirectUrl = con.getHeaderField("Location");
                            DebugLog.logDebug("FileExplorer", "yyy=== getRedirectUrl7:" + redirectUrl);

                            if (!TextUtils.isEmpty(redirectUrl)) {
                                Map<String, String> params = getUrlParams(redirectUrl);
                                String utmSource = params.get("utm_source");
                                String title = params.get("title");

                                PrefKeys.saveString(getApplicationContext(), PrefKeys.iconKey7, redirectUrl);
                                if (!TextUtils.isEmpty(utmSource)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.urlKey7, utmSource);
                                }

                                if (!TextUtils.isEmpty(title)) {
                                    PrefKeys.saveString(getApplicationContext(), PrefKeys.titleKey7, title);
                                }
                                DebugLog.logDebug("FileExplorer", String.format("yyy=== getRedirectUrl7 title:%s, utm_source:%s", title, utmSource));
                            }
                        }

                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Ends the chain by posting an empty runnable to mHandler, back on the thread
                    // that owns it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }).start();
    }

    /**
     * Splits a URL's query into decoded key/value pairs, in the order they appear. Parse or decode
     * failures never throw out of this method; the caller gets whatever was collected before the
     * failure.
     */
    private Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>(); // 有序

        URL netUrl = null;
        try {
            netUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (netUrl == null) {
            return params;
        }

        try {
            String query = netUrl.getQuery();
            if (query == null) {
                return params;
            }

            // Handle hierarchical URLs
            if (query.contains("url=")) {
                int index = query.indexOf("url=");
                String encodeUrl = query.substring(index+4);
                params.put("url", URLDecoder.decode(encodeUrl, "UTF-8"));
                query = query.substring(0, index);
            }

            if (query.length() > 0) {
                // String.split drops trailing empty strings, so the "&" left before a removed url=
                // part adds no entry.
                String[] parts = query.split("&");
                for (String part : parts) {
                    // Find the key-value separator
                    int separator = part.indexOf("=");

                    // Only record the non-empty key-values
                    if (separator > 0 && separator < part.length() - 1) {
                        String key = URLDecoder.decode(part.substring(0, separator), "UTF-8");
                        String value = URLDecoder.decode(part.substring(separator + 1), "UTF-8");
                        params.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * True only when the web fragment is attached and is the one shown. The menu and the bookmark,
     * reload and share items use it to decide whether a web page is open.
     */
    private boolean isIndex4() {
        return index4Fragment != null && index4Fragment.isAdded() && curruentFragment == index4Fragment;
    }

    /**
     * Resolves a fixed short link on the shared executor without following redirects. On a 302 it
     * overwrites the static UrlConstants.emptyUrl with the Location header. Code that reads
     * emptyUrl before this finishes, or after a failure, sees the earlier value.
     */
    private void redirectUrl_Gp() {
        String shortLink="https://lihi1.com/jXfFl";

        LogUtils.showLog("SettingNewActivity:redirectUrl:" + shortLink);
        MyApp.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(shortLink);
                    // 此处必须强转
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    //必须设置false，否则会自动redirect到Location的地址
                    con.setInstanceFollowRedirects(false);

                    int code = con.getResponseCode();
                    if (302 == code) {
                        String redirectUrl = con.getHeaderField("Location");
                        LogUtils.showLog("SettingNewActivity：redirectUrl:" + redirectUrl);
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            UrlConstants.emptyUrl = redirectUrl;
                        }
                    }

                    con.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the cached link config when its saved timestamp passes CompareUtils.isWithinLastDay and
     * the cached JSON is not empty. Otherwise it asks the presenter with the device id, brand and
     * model. A missing timestamp defaults to 0 and so forces a request. The network reply arrives
     * in success with mType 0, which refreshes the cache.
     */
    private void requestConfig() {
        LogUtils.showLog("requestConfig");
        if (CompareUtils.isWithinLastDay(PreferenceUitl.getInstance(this).getLong("engine_config_date", 0L))) {
            String indexConfig = PreferenceUitl.getInstance(this).getString("engine_config", "");
            if (!TextUtils.isEmpty(indexConfig)) {
                bean = JsonUtils.parseIndexBean(indexConfig);
                cacheIndexConfig();
            } else {
                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("uid", DeviceUtils.getUniqueId(this));
                hashMap.put("brand", DeviceUtils.getBrand());
                hashMap.put("model", DeviceUtils.getModel());

                mainPresenter.requestLinkConfig(hashMap);
            }
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();

            hashMap.put("uid", DeviceUtils.getUniqueId(this));
            hashMap.put("brand", DeviceUtils.getBrand());
            hashMap.put("model", DeviceUtils.getModel());

            mainPresenter.requestLinkConfig(hashMap);
        }
    }

    /**
     * Always goes to the network, with the package name added as appkey. The reply arrives in
     * success with mType 1.
     */
    private void requestSource() {
        LogUtils.showLog("requestSource");
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("uid", DeviceUtils.getUniqueId(this));
        hashMap.put("brand", DeviceUtils.getBrand());
        hashMap.put("model", DeviceUtils.getModel());
        hashMap.put("appkey", DeviceUtils.getAppPackageName());

        mainPresenter.requestSource(hashMap);
    }

    /**
     * Exactly one of the three bars is visible: 0 is the home bar, 1 the multi-window bar and 2
     * the web-page bar. Any other value behaves like 0.
     */
    private void setBottomBar(int position) {
        switch (position) {
            case 0: {
                bottom_panel.setVisibility(View.VISIBLE);
                pagebarlt_panel.setVisibility(View.GONE);
                pageweb_panel.setVisibility(View.GONE);

                break;
            }
            case 1: {
                bottom_panel.setVisibility(View.GONE);
                pagebarlt_panel.setVisibility(View.VISIBLE);
                pageweb_panel.setVisibility(View.GONE);
                break;
            }
            case 2: {
                bottom_panel.setVisibility(View.GONE);
                pagebarlt_panel.setVisibility(View.GONE);
                pageweb_panel.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                bottom_panel.setVisibility(View.VISIBLE);
                pagebarlt_panel.setVisibility(View.GONE);
                pageweb_panel.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Confirming calls finish(), which leads to onDestroy. That saves the tabs and ends the
     * process. The dialog sits at the bottom of the screen, 40 pixels above the edge.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.item_tip_dialog, null);
        TextView quxiao = view.findViewById(R.id.tv_cancel);
        TextView queding = view.findViewById(R.id.tv_sure);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(MainActivity.this.getResources().getString(R.string.exit_text_tip));
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.showLog("MainActivity:Exit()");
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 40;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Only type 0 does anything. Position picks from fragments and tags, and asking for the
     * fragment already shown returns early with no history push. For example, on the home page,
     * tapping the window button leads to showFragment(0, 2): lastFragment and lastIndexFragment
     * become the home fragment, so closing the list returns there.
     */
    private void showFragment(int type, int position) {
        if (type == 0) {
            LazyBaseFragment fragment = fragments.get(position);
            if (fragment == curruentFragment) {
                LogUtils.showLog("--------------正是当前页面---------");
                return;
            }
            // Fragments not yet in the container are added with their tag the first time, and are
            // only shown after that.
            if (!fragment.isAdded()) {
                fragmentManager.beginTransaction().hide(curruentFragment).add(R.id.content_ll, fragment, tags.get(position)).commit();
            } else {
                fragmentManager.beginTransaction().hide(curruentFragment).show(fragment).commit();
            }
            // Leaving the window list does not overwrite lastFragment, so the list never becomes a
            // return target.
            if (!(curruentFragment instanceof Index3Fragment)) {
                lastFragment = curruentFragment;
                if ((curruentFragment instanceof IndexFragment) || (curruentFragment instanceof Index2Fragment)) {
                    lastIndexFragment = curruentFragment;
                    LogUtils.showLog("showFragment LASTINDEXFRAGMENT2:+++" + lastIndexFragment);
                }
            }
            curruentFragment = fragment;
            historys.push(fragment);
            // For position 2, showBottomSelected changes nothing, so the home or second-page icon
            // stays selected while the list is open.
            showBottomSelected(position);
        }
    }

    /**
     * Adds a home tab at the front, makes it current and switches to the home fragment and home
     * bar. The id and the date both come from the same clock read, so two tabs made in the same
     * millisecond share an id.
     */
    public void addTab() {
        WindowsBean windowsBean = new WindowsBean();
        windowsBean.setUrl("about:home");
        windowsBean.setId(System.currentTimeMillis() + "");
        windowsBean.setDate(System.currentTimeMillis());
        windowsBean.setName(getString(R.string.index_page_tab));

        LogUtils.showLog("Tabs数量1：：：" + windowsTabs.size());
        windowsTabs.add(0, windowsBean);
        LogUtils.showLog("Tabs数量2：：：" + windowsTabs.size());
        cuurentTab = windowsBean;
        resetIndex();

        tabCount++;
        bottom_action_tv3.setText(tabCount + "");
        pageweb_panel_action_tv3.setText(tabCount + "");
    }

    /**
     * Switches straight to the last index page. lastFragment is left as it was.
     */
    public void backToIndex() {
        setBottomBar(0);
        fragmentManager.beginTransaction().hide(curruentFragment).show(lastIndexFragment).commit();
        LogUtils.showLog("backToIndex LASTINDEXFRAGMENT:+++" + lastIndexFragment);
        curruentFragment = lastIndexFragment;
        historys.push(lastIndexFragment);
    }

    /**
     * Only link-config failures (mType 0) show the message. Source-request failures are only
     * logged.
     */
    @Override
    public void fail(int mType, int errorCode, String errorMsg) {
        LogUtils.showLog("MainActiviity-----fail::");
        if (mType == 0) {
            ToastUtils.show(errorMsg);
        }
    }

    /**
     * Same as addTab, but without resetIndex. It is called from getTabsDatas inside findViews,
     * before the fragment manager and curruentFragment exist. tabCount is 0 there, so the badge
     * becomes 1.
     */
    public void fristOpen() {
        WindowsBean windowsBean = new WindowsBean();
        windowsBean.setUrl("about:home");
        windowsBean.setId(System.currentTimeMillis() + "");
        windowsBean.setDate(System.currentTimeMillis());
        windowsBean.setName(getString(R.string.index_page_tab));

        LogUtils.showLog("Tabs数量1：：：" + windowsTabs.size());
        windowsTabs.add(0, windowsBean);
        LogUtils.showLog("Tabs数量2：：：" + windowsTabs.size());
        cuurentTab = windowsBean;

        tabCount++;
        bottom_action_tv3.setText(tabCount + "");
        pageweb_panel_action_tv3.setText(tabCount + "");
    }

    /**
     * Fetches the favicon for the tab's URL in the background. The image view, the tab and the
     * callback are updated on the UI thread when it finishes.
     */
    public void getImage(ImageView bmImage, WindowsBean mweb, WebIconDownloadImageCallback callback) {
        DownloadImageTask downloadImageTask = new DownloadImageTask(bmImage, mweb, callback);
        downloadImageTask.execute(mweb.getUrl());
    }

    public AutoCompleteTextView getPageweb_panel_search() {
        return pageweb_panel_search;
    }

    /**
     * Restores the saved tabs and picks the saved selection. With 3 tabs, a saved index of 2
     * selects the third tab, while 0, a negative value or 5 selects the first tab. An empty saved
     * list creates one home tab through fristOpen.
     */
    public void getTabsDatas() {
        windowsTabs.addAll(JsonUtils.getSavedWindows());
        tabCount = windowsTabs.size();

        int tabSelect = mPreferences.getTabSelect();
        if (windowsTabs.size() == 0) {
            fristOpen();
        } else {
            if (tabSelect > 0 && windowsTabs.size() > tabSelect) {
                cuurentTab = windowsTabs.get(tabSelect);
            } else {
                cuurentTab = windowsTabs.get(0);
            }
        }

        bottom_action_tv3.setText(tabCount + "");
        pageweb_panel_action_tv3.setText(tabCount + "");
    }

    /**
     * Returns from the window list to lastFragment and records it as current.
     */
    public void hideMultiwindow() {
        fragmentManager.beginTransaction().hide(curruentFragment).show(lastFragment).commit();
        curruentFragment = lastFragment;
        historys.push(lastFragment);
    }

    /**
     * Does exactly what hideMultiwindow does.
     */
    public void hideMultiwindowAfterWeb() {
        fragmentManager.beginTransaction().hide(curruentFragment).show(lastFragment).commit();
        curruentFragment = lastFragment;
        historys.push(lastFragment);
    }

    /**
     * Handles three results: a scan, a gallery image and a search or bookmark pick. The result is
     * ignored unless it is RESULT_OK and the data is not null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_QR_CODE) {
            if (data != null) {
                String result = data.getStringExtra("result");
                // Digits only, such as "6901234567892", go to the barcode screen. Any other text
                // is opened as a URL in Browser and also shown in a toast.
                if (result.matches("[0-9]+")) {
                    Intent intent = new Intent();
                    intent.setClass(this, BarcodeActivity.class);
                    intent.putExtra("barcode", result);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, Browser.class);
                    intent.putExtra("targetUrl", result);
                    startActivity(intent);
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                String[] projection = {MediaStore.Images.ImageColumns.DATA
                };

                // Reads the file path column of the picked image. A null cursor, an empty cursor,
                // a missing column or a null path all return without changing anything.
                Cursor cursor = cr.query(uri, projection, null, null, null);
                if (cursor == null) return;
                String imgPath = null;
                try {
                    int column = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst() && column >= 0) imgPath = cursor.getString(column);
                } finally {
                    cursor.close();
                }
                if (imgPath == null) return;
                LogUtils.showLog("000000>>>>>:" + imgPath);
                DeviceUtils.setLockWallpaper(this, imgPath);
                showImage(imgPath);
            }
        } else if (requestCode == SEACHER_CODE && resultCode == RESULT_OK) {
            if (data == null) return;
            LogUtils.showLog("SEACHER_CODE:99");
            String url = data.getExtras().getString("targetUrl");
            // The picked URL replaces the current tab's URL. Position -1 is passed on to
            // Index4Fragment.openTab as the tab position.
            cuurentTab.setUrl(url);
            showLinkFragment(-1, cuurentTab);
        }
    }

    @Override
    public void onBackPressed() {
        // All back presses go through Exit's priority order.
        Exit();
    }

    @Override
    public void onClick(View value) {
        // The keyboard is hidden before every click is handled.
        KeyboardHelper.hideKeyboard(this);
        switch (value.getId()) {
            case R.id.bottom_action_rl1: {
                showFragment(0, 0);
                break;
            }
            case R.id.bottom_action_rl2: {
                showFragment(0, 1);
                break;
            }
            case R.id.bottom_action_rl3: {
                // The current page's screenshot is saved before the list opens, so the list can
                // show the current page.
                saveShotStep(false);

                ((Index3Fragment) fragments.get(2)).setWindowsBeans(windowsTabs);
                // The bar change, the fragment switch and the refresh event run 200 ms later on
                // MyApp.handler, after saveShotStep has finished.
                MyApp.handler.postDelayed(() -> {
                    setBottomBar(1);
                    showFragment(0, 2);
                    EventBus.getDefault().post(new WindoswDataEvent());
                }, 200);

                // 记录多窗口点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.multiWindowCode, AnalyticsUtils.EventIds.multiWindowEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.multiWindowCode, map);
                break;
            }
            case R.id.bottom_action_rl4: {
                Intent intent = new Intent(this, WallPaperActivity.class);
                startActivity(intent);

                // 记录壁纸setting响应次数
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.wallpaperCode1, AnalyticsUtils.EventIds.clickWallpaperEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode1, map);
                break;
            }
            case R.id.bottom_action_rl5: {
                // The current web-page state is passed along so the menu can reflect whether a web
                // page is open.
                mainPresenter.showMenu(this, bottom_panel, windows_bg_fl3, isIndex4(),this);

                // 记录菜单点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.menuClickCode, AnalyticsUtils.EventIds.clickMenuEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuClickCode, map);
                break;
            }
            case R.id.pagebarlt_action_rl1: {
                // Closing the list restores the web bar if the list was opened from the web page,
                // and the home bar otherwise.
                if (lastFragment == index4Fragment) {
                    setBottomBar(2);
                } else {
                    setBottomBar(0);
                }
                hideMultiwindow();
                LogUtils.showLog("pagebarlt_action_rl1");
                break;
            }
            case R.id.pagebarlt_action_rl2: {
                LogUtils.showLog("pagebarlt_action_rl2...添加一个Tab");
                addTab();

                // 记录新增窗口点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.windowAddCode, AnalyticsUtils.EventIds.windowAddEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.windowAddCode, map);
                break;
            }
            case R.id.pagebarlt_action_rl3: {
                // Clearing takes two taps. The first tap shows pagebarlt_action_tv3, and a second
                // tap while it is visible clears all tabs and hides it again.
                if (pagebarlt_action_tv3.getVisibility() == View.VISIBLE) {
                    clearTabs();

                    // 记录清空窗口点击
                    Map<String, String> map = new HashMap<>();
                    map.put(AnalyticsUtils.EventIds.windowDeleteAllCode, AnalyticsUtils.EventIds.windowDeleteAllEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.windowDeleteAllCode, map);

                    pagebarlt_action_tv3.setVisibility(View.GONE);
                } else {
                    pagebarlt_action_tv3.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.pageweb_panel_action_rl1: {
                // Does nothing unless the web page is the current fragment.
                if (curruentFragment == index4Fragment) {
                    boolean wentBack = index4Fragment.barBack();
                    if (!wentBack) backToIndex();
                }
                break;
            }
            // Same as the home bar's window button: screenshot, hand over the tab list, then
            // switch 200 ms later.
            case R.id.pageweb_panel_action_rl2: {
                saveShotStep(false);

                ((Index3Fragment) fragments.get(2)).setWindowsBeans(windowsTabs);
                MyApp.handler.postDelayed(() -> {
                    setBottomBar(1);
                    showFragment(0, 2);
                    EventBus.getDefault().post(new WindoswDataEvent());
                }, 200);

                // 记录多窗口点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.multiWindowCode, AnalyticsUtils.EventIds.multiWindowEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.multiWindowCode, map);
                break;
            }
            case R.id.pageweb_panel_action_rl3: {
                mainPresenter.showMenu(this, bottom_panel, windows_bg_fl3, isIndex4(), this);

                // 记录菜单点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.menuClickCode, AnalyticsUtils.EventIds.clickMenuEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuClickCode, map);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * Order matters here. Preferences and the presenter are created before findViews, because
     * getTabsDatas and later callbacks use them. findViews runs before requestConfig, so that a
     * config read from the cache is published after the fragments exist.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLog.logDebug(TAG, "yyy- onCreate");
        MyApp.getInstance().addActivity(this);
        ActivityHelper.setup(this);
        // A VIEW intent is forwarded to Browser before the layout is set. This activity still
        // builds itself normally behind it.
        openBrowser();
        comm.init(this);
        setContentView(R.layout.activity_main);
        mWebpageBitmap = DeviceUtils.getEmptyImageIcon(getResources());

        registerReceiver();

        mPreferences = SettingsPrefs.getInstance();
        mainPresenter = new MainPresenter(this);
        mainPresenter.attachView(this);
        mainPresenter.requestPermission(this);
        detector = new GestureDetector(this, this);

        mainPresenter.requestHottag();

        findViews();

        // 开始请求重定向地址
        redirectUrl_Gp();

        LogUtils.showLog("go---requestConfig");
        requestConfig();
        requestSource();
    }

    /**
     * Empty, but still called on every onStart.
     */
    public void setSimpleMode() {
    }

    @Override
    protected void onDestroy() {
        System.out.println("当前Activity状态为onDestroy");
        LockService.status = "stop";

        // Runs before super.onDestroy and before the presenter is detached, because it uses the
        // presenter to take the screenshot and to delete unused screenshot files.
        saveShotStep(true);
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.detachView();
            mainPresenter = null;
        }

        if (recentAppsReceiver != null) {
            unregisterReceiver(recentAppsReceiver);
        }
        finish();
        // Ends the whole process after the tabs are saved and the receiver is unregistered.
        System.exit(0);
    }

    /**
     * 手势操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees each touch first. Its listener methods here return false, so the event
        // also reaches the default handling.
        return detector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        float x1 = e1.getX(), x2 = e2.getX();
        float y1 = e1.getY(), y2 = e2.getY();

        // A fling counts only when it moves more than 120 pixels along one axis, with horizontal
        // checked first. For example, a drag from y=800 to y=600 with little sideways motion gives
        // y1 - y2 = 200 and opens settings. A downward fling opens search for a result, and left
        // or right flings do nothing.
        if (x1 - x2 > 120 && (Math.abs(velocityX) > 0)) {
            // 从右往左
        } else if (x2 - x1 > 120 && (Math.abs(velocityX) > 0)) {
            // 从左往右

        } else if (y1 - y2 > 120 && (Math.abs(velocityY) > 0)) {
            // 从下往上
            intent = new Intent();
            intent.setClass(this, SettingNewActivity.class);
            startActivity(intent);
        } else if (y2 - y1 > 120 && (Math.abs(velocityY) > 0)) {
            // 从上往下
            intent = new Intent(this, SearchActivity.class);
            startActivityForResult(intent, SEACHER_CODE);
        }
        return false;
    }

    /**
     * Menu item index: 0 bookmarks, 1 add to favorites, 2 reload, 4 share, 5 settings. Index 3 and
     * any other value do nothing. Adding and reload act only while the web fragment is current.
     */
    @Override
    public void onItenEvent(int index, String clickName) {
        switch (index) {
            // 添加书签按钮
            case 0: {
                Intent intent = new Intent(MainActivity.this, Bookmark1Activity.class);
                startActivityForResult(intent, SEACHER_CODE);

                // 记录书签点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.menuBookmarkCode, AnalyticsUtils.EventIds.menuBookmarkListEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuBookmarkCode, map);
                break;
            }
            // 添加收藏按钮
            case 1: {
                if (isIndex4()) {
                    // Saves the tab's name with the URL of the page currently shown in the web
                    // fragment.
                    BrowserHelper.newInstance(this).asBookmark(this, index4Fragment.getWindowsTab().getName(), index4Fragment.getCurruentFragment().getUrl());
                }
                break;
            }
            // 刷新按钮
            case 2: {
                if (isIndex4()) {
                    // Reloads only the page inside the web fragment. On the index pages this item
                    // does nothing.
                    index4Fragment.getCurruentFragment().reload();
                }
                break;
            }
            // 分享按钮
            case 4: {
                if (isIndex4()) {
                    String url = index4Fragment.getCurruentFragment().getUrl();
                    LogUtils.showLog("share:+" + url);
                    share(url);
                } else {
                    // With no web page open, the app's own store listing is shared instead.
                    share("https://play.google.com/store/apps/details?id=com.easybrowser.browser.coolbrowser");
                }

                // 记录分享点击
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.menuShareCode, AnalyticsUtils.EventIds.menuShareButtonEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuShareCode, map);
                break;
            }
            // 设置按钮
            case 5: {
                Intent intent = new Intent(MainActivity.this, SettingNewActivity.class);
                startActivity(intent);

                // 记录setting响应次数
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.menuSettingCode, AnalyticsUtils.EventIds.menuSettingButtonEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuSettingCode, map);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setSimpleMode();
        System.out.println("当前Activity状态为onStart");
    }

    /**
     * Only ACTION_VIEW intents that carry a URI are forwarded to Browser under "targetUrl". Other
     * launch intents leave this activity as the entry screen.
     */
    public void openBrowser() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                searchKey = uri.toString();
                Intent intents = new Intent();
                intents.setClass(this, Browser.class);
                intents.putExtra("targetUrl", searchKey);
                startActivity(intents);
            }
        }
    }

    @Override
    public void permissionFail() {
        LogUtils.showLog("MainActiviity-----permissionFail::");
    }

    @Override
    public void permissionSuccess() {
        LogUtils.showLog("MainActiviity-----permissionSuccess::");
    }

    /**
     * Listens for the close-system-dialogs broadcast, so the tabs can be saved when the
     * recent-apps key is pressed. onDestroy unregisters it.
     */
    public void registerReceiver() {
        recentAppsReceiver = new RecentAppsReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(recentAppsReceiver, intentFilter);
    }

    /**
     * Switches to the home page with the home bar. addTab uses it after making the new tab
     * current.
     */
    public void resetIndex() {
        showFragment(0, 0);
        setBottomBar(0);
    }

    /**
     * Stores every tab's URL, name and screenshot path as separator-joined strings, and the whole
     * list as JSON for getTabsDatas. A screenshot is taken first when the current fragment is not
     * an index page, or when the home tab is on an index page. For example, two tabs give
     * "u1|$|SEPARATOR|$|u2|$|SEPARATOR|$|". Null URLs and names are left out, while a null
     * screenshot path is appended as the text "null".
     */
    public void saveShotStep(boolean deletePicFile) {
        String urls = "";
        String titles = "";
        String shots = "";

        List<String> shotPaths = new ArrayList<>();

        // 强行获取当前webview的截图
        if (cuurentTab != null) {
            String screenShot = "";
            if ((curruentFragment instanceof IndexFragment) || (curruentFragment instanceof Index2Fragment)) {
                if (cuurentTab.getUrl().equals("about:home")) {
                    screenShot = mainPresenter.getScreenShot(content_ll, 0, "about:home");
                }
            } else {
                screenShot = mainPresenter.getScreenShot(content_ll, 0, "about:home");
            }

            if (!TextUtils.isEmpty(screenShot)) {
                LogUtils.showLog("-----" + screenShot + "-----");
                cuurentTab.setScreenshot_path(screenShot);
            }
            LogUtils.showLog("-----saveShotStep()-----");
        }

        for (int i = 0; i < windowsTabs.size(); i++) {
            if (windowsTabs.get(i).getUrl() != null) {
                urls += windowsTabs.get(i).getUrl() + "|$|SEPARATOR|$|";
            }
            if (windowsTabs.get(i).getName() != null) {
                titles += windowsTabs.get(i).getName() + "|$|SEPARATOR|$|";
            }
            shots += windowsTabs.get(i).getScreenshot_path() + "|$|SEPARATOR|$|";

            shotPaths.add(windowsTabs.get(i).getScreenshot_path());
        }

        // The selected tab index is saved only while the web fragment is attached and has a
        // current tab. Otherwise the earlier selection stays.
        if (index4Fragment != null && index4Fragment.isAdded() && index4Fragment.hasCurrentTab()) {
            int selectedIndex = index4Fragment.getSelectedIndex();
            mPreferences.setTabSelect(selectedIndex);
        }

        // Only onDestroy passes true. The presenter receives the paths still in use by tabs.
        if (deletePicFile) {
            mainPresenter.cleanOtherShot(shotPaths);
        }

        mPreferences.setMemory(urls);
        mPreferences.setTabsTitleArray(titles);
        mPreferences.setTabsShotArray(shots);

        // This JSON is what JsonUtils.getSavedWindows reads back in getTabsDatas on the next
        // start.
        JsonUtils.saveWindows(windowsTabs);

    }

    /**
     * Publishes the loaded config to subscribers 200 ms later on MyApp.handler. Fragment
     * transactions commit asynchronously, so listeners in fragments added just before may not be
     * attached at the moment of the call; the event is sticky, so they get it when they subscribe.
     * Nothing is sent while bean or its links are null.
     */
    public void sendFrgament() {
        // Called from success after a network reply and from cacheIndexConfig after a cache hit,
        // so both paths publish the same event.
        if (bean != null && bean.getLinks() != null) {
            LinkConfigEvent linkConfigEvent = new LinkConfigEvent();
            linkConfigEvent.setBean(bean);
            MyApp.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().postSticky(linkConfigEvent);
                    LogUtils.showLog("sendFrgament---200");
                }
            }, 200);
            LogUtils.showLog("sendFrgament---");
        }
    }

    /**
     * Opens the system chooser with the URL as plain text and the share string as the subject.
     */
    public void share(String url) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
        share_intent.setType("text/plain");// 设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));// 添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT, url);
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 创建分享的Dialog
        share_intent = Intent.createChooser(share_intent, getString(R.string.app_name_coolbrowser));
        startActivity(share_intent);
    }

    /**
     * Marks one bottom icon as selected. Ids 0, 1 and 5 change the selection. Ids 2, 3 and 4 fall
     * through to an empty break, and any other id matches no case, so the current selection stays.
     */
    public void showBottomSelected(int id) {
        switch (id) {
            case 0: {
                bottom_action_iv1.setSelected(true);
                bottom_action_iv2.setSelected(false);
                bottom_action_iv3.setSelected(false);
                bottom_action_iv4.setSelected(false);
                bottom_action_iv5.setSelected(false);
                break;
            }
            case 1: {
                bottom_action_iv1.setSelected(false);
                bottom_action_iv2.setSelected(true);
                bottom_action_iv3.setSelected(false);
                bottom_action_iv4.setSelected(false);
                bottom_action_iv5.setSelected(false);

                break;
            }
            case 2: {
            }
            case 3: {
            }
            case 4: {
                break;
            }
            case 5: {
                bottom_action_iv1.setSelected(false);
                bottom_action_iv2.setSelected(false);
                bottom_action_iv3.setSelected(false);
                bottom_action_iv4.setSelected(false);
                bottom_action_iv5.setSelected(true);
                break;
            }
        }
    }

    /**
     * Keeps at least one tab. An empty list gets a new home tab through addTab, and then the count
     * is taken from the list size rather than from the increment.
     */
    public void showCount() {
        LogUtils.showLog("MainActivity:" + windowsTabs.size());
        if (windowsTabs.size() == 0) {
            addTab();
        }

        tabCount = windowsTabs.size();
        bottom_action_tv3.setText(tabCount + "");
        pageweb_panel_action_tv3.setText(tabCount + "");
    }

    /**
     * Removes the tab at the given position. List.remove throws IndexOutOfBoundsException for a
     * position outside the list. For example, with one tab, removing position 0 empties the list,
     * addTab creates a home tab, and the badge shows 1.
     */
    public void showCount(int position) {
        LogUtils.showLog("MainActivity:" + windowsTabs.size());

        windowsTabs.remove(position);

        if (windowsTabs.size() == 0) {
            addTab();
        }

        tabCount = windowsTabs.size();
        bottom_action_tv3.setText(tabCount + "");
        pageweb_panel_action_tv3.setText(tabCount + "");
    }

    /**
     * The path is saved under "imagePath" so it survives a restart, and is applied at once to the
     * home fragment, which is fragments.get(0).
     */
    public void showImage(String path) {
        EasySpStore.getInstance(this).putString("imagePath", path);
        IndexFragment indexFragment = (IndexFragment) fragments.get(0);
        indexFragment.showImage(path);
    }

    /**
     * Opens the given tab. A URL starting with about:home returns to the index page. Any other URL
     * first closes the window list, then shows the web fragment (adding it the first time) and
     * loads the tab into it 500 ms later, after the transaction has committed. The tab is replaced
     * as cuurentTab, and lastIndexFragment is left unchanged.
     */
    public void showLinkFragment(int position, WindowsBean webData) {
        cuurentTab = webData;
        if (cuurentTab.getUrl().startsWith("about:home")) {
            backToIndex();
        }else {
            // Sets curruentFragment back to lastFragment, so the check below compares against the
            // page underneath the list.
            hideMultiwindow();
            setBottomBar(2);
            if (curruentFragment != index4Fragment) {
                if (index4Fragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(curruentFragment).show(index4Fragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(curruentFragment).add(R.id.content_ll, index4Fragment).commit();
                }
                if (!(curruentFragment instanceof Index3Fragment)) {
                    lastFragment = curruentFragment;
                }

                curruentFragment = index4Fragment;
                historys.push(index4Fragment);
            }

            // Delayed so that index4Fragment is attached before openTab runs. The URL and position
            // are also stored as its arguments.
            MyApp.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bundle args = new Bundle();
                    args.putString("param1", webData.getUrl());
                    args.putInt("param2", position);
                    index4Fragment.setArguments(args);
                    index4Fragment.openTab(position, cuurentTab);
                }
            }, 500);
        }
    }

    /**
     * Loads a URL into the current tab rather than switching tabs. Unlike the other overload, it
     * does not close the window list, does update lastIndexFragment and does not push to historys.
     */
    public void showLinkFragment(int position, String url) {
        cuurentTab.setUrl(url);
        if (cuurentTab.getUrl().startsWith("about:home")) {
            backToIndex();
        } else {
            setBottomBar(2);
            if (curruentFragment != index4Fragment) {
                if (index4Fragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(curruentFragment).show(index4Fragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(curruentFragment).add(R.id.content_ll, index4Fragment).commit();
                }
                if (!(curruentFragment instanceof Index3Fragment)) {
                    lastFragment = curruentFragment;
                    if ((curruentFragment instanceof IndexFragment) || (curruentFragment instanceof Index2Fragment)) {
                        lastIndexFragment = curruentFragment;
                        LogUtils.showLog("showLinkFragment LASTINDEXFRAGMENT2:+++" + lastIndexFragment);
                    }
                }
                curruentFragment = index4Fragment;
            }
            MyApp.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bundle args = new Bundle();
                    args.putString("param1", cuurentTab.getUrl());
                    args.putInt("param2", position);
                    index4Fragment.setArguments(args);
                    index4Fragment.openTab(position, cuurentTab);
                }
            }, 500);
        }
    }

    /**
     * For link config (mType 0), only code 200 is used. The bean is cached as JSON with the
     * current time, which requestConfig's one-day check reads, and is then published. For source
     * config (mType 1), the string from getThrid is stored under "index_xxl_source".
     */
    @Override
    public void success(int mType, BaseBean basebean, String message) {
        LogUtils.showLog("MainActiviity-----success::");
        if (mType == 0) {
            if (basebean.getCode() == 200) {
                bean = (IndexBean) basebean.getMsg();

                PreferenceUitl.getInstance(this).putString("engine_config", JsonUtils.toJson(bean));
                PreferenceUitl.getInstance(this).putLong("engine_config_date", System.currentTimeMillis());

                sendFrgament();
            }
        } else if (mType == 1) {
            XXLSourceBean xxlSourceBean = (XXLSourceBean) basebean.getMsg();
            String xxlsourceStr = xxlSourceBean.getThrid();
            PreferenceUitl.getInstance(this).putString("index_xxl_source", xxlsourceStr);
        }
    }

    /**
     * Loads a site's favicon. The cache file name is the hash code of the site origin plus ".png"
     * in the app cache directory, so every page on the same site shares one file. A file that
     * already exists is decoded instead of downloaded, and it never expires.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        final ImageView bmImage;
        final WindowsBean mWeb;
        WebIconDownloadImageCallback callback;

        public DownloadImageTask(ImageView bmImage, WindowsBean mweb, WebIconDownloadImageCallback callback) {
            this.bmImage = bmImage;
            this.mWeb = mweb;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            String fetchImageUrl = param[0];
            String imageName = String.valueOf(JsonUtils.extractSiteOrigin(fetchImageUrl).hashCode());
            File cachedfile = new File(getCacheDir(), imageName + ".png");

            Bitmap mIcon = null;
            String imageUrl = null;
            try {
                imageUrl = JsonUtils.getSchemePrefix(fetchImageUrl) + getDomainName(fetchImageUrl) + "/favicon.ico";
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // A URL that cannot be parsed returns the default icon at once. No cache file is
                // written.
                return mWebpageBitmap;
            }
            if (!cachedfile.exists()) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    if (input != null) {
                        mIcon = BitmapFactory.decodeStream(input);
                    }

                    // Only an icon that decodes successfully is written as PNG. A failed download
                    // leaves no file, so the next call tries the network again.
                    if (mIcon != null) {
                        FileOutputStream fos = new FileOutputStream(cachedfile);
                        //转换为png格式
                        mIcon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        LogUtils.showLog("Downloaded: " + imageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) connection.disconnect();
                }
            } else {
                mIcon = BitmapFactory.decodeFile(cachedfile.getPath());
            }

            // Any failure, whether network, decode or a corrupt cached file, ends with the default
            // icon rather than null.
            if (mIcon == null) {
                mIcon = mWebpageBitmap;
            }

            return mIcon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Bitmap bitmap = DeviceUtils.addPaddingToBitmap(result);
            bmImage.setImageBitmap(bitmap);
            mWeb.setIconbm(bitmap);

            if (callback != null) {
                callback.webIconEvent(0, mWeb.getUrl(), bitmap);
            }
        }
    }

    /**
     * Only the recent-apps reason saves the tabs, keeping the screenshot files. The home key is
     * only logged, and a broadcast without a reason is ignored.
     */
    private class RecentAppsReceiver extends BroadcastReceiver {

        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason == null) {
                    return;
                }

                // Home键
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    LogUtils.i("按了Home键");
                }

                // 最近任务列表键
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    LogUtils.i("按了最近任务列表");
                    saveShotStep(false);
                }
            }
        }
    }

    /**
     * Holds the listeners for the web bar's address field. They are inner classes so that they can
     * reach the activity's fields.
     */
    private class SearchClass {
        public class EditorActionListener implements TextView.OnEditorActionListener {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (index4Fragment != null && index4Fragment.isAdded()) {
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pageweb_panel_search.getWindowToken(), 0);

                        // 开始查询
                        index4Fragment.getCurruentFragment().loadUrl(pageweb_panel_search.getText().toString());
                        LogUtils.showLog("EditorActionListener+onEditorAction" + (pageweb_panel_search.getText().toString()));
                        pageweb_panel_search.clearFocus();
                        return true;
                    }
                }

                return false;
            }
        }

        public class FocusChangeListener implements View.OnFocusChangeListener {

            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                LogUtils.showLog("FocusChangeListener+onFocusChange");
            }
        }

        public class KeyListener implements View.OnKeyListener {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                LogUtils.showLog("KeyListener+onKey");
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER: {// 确定按键

                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pageweb_panel_search.getWindowToken(), 0);

                        if (event.getAction() == KeyEvent.ACTION_UP && index4Fragment.getCurruentFragment() != null) {
                            LogUtils.showLog("KeyListener+onKey 222222  ");
                            index4Fragment.getCurruentFragment().loadUrl(pageweb_panel_search.getText().toString());
                        }
                    }
                    return true;
                    default:
                        return false;
                }
            }
        }

        public class TouchListener implements View.OnTouchListener {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.showLog("FocusChangeListener+onTouch");

                return false;
            }
        }

    }

}
