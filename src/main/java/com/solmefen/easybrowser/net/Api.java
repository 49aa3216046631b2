package com.solmefen.easybrowser.net;

/**
 * Base URLs of the content server. Plain statics, so a run or a test can point them at another server
 * after the Application has set them.
 */
public class Api {

    /**
     * Base of the Retrofit calls and of getTag; ends with "/". BrowserApi reads it when built, BaseOkhttp at every call.
     */
    public static String BROWSER_API = "http://browser.example/";

    /**
     * Base of the wallpaper calls, without a trailing "/". MyApp.onCreate and the settings screen overwrite it.
     */
    public static String WALLPAPER_API = "http://wallpaper.example";

}
