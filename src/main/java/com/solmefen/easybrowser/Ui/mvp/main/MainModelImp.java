/*
 * Runs the main screen's network requests through BrowserApi, which gives each request method an
 * observable of a BaseBean. Each request does its network work on the RxJava io scheduler and
 * delivers results on the Android main thread. It then forwards the single success or error to the
 * caller's ResultCallback. Lifecycle events are only logged, and the Disposable passed to
 * onSubscribe is logged but not kept.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.Ui.helper.AjaxCallBack;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.net.BrowserApi;
import com.solmefen.easybrowser.support.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MainModelImp implements MainModel {
    /**
     * Created once per model and shared by both requests, which each take their observable from
     * it.
     */
    private BrowserApi api;

    public MainModelImp() {
        api = new BrowserApi();
    }


    @Override
    public void requestList(Context context, Map<String, Object> map, String url, AjaxCallBack<String> callBack) {
    }

    @Override
    public void requestConfig(HashMap<String, Object> params, final ResultCallback<BaseBean<IndexBean>> callBack) {
        // subscribeOn moves the request onto the io thread pool and observeOn moves every callback
        // below onto the main thread, so the ResultCallback may update views directly.
        api.getIndexConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<IndexBean>>() {

                    @Override
                    public void onComplete() {
                        // onComplete carries no data for the caller, so it is only logged.
                        LogUtils.showLog("onComplete:");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.showLog("onError:getIndexConfig:" + e.toString());
                        // A null callback is allowed: the error is still logged but reported to no
                        // one.
                        if (callBack != null) {
                            callBack.failed(e, e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtils.showLog("onSubscribe:" + disposable.toString());
                    }

                    @Override
                    public void onNext(BaseBean<IndexBean> indexBeanBaseBean) {
                        LogUtils.showLog("onNext:");

                        // onNext hands the whole BaseBean on unchanged, so any status check inside
                        // it is left to the caller.
                        if (callBack != null) {
                            callBack.success(indexBeanBaseBean);
                        }
                    }

                });
    }

    @Override
    public void requestSource(HashMap<String, Object> map, final ResultCallback<BaseBean<XXLSourceBean>> callBack) {
        // Same pipeline as requestConfig, but for the XXLSourceBean response from getXxlSource.
        api.getXxlSource(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<XXLSourceBean>>() {

                    @Override
                    public void onComplete() {
                        LogUtils.showLog("onComplete:");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.showLog("onError:getIndexConfig:" + e.toString());
                        if (callBack != null) {
                            callBack.failed(e, e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtils.showLog("onSubscribe:" + disposable.toString());
                    }

                    @Override
                    public void onNext(BaseBean<XXLSourceBean> bean) {
                        LogUtils.showLog("onNext:");

                        if (callBack != null) {
                            callBack.success(bean);
                        }
                    }

                });
    }
}
