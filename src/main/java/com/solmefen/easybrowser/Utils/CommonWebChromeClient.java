/*
 * Extends the AgentWeb chrome client so that each page-load progress update, after the default
 * handling, is also written to the app log along with its WebView.
 */
package com.solmefen.easybrowser.Utils;

import android.webkit.WebView;

import com.solmefen.easybrowser.support.LogUtils;
import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtils.showLog("CommonWebChromeClient onProgressChanged:"+newProgress+"  view:"+view);

    }
}
