/*
 * Converts app data to and from JSON with Gson and org.json, and keeps several lists as JSON text
 * in preferences. Categories go under a caller key or under a key read from "index_xxl_source".
 * Wallpapers go under "wallpaper_download_data" or "wallpaper_used_data", and browser windows are
 * saved through SettingsPrefs. Saving a wallpaper reads the stored list, parses it, checks it for
 * the bean's id, appends the bean and writes the whole list back. The class also decrypts response
 * text through CryptHelper and trims URLs to a site origin.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperIdsBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.net.CryptHelper;
import com.solmefen.easybrowser.support.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    public static String toJson(IndexBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // The full JSON is written to the log on every call.
        LogUtils.showLog("toJson:" + json);
        return json;
    }

    public static ArrayList<String> parseStringArray(String json) {
        ArrayList<String> result = new ArrayList<>();
        // Null input returns null rather than an empty list.
        if (json == null) {
            return null;
        }
        try {
            // If the text is not a JSON array, the constructor throws before any element is added,
            // so the caller gets an empty list.
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String item = array.getString(i);
                result.add(item);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static ArrayList<String> parseStringList(String json) {
        return parseStringArray(json);
    }



    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed text.
     * The same holds for every parse method below.
     */
    public static BaseListBean<CategorieBaen> parseCategories(String json) {
        Gson gson = new Gson();
        TypeToken<BaseListBean<CategorieBaen>> type = new TypeToken<BaseListBean<CategorieBaen>>() {
        };
        return gson.fromJson(json, type.getType());
    }



    public static List<CategorieBaen> parseCategoryList(String json) {
        Gson gson = new Gson();
        TypeToken<List<CategorieBaen>> type = new TypeToken<List<CategorieBaen>>() {
        };
        return gson.fromJson(json, type.getType());
    }

    public static List<WallpaperInfoDetailBean> parseWallpaperDetails(String json) {
        Gson gson = new Gson();
        TypeToken<List<WallpaperInfoDetailBean>> type = new TypeToken<List<WallpaperInfoDetailBean>>() {
        };
        return gson.fromJson(json, type.getType());
    }

    public static List<HotTagBean> parseHotTags(String json) {
        Gson gson = new Gson();
        TypeToken<List<HotTagBean>> type = new TypeToken<List<HotTagBean>>() {
        };
        return gson.fromJson(json, type.getType());
    }

    public static List<WallpaperTagBean> parseWallpaperTags(String json) {
        Gson gson = new Gson();
        TypeToken<List<WallpaperTagBean>> type = new TypeToken<List<WallpaperTagBean>>() {
        };
        return gson.fromJson(json, type.getType());
    }

    public static WallpaperInfoBean parseWallpaperInfo(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, WallpaperInfoBean.class);
    }

    public static WallpaperIdsBean parseWallpaperIds(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, WallpaperIdsBean.class);
    }

    public static IndexBean parseIndexBean(String json) {
        LogUtils.showLog("toBean:" + json);
        Gson gson = new Gson();
        return gson.fromJson(json, IndexBean.class);
    }

    public static String getPreferenceString(Context context, String key) {
        // A key that is not stored gives "".
        return PreferenceUitl.getInstance(context).getString(key, "");
    }

    public static boolean saveCategoryList(Context context, List<CategorieBaen> listBean, String key) {
        Gson gson = new Gson();
        // Gson turns a null list into the text "null". That text is not empty, so it is stored and
        // true is returned.
        String json = gson.toJson(listBean);
        if (!TextUtils.isEmpty(json)) {
            PreferenceUitl.getInstance(context).putString(key, json);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null or empty text fails at once. Gson's parser is lenient, so a bare word such as abc still
     * counts as valid.
     */
    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean saveCategories(Context context, BaseListBean<CategorieBaen> indexBean) {
        Gson gson = new Gson();

        String json = gson.toJson(indexBean);
        // The key to write under is itself read from preferences. With no key stored, nothing is
        // written and the method returns false.
        String key = PreferenceUitl.getInstance(context).getString("index_xxl_source", "");
        if (!TextUtils.isEmpty(key)) {
            PreferenceUitl.getInstance(context).putString(key, json);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Items are matched by id with equals, so an item or bean with a null id throws
     * NullPointerException.
     */
    public static boolean containsWallpaper(List<WallpaperInfoDetailBean> list, WallpaperInfoDetailBean bean) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (WallpaperInfoDetailBean item : list) {
            if (item.getId().equals(bean.getId())) {
                return true;
            }
        }
        return false;
    }

    public static List<WindowsBean> getSavedWindows() {
        // When no windows are stored, the default "[]" parses to an empty list.
        String tabsJson = SettingsPrefs.getInstance().getTabsEmptyArray();
        Gson gson = new Gson();
        TypeToken<List<WindowsBean>> type = new TypeToken<List<WindowsBean>>() {
        };
        return gson.fromJson(tabsJson, type.getType());
    }

    /**
     * Items are wrapped in single quotes, each followed by a comma, and are not escaped. For
     * example, a and b give "['a','b',]", and a null list gives "[]".
     */
    public static String toJsonArrayString(ArrayList<String> list) {
        String ids = "[";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ids += "'" + list.get(i) + "',";
            }
        }
        ids += "]";
        return ids;
    }

    public static List<WallpaperInfoDetailBean> getUsedWallpapers(Context context) {
        return parseWallpaperDetails(PreferenceUitl.getInstance(context).getString("wallpaper_used_data", "[]"));
    }

    public static void saveWindows(List<WindowsBean> mWindowsBeans) {
        // A null or empty list returns early, so the last non-empty list stays stored.
        if (mWindowsBeans == null || mWindowsBeans.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String tabsString = gson.toJson(mWindowsBeans);
        SettingsPrefs.getInstance().setTabsEmptyArray(tabsString);
    }

    public static List<WallpaperInfoDetailBean> getDownloadedWallpapers(Context context) {
        return parseWallpaperDetails(PreferenceUitl.getInstance(context).getString("wallpaper_download_data", "[]"));
    }

    /**
     * type 0 selects the downloaded list and type 1 the used list. Any other type starts from a
     * new empty list, appends the bean, stores nothing and still returns true.
     */
    public static boolean saveWallpaper(Context context, WallpaperInfoDetailBean bean, String path, int type) {
        if (bean == null) {
            LogUtils.showLog("数据为空");
            return false;
        }
        // The bean's path is changed before the duplicate check, so the bean keeps the new path
        // even when the method then returns false.
        if(!TextUtils.isEmpty(path)){
            bean.setPath(path);
        }
        List<WallpaperInfoDetailBean> wallpaperInfoDetailBeans = null;
        if (type == 0) {
            wallpaperInfoDetailBeans = getDownloadedWallpapers(context);
        } else if (type == 1) {
            wallpaperInfoDetailBeans = getUsedWallpapers(context);
        }
        if(wallpaperInfoDetailBeans == null) {
            wallpaperInfoDetailBeans = new ArrayList<>();
        }
        // With an empty list there is nothing to match, so the id check is skipped.
        if (wallpaperInfoDetailBeans.size() == 0) {
            wallpaperInfoDetailBeans.add(bean);
        } else {
            if (containsWallpaper(wallpaperInfoDetailBeans, bean)) {
                LogUtils.showLog("已存在！");
                return false;
            }
            wallpaperInfoDetailBeans.add(bean);
        }

        if (type == 0) {
            PreferenceUitl.getInstance(context).putString("wallpaper_download_data", wallpapersToJson(wallpaperInfoDetailBeans));
        } else if (type == 1) {
            PreferenceUitl.getInstance(context).putString("wallpaper_used_data", wallpapersToJson(wallpaperInfoDetailBeans));
        }
        LogUtils.showLog("存储完成！");
        return true;
    }

    public static String wallpapersToJson(List<WallpaperInfoDetailBean> infoDetailBeans) {
        Gson gson = new Gson();
        String json = gson.toJson(infoDetailBeans);
        return json;
    }

    public static String decryptResponse(String encoded) {
        String decoded = "";
        // Empty input and a failed decryption both return "", so callers cannot tell them apart.
        if (!TextUtils.isEmpty(encoded)) {
            try {
                decoded =  CryptHelper.decryptRespones(encoded);
                LogUtils.showLog("decryptRespones:"+decoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decoded;
    }

    public static String extractSiteOrigin(String sourceUrl) {
        String host = null;
        boolean isHttps = sourceUrl.startsWith("https://");
        int idx = sourceUrl.indexOf('/', 8);
        if (idx != -1) {
            sourceUrl = sourceUrl.substring(0, idx);
        }
        try {
            URI uri = new URI(sourceUrl);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (host == null || host.isEmpty()) {
            return sourceUrl;
        } else {
            if (isHttps) {
                return "https://" + host;
            } else {
                if (host.startsWith("www.")) {
                    return host.substring(4);
                } else {
                    return host;
                }
            }
        }
    }

    /**
     * 获取协议名前缀：如 https://, http://
     *
     * @param url 原网址
     * @return 协议名前缀
     */
    public static String getSchemePrefix(String url) {
        return url.substring(0, url.indexOf('/') + 2);
    }
}
