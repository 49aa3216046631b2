/*
 * In-app browser screen: onCreate reads a title and an address from the intent, sets the header,
 * then builds the WebView, registers JavaScript interfaces and loads the address. A loading dialog
 * appears while the first page loads and closes when a page finishes or after 3 seconds. For each
 * navigation the WebView hands to the app, the interfaces are attached only if the new host
 * matches the opening address's host, and activity results and destruction are forwarded to the
 * interfaces and the chrome client.
 */
package com.solmefen.easybrowser.ttad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmefen.easybrowser.Ui.helper.MyWebChromeClient;
import com.solmefen.easybrowser.Ui.helper.SmiJsInterface;
import com.solmefen.easybrowser.Ui.helper.SmiMovieJsInterface;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {
	private static String TAG = WebViewActivity.class.getSimpleName();
	private WebView webView;
	private Dialog loadingDialog;
	private MyWebChromeClient chromeClient;

	/**
	 * Maps each JavaScript name to its interface object; created in the initializer so it exists
	 * before any lifecycle method uses it.
	 */
	HashMap<String, SmiJsInterface> jsInterfaces;
	String url;

	{
		jsInterfaces = new HashMap<>();
	}

	// 这里进行js接口的注册
	private void registerJsInterfaces() {
		// put replaces any object already stored under the same name.
		jsInterfaces.put("news", new SmiMovieJsInterface(this));
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@SuppressLint("JavascriptInterface")
	private void setupWebView() {
		// Interfaces are added before the first load so the opening page can see them.
		registerJsInterfaces();
		for (HashMap.Entry<String, SmiJsInterface> entry : jsInterfaces.entrySet()) {
			webView.addJavascriptInterface(entry.getValue(), entry.getKey());
		}
		chromeClient = new MyWebChromeClient(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Shown before any page request, so the first load is covered.
		showLoading();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.showLog("onPageFinished:::" + url);
				dismissLoading();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtils.showLog("onPageStarted:::" + url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				LogUtils.showLog("onReceivedError:::" + error.toString());
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The js interfaces serve only the host of the page this screen opened; other sites get none.
				boolean ownHost = TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost());
				for (HashMap.Entry<String, SmiJsInterface> entry : jsInterfaces.entrySet()) {
					// Adding or removing here, before loadUrl, makes the change apply to the page
					// being loaded.
					if (ownHost) view.addJavascriptInterface(entry.getValue(), entry.getKey());
					else view.removeJavascriptInterface(entry.getKey());
				}
				view.loadUrl(url);
				LogUtils.showLog("shouldOverrideUrlLoading:::" + url);
				// Returning true tells the WebView the app handled the link, since it was loaded
				// above.
				return true;
			}
		});


	}

	private void initView() {
		// findViewById
		webView = findViewById(R.id.my_webview);
		setupWebView();

		DebugLog.logDebug(TAG, "yyy" + "--- initView() --> loadWebView:" + url);
		// An empty or missing loadUrl leaves the view blank; the loading dialog then closes on its
		// timer.
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}


	}

	public void showLoading() {
		// A dialog built earlier is just shown again, and only the first build schedules the timed
		// dismissal.
		if (loadingDialog != null) {
			loadingDialog.show();
			return;
		}
		loadingDialog = new Dialog(this);
		View v = getLayoutInflater().inflate(R.layout.dialog_loading, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(v);
		loadingDialog.show();
		// Needs MyApp.handler, which MyApp.onCreate creates; the 3000 ms timer closes the dialog
		// even if no page finishes.
		MyApp.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
			}
		}, 3000);
	}

	public void finish()
	{
		ViewGroup view = (ViewGroup) getWindow().getDecorView();

		// Clears the window's views, including the WebView, before the activity closes.
		if (view != null) view.removeAllViews();

		super.finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (chromeClient != null) {
			chromeClient.onActivityResult(requestCode, resultCode, data);
		}
		// Every result also goes to each registered interface, after the chrome client.
		for (HashMap.Entry<String, SmiJsInterface> entry : jsInterfaces.entrySet()) {
			entry.getValue().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must precede setContentView, and setHeader must follow it so the
		// header views exist.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);

		String name = getIntent().getStringExtra("from");
		url = getIntent().getStringExtra("loadUrl");

		setHeader(name, "WebViewActivity");

		// initView needs url, read above.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoading();

		for (HashMap.Entry<String, SmiJsInterface> entry : jsInterfaces.entrySet()) {
			entry.getValue().onDestroy();
		}
		loadingDialog = null;

		try {
			// Pause, detach children and destroy in that order; any error is only logged, so
			// onDestroy still returns normally.
			if (webView != null) {

				webView.onPause();
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
