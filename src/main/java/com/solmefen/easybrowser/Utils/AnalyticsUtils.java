/*
 * Holds the event identifiers and numeric codes the app reports to Flurry, plus one call that
 * forwards an id and a key-value detail map to FlurryAgent. Each event id starts with the same
 * five-digit text as a matching code constant. For example, "30001_click_menu" begins with
 * menuClickCode "30001", and both on and off events for a setting share one code. Several ids end
 * in an underscore or are a bare code prefix, so the full id sent is that text with further
 * characters joined to it.
 */
package com.solmefen.easybrowser.Utils;

import java.util.Map;

public class AnalyticsUtils {

    /**
     * The fields are public, static and not final, so any class can reassign them while the app
     * runs. By prefix digit, codes starting with 1 cover home and search, 2 headlines and labels,
     * 3 the menu, 4 wallpapers, 5 setting toggles and feedback, 6 windows, and 7 app settings.
     */
    public static class EventIds {
        public static String clickMenuEvent = "30001_click_menu";
        public static String clickScoreEvent = "50005_click_score";
        public static String clickHomepageSearchEvent = "10001_click_homepage_search";
        /**
         * The id text contains a space and capital letters and is sent exactly as written here.
         */
        public static String menuBookmarkListEvent = "30002_menu_Bookmark list";
        public static String menuSettingButtonEvent = "30003_menu_setting_button";
        public static String menuShareButtonEvent = "30004_menu_share_button";
        /**
         * wallpaperPrefix3 and wallpaperPrefix4 end in an underscore, so they only become a
         * complete id once more text is appended after them.
         */
        public static String wallpaperPrefix3 = "40003_wallpaper_";
        public static String wallpaperPrefix4 = "40004_";
        public static String setInAppWallpaperEvent = "40005_set_in_app_wallpaper";
        public static String setDesktopWallpaperEvent = "40006_set_desktop_wallpaper";
        public static String desktopWallpaperBackEvent = "40007_desktop_wallpaper_back";
        public static String wallpaperBackEvent = "40008_wallpaper_back";
        public static String menuClickCode = "30001";
        public static String menuBookmarkCode = "30002";
        public static String menuSettingCode = "30003";
        public static String menuShareCode = "30004";
        public static String wallpaperCode1 = "40001";
        public static String wallpaperCode2 = "40002";
        public static String wallpaperCode3 = "40003";
        public static String wallpaperCode4 = "40004";
        public static String wallpaperCode5 = "40005";
        public static String wallpaperCode6 = "40006";
        public static String wallpaperCode7 = "40007";
        public static String wallpaperCode8 = "40008";
        public static String clickWallpaperEvent = "40001_click_wallpaper";
        public static String wallpaperUsedAlreadyEvent = "40002_wallpaper_usedalready";
        public static String minimalisticCode = "50001";
        public static String homepageBackgroundCode = "50003";
        public static String scoreCode = "50005";
        public static String feedbackCode = "50006";
        /**
         * The on and off ids both start with minimalisticCode "50001" and differ only in their
         * last word.
         */
        public static String minimalisticOnEvent = "50001_minimalistic_on";
        public static String minimalisticOffEvent = "50001_minimalistic_off";
        public static String homepageBackgroundOnEvent = "50003_homepage_background_on";
        public static String homepageBackgroundOffEvent = "50003_homepage_background_off";
        public static String clickFeedbackEvent = "50006_click_feedback";
        public static String homeSearchCode = "10001";
        public static String homeInfoCode = "10002";
        public static String homeFastlinkCode = "10003";
        public static String searchKeywordsCode = "10004";
        public static String searchSwitchCode = "10005";
        public static String searchSwitchValueCode = "10006";
        /**
         * homepageInfoEvent, searchSwitchEvent and headlinesInfoEvent end with an underscore,
         * unlike the complete ids around them.
         */
        public static String homepageInfoEvent = "10002_homepage_info_";
        public static String homepageFastlinkEvent = "10003_homepage_fastlink_0";
        public static String searchKeywordsEvent = "10004_search_keywords";
        public static String searchClickSwitchEvent = "10005_search_click_switch";
        public static String searchSwitchEvent = "10006_search_switch_";
        public static String multiWindowCode = "60001";
        public static String windowDeleteCode = "60002";
        public static String windowAddCode = "60003";
        public static String windowDeleteAllCode = "60004";
        public static String multiWindowEvent = "60001_Multi-window";
        public static String windowDeleteEvent = "60002_window_delete";
        public static String windowAddEvent = "60003_window_add";
        public static String windowDeleteAllEvent = "60004_window_delete-all";
        public static String headlinesCode = "20001";
        public static String headlinesSearchCode = "20002";
        public static String headlinesLabelMoreCode = "20003";
        public static String labelRemoveCode = "20004";
        public static String labelAddCode = "20005";
        public static String labelCloseCode = "20006";
        public static String headlinesInfoEvent = "20001_headlines_info_";
        public static String headlinesSearchEvent = "20002_headlines_search";
        public static String headlinesLabelMoreEvent = "20003_headlines_label_more";
        public static String labelRemoveEvent = "20004_label_remove";
        public static String labelAddEvent = "20005_label_add";
        public static String labelCloseEvent = "20006_label_close";
        public static String appSettingCode = "70001";
        public static String settingMoreApplicationEvent = "70001_setting_more_application";
    }

    /**
     * 统计数据点
     */
    public static void logEvent(String eventId, Map<String, String> detail) {
        // The id and detail map are passed through unchanged, with no check or copy made here.
        com.flurry.android.FlurryAgent.logEvent(eventId, detail);
    }
}
