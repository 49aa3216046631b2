/*
 * Delivers a page's icon bitmap, together with its page URL and an event type.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.graphics.Bitmap;

public interface WebIconDownloadImageCallback {
    void webIconEvent(int type, String pageUrl, Bitmap bitmap);
}
