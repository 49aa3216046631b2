/*
 * Holds the preference key names for seven numbered slots, each with a url, icon and title key,
 * plus a helper that writes one string into the app's default shared preferences.
 */
package com.solmefen.easybrowser.ttad;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefKeys {

    /**
     * The fields are public and not final, so any code can change which key a slot uses.
     */
    public static String urlKey1 = "key_kl_url_1";
    public static String iconKey1 = "key_kl_url_icon_1";
    public static String titleKey1 = "key_kl_title_1";

    public static String urlKey2 = "key_kl_url_2";
    public static String iconKey2 = "key_kl_url_icon_2";
    public static String titleKey2 = "key_kl_title_2";

    public static String urlKey3 = "key_kl_url_3";
    public static String iconKey3 = "key_kl_url_icon_3";
    public static String titleKey3 = "key_kl_title_3";

    public static String urlKey4 = "key_kl_url_4";
    public static String iconKey4 = "key_kl_url_icon_4";
    public static String titleKey4 = "key_kl_title_4";

    public static String urlKey5 = "key_kl_url_5";
    public static String iconKey5 = "key_kl_url_icon_5";
    public static String titleKey5 = "key_kl_title_5";

    public static String urlKey6 = "key_kl_url_6";
    public static String iconKey6 = "key_kl_url_icon_6";
    public static String titleKey6 = "key_kl_title_6";

    public static String urlKey7 = "key_kl_url_7";
    public static String iconKey7 = "key_kl_url_icon_7";
    public static String titleKey7 = "key_kl_title_7";


    public static void saveString(Context context,String key, String value){

        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
