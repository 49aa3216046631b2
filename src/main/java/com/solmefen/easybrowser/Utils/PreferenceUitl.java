/*
 * Wraps one private SharedPreferences file, preference_xbrowser, behind typed get, put and remove
 * methods. initPreferences opens the file and its editor on first use, getInstance calls it on
 * every access, and each put or remove commits at once.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUitl {
    private static PreferenceUitl instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public PreferenceUitl(Context context) {
        initPreferences(context);
    }

    /**
     * Creates the shared instance on first use and then passes each caller's context to
     * initPreferences, which opens the file only while preferences or editor is still null.
     */
    public static PreferenceUitl getInstance(Context context) {
        if (PreferenceUitl.instance == null) {
            instance = new PreferenceUitl(context);
        }
        instance.initPreferences(context);
        return PreferenceUitl.instance;
    }

    public void initPreferences(Context context) {

        try {
            // Any exception here is swallowed and leaves the fields as they were; putInt then
            // skips its write while editor is null.
            if ((preferences == null) || (editor == null)) {
                preferences = context.getSharedPreferences("preference_xbrowser", Context.MODE_PRIVATE);
                editor = preferences.edit();
            }

        } catch (Exception e) {
        }
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
