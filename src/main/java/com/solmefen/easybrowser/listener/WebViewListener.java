/*
 * Declares what a browser tab asks of the screen that hosts it: the action bar, URL, progress and
 * history updates, file picking, new windows, full-screen video and mode queries. Only signatures
 * appear here, so each behaviour belongs to the implementing screen.
 */
package com.solmefen.easybrowser.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Callbacks from a browser tab to the screen that hosts it.
 */
public interface WebViewListener {

    Activity getActivity();

    void showActionBar();

    void hideActionBar();

    void toggleActionBar();

    void updateUrl(String url, boolean shortUrl);

    void updateProgress(int progress);

    void updateHistory(String title, String url);

    /**
     * Under WebView's file-chooser contract, the host must eventually pass a value (or null to
     * cancel) to filePathCallback before another chooser can open.
     */
    void showFileChooser(ValueCallback<Uri[]> filePathCallback);

    void onCreateWindow(boolean isDialog, Message resultMsg);

    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();

    /**
     * The callback passed here is the one the host uses to end the full-screen view.
     */
    void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    boolean isIncognito();

    boolean isProxyReady();

    void onLongPress();

    void update();

    void openBookmarkPage(WebView webView);
}
