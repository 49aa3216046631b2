/*
 * Wraps a Retrofit proxy of ITestApi that uses Gson for bodies and RxJava 2 Observables for
 * results. Each public method forwards its map unchanged. A BrowserApi built before
 * Api.BROWSER_API changes keeps pointing at the old server, so a new one must be built to follow
 * the change.
 */
package com.solmefen.easybrowser.net;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;

/**
 * The Retrofit calls of ITestApi on Api.BROWSER_API, read once when this object is built. HTTP errors arrive in
 * onError as retrofit2.HttpException.
 */
public class BrowserApi {

    private ITestApi api;

    public BrowserApi() {
        // Retrofit rejects a baseUrl that does not end in "/" with an IllegalArgumentException, so
        // the slash on BROWSER_API is required.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BROWSER_API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(ITestApi.class);
    }

    /**
     * Retrofit's Rx Observables are cold: no request goes out until something subscribes, and each
     * subscription sends it again.
     */
    public Observable<BaseBean<IndexBean>> getIndexConfig(HashMap<String, Object> params) {
        return api.getIndexConfig(params);
    }

    public Observable<BaseBean<XXLSourceBean>> getXxlSource(HashMap<String, Object> map) {
        return api.getXxlSource(map);
    }

    public Observable<BaseListBean<CategorieBaen>> getXxlCategorie(HashMap<String, Object> map) {
        return api.getXxlCategorie(map);
    }

    public Observable<BaseListPageBean<ListInfoBean>> getXxlList(HashMap<String, Object> map) {
        return api.getXxlList(map);
    }

}
