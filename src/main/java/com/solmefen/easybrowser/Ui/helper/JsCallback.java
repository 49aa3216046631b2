/*
 * Receives an Activity result, forwarded with its request code, result code and data intent.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.content.Intent;

public interface JsCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
