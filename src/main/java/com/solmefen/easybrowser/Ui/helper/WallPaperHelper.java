/*
 * Loads wallpaper categories, id lists and wallpaper details through BaseOkhttp and reports the
 * results to a WallpaperCallback. Every request adds "encrypt"="1" to the caller's map, and each
 * response goes through JsonUtils.decryptResponse before it is checked as JSON. getWallpaperTagids
 * appends the ids it receives to the ids list and requests page 1. Callers can then use
 * getIdsTotal and getPageIds to fetch later pages of ten ids through getWallpaperInfo.
 * getWallpaperTag caches the category JSON in preferences.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.content.Context;
import android.util.ArrayMap;

import com.solmefen.easybrowser.Ui.bean.WallpaperIdsBean;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.net.BaseOkhttp;
import com.solmefen.easybrowser.support.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallPaperHelper {
    private WallpaperCallback callback;

    /**
     * Only grows: each id response is appended, duplicates are kept, and nothing clears the list.
     */
    private List<String> ids = new ArrayList<>() ;
    private Context context;

    public WallPaperHelper(Context context, WallpaperCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public int getIdsTotal(){
        return ids.size() ;
    }

    // Requests the info of one page of ids (10 per page), sent comma separated
    public void getPageIds(int page){
        // page must be 1 or more. Page 0 gives a start of -10, and with any ids held, ids.get(-10)
        // throws.
        int pageSize = 10;
        // Example with 25 ids: page 2 sends ids 10-19, and page 3 sends 20-24. A page past the
        // last id, e.g. page 4 of 30 ids, sends nothing.
        if(ids.size() <= (page-1)*pageSize){
            return ;
        }
        int start = (page-1)*pageSize;
        // The end index is the smaller of the id count and page*10.
        int end = ids.size() > page*pageSize?page*pageSize:ids.size();
        StringBuffer sb = new StringBuffer() ;
        for(int i = start;i<end;i++){
            // Only the last id gets no trailing comma: ids a, b, c on page 1 give "a,b,c".
            if(i == end-1){
                sb.append(ids.get(i));
            }else {
                sb.append(ids.get(i)+",");
            }
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("ids",sb.toString()) ;
        LogUtils.showLog("getWallpaperTagids:" + sb.toString());
        getWallpaperInfo(param);
    }

    public void getWallpaperInfo(Map<String, String> param){
        // Writes into the caller's map, so an unmodifiable map throws
        // UnsupportedOperationException here.
        param.put("encrypt","1");
        BaseOkhttp.getInstance().getWallpaperInfo(param, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String error, Exception e) {
                LogUtils.showLog("getWallpaperInfo:" + error);
                if(callback != null){
                    callback.wallpaperList(false, error, null);
                }
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.showLog("getWallpaperInfo1:" + json);
                json = JsonUtils.decryptResponse(json);
                LogUtils.showLog("getWallpaperInfo2:" + json);
                if (JsonUtils.isValidJson(json)) {
                    if(callback != null){
                        // Id pages, like getWallpaperTagids, report through wallpaperList, so the
                        // listener cannot tell one response from the other except by the "ids:"
                        // error prefix.
                        callback.wallpaperList(true, "onSuccess", JsonUtils.parseWallpaperInfo(json));
                    }
                }else{
                    if(callback != null){
                        // The decrypted text itself is passed as the error message when it is not
                        // valid JSON.
                        callback.wallpaperList(false, json, null);
                    }
                }
            }
        });
    }
    public void getWallpaperTag(Map<String, String> param){
        param.put("encrypt","1");
        BaseOkhttp.getInstance().getWallpaperTag(param, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String error, Exception e) {
                LogUtils.showLog("getWallpaperTag:" + error);
                if(callback != null){
                    callback.wallpaperTag(false, error, null);
                }
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.showLog("getWallpaperTag1:" + json);
                json = JsonUtils.decryptResponse(json);
                LogUtils.showLog("getWallpaperTag2:" + json);
                if (JsonUtils.isValidJson(json)) {
                    // The raw decrypted JSON is cached with the time it was fetched and the device
                    // language code, and only when it is valid.
                    PreferenceUitl.getInstance(context)
                            .putString("wallpaper_categorie", json);
                    PreferenceUitl.getInstance(context).putLong("wallpaper_categorie_date",System.currentTimeMillis());
                    PreferenceUitl.getInstance(context)
                            .putString("wallpaper_categorie_language", DeviceUtils.getLanguageCode(context));

                    if(callback != null){
                        callback.wallpaperTag(true, "onSuccess", JsonUtils.parseWallpaperTags(json));
                    }
                }else{
                    if(callback != null){
                        callback.wallpaperTag(false, json, null);
                    }
                }
            }
        });
    }

    public void getWallpaperTagids(Map<String, String> param){
        param.put("encrypt","1");
        BaseOkhttp.getInstance().getWallpaperTagids(param, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String error, Exception e) {
                LogUtils.showLog("getWallpaperTagids:" + error);
                if(callback != null){
                    // The "ids:" prefix marks id-list failures, since they arrive through the same
                    // wallpaperList call as detail failures.
                    callback.wallpaperList(false, "ids:"+error, null);
                }
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.showLog("getWallpaperTagids1:" + json);
                json = JsonUtils.decryptResponse(json);
                LogUtils.showLog("getWallpaperTagids2:" + json);
                if (JsonUtils.isValidJson(json)) {
                    WallpaperIdsBean bean = JsonUtils.parseWallpaperIds(json);
                    // An empty or unparsable id list requests no page and reports a success with
                    // no result.
                    if (bean == null || bean.getCatagoryList() == null || bean.getCatagoryList().size() == 0) {
                        if(callback != null){
                            callback.wallpaperList(true, "onSuccess", null);
                        }
                        return;
                    }
                    List<String> newList = bean.getCatagoryList();
                    // Appended to ids already held, so a second call leaves the earlier ids first.
                    ids.addAll(newList) ;

                    // Always requests page 1, so after an earlier call this sends the first ten
                    // ids held overall, not the new ones.
                    getPageIds(1);
                }else{
                    if(callback != null){
                        callback.wallpaperList(false, json, null);
                    }
                }
            }
        });
    }

}
