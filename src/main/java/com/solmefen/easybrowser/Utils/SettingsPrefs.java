/*
 * A singleton over the "settings" SharedPreferences file of MyApp's application context. It offers
 * typed getters, each with a fixed default for an unset key, and setters for tab state and memory.
 * Every write goes through putString or putInt, which call apply. apply updates the in-memory
 * values at once and writes to disk later in the background. The constructor needs
 * MyApp.getInstance to return the running application.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmefen.easybrowser.ttad.MyApp;

public class SettingsPrefs {
    /**
     * The preferences field is static but is assigned only in the private constructor, so it stays
     * null until getInstance first runs.
     */
    private static SharedPreferences preferences;
    private static SettingsPrefs instance;

    private SettingsPrefs() {
        Context ctx = MyApp.getInstance().getApplicationContext();
        preferences = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** singleton 模式，避免多次和sp打交道 */
    public static SettingsPrefs getInstance() {
        // The instance is created on the first call and reused after that, so the preferences file
        // is opened only once.
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        return instance;
    }

    public boolean isAdBlockEnabled() {
        return preferences.getBoolean("AdBlock", false);
    }

    public boolean isBlockImages() {
        return preferences.getBoolean("blockimages", false);
    }

    public boolean isThirdPartyEnabled() {
        return preferences.getBoolean("thirdParty",false);
    }

    public int getEnableFlash() {
        return preferences.getInt("enableflash", 0);
    }

    public String getHomePage() {
        // Returns "about:bookmarks" when no home page is stored.
        return preferences.getString("home", "about:bookmarks");
    }

    public boolean isJavaEnabled() {
        return preferences.getBoolean("java", true);
    }

    public boolean isLocationEnabled() {
        return preferences.getBoolean("location", true);
    }

    public String getMemory() {
        return preferences.getString("memory", "");
    }

    public boolean isOverviewMode() {
        return preferences.getBoolean("overviewmode", true);
    }

    public boolean isNewWindows() {
        return preferences.getBoolean("newwindows", false);
    }

    public int getRenderMode() {
        return preferences.getInt("renderMode", 0);
    }

    public boolean isRestoreClosed() {
        return preferences.getBoolean("restoreclosed", true);
    }

    public boolean isPasswordsEnabled() {
        return preferences.getBoolean("passwords", true);
    }

    public int getTabSelect() {
        // Returns -1 when no tab selection has been stored.
        return preferences.getInt("tabselect", -1);
    }

    public String getTabsShotArray() {
        return preferences.getString("tabs_shot_array", "");
    }

    /**
     * The key text must match the one in setTabsEmptyArray. The default "[]" parses to an empty
     * window list in JsonUtils.getSavedWindows.
     */
    public String getTabsEmptyArray() {
        return preferences.getString("tabs_enpity_array", "[]");
    }

    public boolean isTextReflow() {
        return preferences.getBoolean("textreflow", false);
    }

    public int getTextSize() {
        // Returns 3 when no text size is stored.
        return preferences.getInt("textsize", 3);
    }

    public boolean isWideViewport() {
        return preferences.getBoolean("wideviewport", true);
    }

    public int getAgentChoose() {
        // Returns 1 when no choice is stored.
        return preferences.getInt("agentchoose", 1);
    }

    public String getUserAgentString(String defaultUserAgent) {
        // The caller supplies the value returned when no user agent string is stored.
        return preferences.getString("userAgentString", defaultUserAgent);
    }

    public void setMemory(String str) {
        putString("memory", str);
    }

    public void setTabsShotArray(String str) {
        putString("tabs_shot_array", str);

    }

    public void setTabsTitleArray(String titles) {
        putString("tabs_title_array", titles);
    }

    public void setTabsEmptyArray(String array) {
        putString("tabs_enpity_array", array);
    }

    private void putInt(String key, int value) {
        // apply does not report whether the disk write succeeded.
        preferences.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setTabSelect(int tabSelect) {
        // The stored value is what getTabSelect returns, and -1 only applies before any call to
        // this method.
        putInt("tabselect", tabSelect);

    }
}
