/*
 * Adds file upload to web pages and leaves the other overridden callbacks to the superclass.
 * onShowFileChooser (Lollipop and later) or openFileChooser (the older overloads) stores the
 * page's callback and opens a chooser under request code 4104. The host activity must pass its
 * onActivityResult here, where the chosen Uri, or none, goes to the stored callback, which is then
 * cleared. A pending Lollipop callback is answered with null before a new one replaces it.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solmefen.easybrowser.Utils.FileUtils;
import com.solmefen.easybrowser.ttad.WebViewActivity;

import java.io.File;

public class MyWebChromeClient extends WebChromeClient {

    private Activity mActivity;
    /**
     * The activity starts the chooser and is used to turn a picked Uri into a file path.
     */
    public  MyWebChromeClient(WebViewActivity activity){
        this.mActivity=activity;
    }
    // lollipop 上传文件
    private ValueCallback<Uri[]> mUploadMessageLollipop;
    // lollipop 之前用
    private ValueCallback<Uri> mUploadMessage;
    // 选择文件
    private static final int FILE_CHOOSER_RESULT_CODE = 4104;


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The earlier page request is answered with null first, so it is not left waiting when a
        // new one replaces it.
        if (mUploadMessageLollipop != null) {
            mUploadMessageLollipop.onReceiveValue(null);
            mUploadMessageLollipop = null;
        }
        mUploadMessageLollipop = filePathCallback;
        openChooseFileIntent();
        // Returning true tells WebView that this client will deliver the result through
        // filePathCallback.
        return true;
    }
    public void openChooseFileIntent(){

        // Asks for any openable file type. The intent is placed in the chooser as EXTRA_INTENT, so
        // the chooser lists the apps that can handle it.
        Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileSelectionIntent.setType("*/*");
        Intent chooserIntent =createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT,fileSelectionIntent);
        mActivity.startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }
    /**
     * All three older overloads store the callback in the same field. The accept type and capture
     * arguments are not used.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        openChooseFileIntent();
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        openChooseFileIntent();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        openChooseFileIntent();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Selects the callback matching the platform version, and returns when none is pending
            // for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == mUploadMessageLollipop) {
                    return;
                }
            } else {
                if (null == mUploadMessage) {
                    return;
                }
            }
            // A cancelled pick or a missing data intent yields a null result.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (result != null) {
                    mUploadMessageLollipop.onReceiveValue(new Uri[]{result});
                } else {
                    // On Lollipop and later, a cancel is reported as an empty array, and the
                    // callback is cleared so it is answered only once.
                    mUploadMessageLollipop.onReceiveValue(new Uri[]{});
                }
                mUploadMessageLollipop = null;
                return;
            }

            // On older versions, a Uri is swapped for a file Uri only when FileUtils resolves it
            // to an existing path. Otherwise the original Uri, or null, is passed on.
            if (result != null) {
                String path = FileUtils.getPath(mActivity, result);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        result = Uri.fromFile(file);
                    }
                }
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private Intent createCameraIntent() {
        return null;
    }


    /**
     * Returns an ACTION_CHOOSER intent with a title set. The caller adds the intent to choose from
     * as EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooser;
    }

}
