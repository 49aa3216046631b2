/*
 * Implements WebViewListener with no behaviour. onCreate only calls the superclass and sets no
 * layout, every void callback is empty, and each getter returns null or false.
 */
package com.solmefen.easybrowser.por;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.solmefen.easybrowser.listener.WebViewListener;

public class ControllerWebActivity extends AppCompatActivity implements WebViewListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null rather than this activity, so callers get no Activity from this listener.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void toggleActionBar() {

    }

    @Override
    public void updateUrl(String url, boolean shortUrl) {

    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void updateHistory(String title, String url) {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void onCreateWindow(boolean isDialog, Message resultMsg) {

    }

    public void closeEmptyTab() {
    }

    public void longClickPage(String url) {
    }

    /**
     * No poster bitmap or loading view is supplied; each of these getters returns null.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    /**
     * Both flags report false: not incognito, and the proxy is not ready.
     */
    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public boolean isProxyReady() {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMessage) {
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void update() {

    }

    @Override
    public void openBookmarkPage(WebView webView) {

    }
  }
