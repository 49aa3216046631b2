package com.solmefen.easybrowser.Utils;

public class LocaleConstants {

    /**
     * Mutable statics shared process-wide; any class can reassign these screen sizes, codes or
     * pageSize. MyApp sets the screen height and width in pixels from the display metrics.
     */
    public static int screenHeight;
    public static int screenWidth;

    /**
     * Codes use the language_REGION form with an underscore.
     */
    public static String enUsLocale = "en_US";
    public static String zhHkLocale = "zh_HK";
    public static String inIdLocale = "in_ID";
    public static String thThLocale = "th_TH";
    public static String msMyLocale = "ms_MY";
    public static String viVnLocale = "vi_VN";
    public static String hiInLocale = "hi_IN";
    public static String arEgLocale = "ar_EG";
    public static String tlPhLocale = "tl_PH";

    public static int pageSize = 20;

}
