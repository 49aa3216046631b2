/*
 * Runs the two xxl network requests through a BrowserApi instance and turns RxJava observer events
 * into ResultCallback calls. Each request subscribes on the io scheduler and observes on the
 * Android main thread, so callbacks run on the main thread. onNext forwards the response to
 * success and onError maps the failure to failed. onSubscribe and onComplete only log, and the
 * Disposable is logged but not stored.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.net.BrowserApi;
import com.solmefen.easybrowser.support.LogUtils;

import retrofit2.HttpException;

import java.util.HashMap;

public class XxlModelImp implements XxlModel {

    /**
     * One BrowserApi per model instance, created with the model and shared by both request
     * methods.
     */
    private BrowserApi api = new BrowserApi();

    @Override
    public void requestList(HashMap<String, Object> map, ResultCallback<BaseListPageBean<ListInfoBean>> listInfoBeanCallBack) {
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the callback can touch views. The request starts as soon as subscribe is called.
        api.getXxlList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListPageBean<ListInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.showLog("onSubscribe:" + d.toString());
                    }

                    @Override
                    public void onNext(BaseListPageBean<ListInfoBean> listInfoBeanBaseResponse) {
                        LogUtils.showLog("onNext:");
                        // The callback may be null; in that case the response is only logged and
                        // then dropped.
                        if (listInfoBeanCallBack != null) {
                            listInfoBeanCallBack.success(listInfoBeanBaseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.showLog("onError:getXxlList:" + e.toString());
                        if (listInfoBeanCallBack != null) {
                            // An HTTP 502 status is reported with the literal description "502".
                            // Any other HttpException, and any other error, passes its own
                            // getMessage text, which can be null for a Throwable. For example, a
                            // 404 HttpException reaches failed with its message rather than a code
                            // string.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                if (httpException.code() == 502) {
                                    listInfoBeanCallBack.failed(httpException, "502");
                                } else {
                                    listInfoBeanCallBack.failed(e, e.getMessage());
                                }
                            } else {
                                listInfoBeanCallBack.failed(e, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.showLog("onComplete:");
                    }
                });
    }

    @Override
    public void requestCategorie(HashMap<String, Object> map, ResultCallback<BaseListBean<CategorieBaen>> categorieCallBack) {
        // Scheduling matches requestList: the call runs on the io thread and the callbacks run on
        // the main thread.
        api.getXxlCategorie(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<CategorieBaen>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.showLog("onSubscribe:" + d.toString());
                    }

                    @Override
                    public void onNext(BaseListBean<CategorieBaen> categorieResponse) {
                        LogUtils.showLog("onNext:");
                        if (categorieCallBack != null) {
                            categorieCallBack.success(categorieResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.showLog("onError:getXxlList:" + e.toString());
                        if (categorieCallBack != null) {
                            // Unlike requestList, no status code is checked here, so every error
                            // passes its message unchanged. The log line above still says
                            // getXxlList, so category errors appear under that label.
                            categorieCallBack.failed(e, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.showLog("onComplete:");
                    }
                });
    }
}
