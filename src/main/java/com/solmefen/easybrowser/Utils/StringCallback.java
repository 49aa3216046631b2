package com.solmefen.easybrowser.Utils;

import android.webkit.ValueCallback;

/**
 * String value callback that ignores the received value.
 */

class StringCallback implements ValueCallback<String> {

    /**
     * Empty body, so every received value, null included, is dropped.
     */
    @Override
    public void onReceiveValue(String value) {
    }
}
