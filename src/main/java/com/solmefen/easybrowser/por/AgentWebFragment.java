package com.solmefen.easybrowser.por;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solmefen.easybrowser.Ui.bean.Index1bean;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Utils.CommonWebChromeClient;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.KeyEventListener;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.support.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * One web tab: a WebView built in code that starts from the "url_key" argument. The WebView lives
 * as long as the fragment, so a detached tab keeps its page and history when it is attached again.
 * Loads asked for before the view exists wait in pendingUrl.
 */
public class AgentWebFragment extends Fragment implements KeyEventListener {
    private static final String URL_KEY = "url_key";

    private WebView webView;
    private String pendingUrl;
    private WindowsBean windowsBean;

    /**
     * The Bundle itself becomes the arguments, so a caller may still put "url_key" into it before
     * the transaction runs; onCreate reads it.
     */
    public static AgentWebFragment newInstance(Bundle args) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A loadUrl made before this point is newer than the argument and wins.
        if (pendingUrl == null && getArguments() != null) {
            pendingUrl = getArguments().getString(URL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webView == null) {
            webView = new WebView(getActivity());
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setupWebView();
        }
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return webView;
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient that does not override shouldOverrideUrlLoading keeps links in this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateWindowsBean(url, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateWindowsBean(url, view.getTitle());
            }
        });
        webView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateWindowsBean(view.getUrl(), title);
            }
        });
    }

    /**
     * The windows list shows the name and saved tabs keep the url, so both follow the page; the
     * name is the title, else the url.
     */
    private void updateWindowsBean(String url, String title) {
        if (windowsBean == null || url == null) {
            return;
        }
        windowsBean.setUrl(url);
        windowsBean.setName(TextUtils.isEmpty(title) ? url : title);
    }

    /**
     * Takes typed text: a URL loads as given (a bare host gets "http://"), anything else is
     * searched with the default engine of engine_config.
     */
    public void loadUrl(String url) {
        String text = url.trim();
        if (!URLUtil.isValidUrl(text)) {
            text = Patterns.WEB_URL.matcher(text).matches() ? "http://" + text : searchUrl(text);
        }
        LogUtils.showLog("AgentWebFragment loadUrl:" + text);
        if (webView == null) {
            pendingUrl = text;
        } else {
            webView.loadUrl(text);
        }
    }

    /**
     * The engine with isdefault == 1, else the first one. With no engine config stored yet the
     * text is loaded as given.
     */
    private String searchUrl(String text) {
        IndexBean bean = JsonUtils.parseIndexBean(PreferenceUitl.getInstance(getContext()).getString("engine_config", ""));
        List<Index1bean> browsers = bean == null ? null : bean.getBrowsers();
        if (browsers == null || browsers.isEmpty()) {
            return text;
        }
        Index1bean engine = browsers.get(0);
        for (Index1bean browser : browsers) {
            if (browser.getIsdefault() == 1) {
                engine = browser;
                break;
            }
        }
        try {
            return engine.getUrl() + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Returns false when there is no page to go back to.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean goForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The shown URL, or the one still waiting for the view; "" when there is none.
     */
    public String getUrl() {
        String url = webView != null ? webView.getUrl() : pendingUrl;
        return url == null ? "" : url;
    }

    public WindowsBean getWindowsBean() {
        return windowsBean;
    }

    public void setWindowsBean(WindowsBean windowsBean) {
        this.windowsBean = windowsBean;
    }

    /**
     * Back steps back in the page; it is consumed only when there was a page to go back to.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.showLog("AgentWebFragment----onActivityResult");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
