/*
 * Bridges page JavaScript to the app. When a WebView adds this object with addJavascriptInterface,
 * page script can call each @JavascriptInterface method by name. WebView runs these calls on its
 * own background thread, not the UI thread. Only pmap_closepage acts on the app, and it finishes
 * the Activity passed at construction.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

public class SmiMovieJsInterface implements SmiJsInterface {
    private final Activity mActivity;

    public SmiMovieJsInterface(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void pmap_closepage() {
        // Ends the hosting screen from page script, so a page can close the activity that shows
        // it.
        mActivity.finish();
    }

    @JavascriptInterface
    public void pmap_hidetop() {
    }

    @JavascriptInterface
    public String pmap_getutoken() {
        return "";
    }

    @JavascriptInterface
    public void pmap_loginpage() {
    }

    @JavascriptInterface
    public void pmap_sharepage(boolean b, String title, String url, String imgUrl, String URL) {
    }

    @JavascriptInterface
    public void pmap_share(String title, String content, String url, String imgUrl) {
    }

    @JavascriptInterface
    public void pmap_navigation(int type, String name, double latitude, double longitude, String address) {
    }

    @JavascriptInterface
    public void pmap_openkefu() {
    }

    @JavascriptInterface
    public void pmap_uph5statistic(String categoryID, String eventID) {
    }

    @JavascriptInterface
    public String pmap_userinfo() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
    }
}
