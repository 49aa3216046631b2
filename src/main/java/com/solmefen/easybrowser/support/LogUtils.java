package com.solmefen.easybrowser.support;

import android.util.Log;

/**
 * Debug log helper; callable from any thread, accepts null text and never throws.
 */
public class LogUtils {

    private static final String TAG = "easybrowser";

    public static void showLog(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        try {
            Log.i(TAG, String.valueOf(msg));
        } catch (Throwable e) {
        }
    }

    public static void d(String tag, String msg) {
        try {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        } catch (Throwable e) {
        }
    }
}
