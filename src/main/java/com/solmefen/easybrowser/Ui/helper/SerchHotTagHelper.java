/*
 * Fetches the search hot-tag list through BaseOkhttp.getTag and reports it to the HotTagCallback
 * given at construction. A response that passes JsonUtils.isValidJson is first cached raw in
 * preferences under "search_hot_tag", then parsed and delivered. An invalid response reports code
 * -1, and a request failure reports -2 with its error text. A null callback is allowed: the cache
 * is still written, but nothing is reported.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.content.Context;

import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.net.BaseOkhttp;
import com.solmefen.easybrowser.support.LogUtils;

import java.util.Map;

public class SerchHotTagHelper {
    private HotTagCallback callback;

    public SerchHotTagHelper(HotTagCallback callback) {
        this.callback = callback;
    }

    /**
     * context is captured by the response listener and used only when a valid response arrives, so
     * it must stay usable until the request finishes.
     */
    public void getHotTag(Context context, Map<String, String> param){
        BaseOkhttp.getInstance().getTag(param, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String error, Exception e) {
                LogUtils.showLog("getTag:" + error);
                if(callback != null){
                    callback.tagFail(-2, error);
                }
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.showLog("getTag:" + json);
                if (JsonUtils.isValidJson(json)) {
                    PreferenceUitl.getInstance(context)
                            .putString("search_hot_tag", json);
                    if(callback != null){
                        callback.tagSuccess(JsonUtils.parseHotTags(json));
                    }
                }else{
                    if(callback != null){
                        callback.tagFail(-1, "error");
                    }
                }
            }
        });
    }

}
