// Stand-in for the EasySP library (own code, written from this app's callers).
package com.heima.easysp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store: every instance reads and writes the same preferences file, and a write is
 * seen by the next read at once.
 */
public class EasySpStore {

    private static final String FILE_NAME = "easy_sp";

    private final SharedPreferences preferences;

    private EasySpStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static EasySpStore getInstance(Context context) {
        return new EasySpStore(context);
    }

    /** 0 when absent. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /** "" when absent. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public EasySpStore putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public EasySpStore putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
