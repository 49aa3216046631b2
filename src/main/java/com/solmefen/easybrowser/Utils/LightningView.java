/*
 * Wraps one WebView per tab. The constructor builds it, routes link loads and back-key steps to an
 * optional listener, and loads the start URL. Script and storage settings are applied by
 * initialize, not by the constructor. pause, resume, focus and loading go through the wrapper, and
 * getUrl falls back to the start URL while the WebView has no address yet.
 */
package com.solmefen.easybrowser.Utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One browser tab: a WebView with its start URL and a listener for link and back navigation.
 */
public class LightningView {

    /**
     * OnLinkClicked fires for each URL the WebView offers for override. OnBackClicked fires after
     * the back key has stepped back in history.
     */
    public interface LightningListener {
        void OnBackClicked(LightningView view, String url);

        void OnLinkClicked(LightningView view, String url);
    }

    private final WebView mWebView;
    private final String mStartUrl;
    private LightningListener mListener;
    private boolean isForeground;

    public LightningView(Activity activity, String url, boolean isIncognito) {
        mStartUrl = url;
        mWebView = new WebView(activity);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (mListener != null) {
                    mListener.OnLinkClicked(LightningView.this, link);
                }
                // Returning false lets the WebView load the link itself. The listener is only
                // notified and cannot stop the load.
                return false;
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release counts, so one press goes back once. With no history the
                // key is not consumed and reaches the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mWebView.canGoBack()) {
                    mWebView.goBack();
                    if (mListener != null) {
                        mListener.OnBackClicked(LightningView.this, getUrl());
                    }
                    return true;
                }
                return false;
            }
        });
        // A null start URL leaves the WebView blank, and getUrl then returns an empty string.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Turns on the settings pages need: JavaScript and DOM storage.
     */
    public void initialize() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        mWebView.setOnTouchListener(listener);
    }

    public void setLightningListener(LightningListener listener) {
        mListener = listener;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public void pause() {
        mWebView.onPause();
    }

    public void resume() {
        mWebView.onResume();
    }

    public void requestFocus() {
        // Focus is requested only while setForeground has marked this tab as foreground and the
        // WebView does not already hold focus.
        if (isForeground && !mWebView.hasFocus()) {
            mWebView.requestFocus();
        }
    }

    public String getUrl() {
        String url = mWebView.getUrl();
        // Until the WebView reports an address, the start URL is returned, or "" if it is null.
        if (url != null) return url;
        return mStartUrl == null ? "" : mStartUrl;
    }

    public int getProgress() {
        return mWebView.getProgress();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
