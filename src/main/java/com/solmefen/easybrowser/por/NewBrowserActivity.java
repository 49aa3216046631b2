/*
 * Shows a URL in an AgentWebFragment and splits the setup across the BaseActivity hooks.
 * getLayoutId supplies activity_browser, initView looks up the container, and initData reads the
 * targetUrl extra and adds the fragment. Unlike Browser, it keeps no tab list, receiver or menu.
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
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.listener.WebViewListener;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;
import com.just.agentweb.AgentWeb;

/**
 * Hosts an AgentWebFragment in the activity_browser container. Its WebViewListener callbacks are empty,
 * and its getters return null or false.
 */
public class NewBrowserActivity extends BaseActivity implements WebViewListener {
    /**
     * Holds the support FragmentManager used for the single add transaction in initData.
     */
    private FragmentManager fragmentManager;

    private AgentWeb agentWeb;
    /**
     * Created in initData from a fresh Bundle.
     */
    private AgentWebFragment browserFragment;

    @Override
    protected void initData() {
        if (null != agentWeb) {
            agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(getResources().getColor(R.color.black));
        }

        // The url comes from the targetUrl extra of the launching Intent and is logged before use.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("targetUrl");
        LogUtils.showLog("yyy---Browser onCreate targetUrl:" + url);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        browserFragment = AgentWebFragment.newInstance(bundle);
        // The fragment is tagged with AgentWebFragment's class name so it can be looked up by that
        // tag.
        transaction.add(R.id.container_framelayout, browserFragment, AgentWebFragment.class.getName());
        // The url is added under url_key to the same bundle given to newInstance, after that call
        // but before commit.
        bundle.putString("url_key", url);
        transaction.commit();
    }

    @Override
    protected void initView() {
        // The fragment added in initData goes into this same container_framelayout.
        FrameLayout frameLayout = findViewById(R.id.container_framelayout);

    }

    @Override
    protected int getLayoutId() {
        // activity_browser is the layout shared with Browser and holds container_framelayout.
        return R.layout.activity_browser;
    }

    @Override
    public void onCreateWindow(boolean isDialog, Message resultMsg) {

    }

    @Override
    public Activity getActivity() {
        return null;
    }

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

    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public boolean isProxyReady() {
        return false;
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
    public void openBookmarkPage(WebView webView) {

    }

    @Override
    public void update() {

    }

    @Override
    public void updateUrl(String url, boolean shortUrl) {

    }

    /**
     * Progress and URL updates from the page are received but discarded.
     */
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
    public void onLongPress() {

    }
}
