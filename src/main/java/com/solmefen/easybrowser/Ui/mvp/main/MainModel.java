/*
 * Declares the model contract the main presenter calls: two requests that report a typed BaseBean
 * through a ResultCallback, and a list request that reports a String through an AjaxCallBack.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

import android.content.Context;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.Ui.helper.AjaxCallBack;
import com.solmefen.easybrowser.Ui.mvp.model.IBaseModel;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseBean;

import java.util.HashMap;
import java.util.Map;

public interface MainModel extends IBaseModel {

    /**
     * Unlike the other two requests, this one takes a Context and an explicit url.
     */
    void requestList(Context context,Map<String,Object> map,String url, AjaxCallBack<String> callBack);


    void requestConfig(HashMap<String, Object> params, ResultCallback<BaseBean<IndexBean>> callBack);

    void requestSource(HashMap<String, Object> params, ResultCallback<BaseBean<XXLSourceBean>> callBack);
}
