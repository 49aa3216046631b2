/*
 * Sends list requests to an XxlModelImp created in the constructor and passes the outcome to an
 * IRefreshView. requestList hands the caller's parameter map straight to the model. The callback
 * logs the result and, if a view is attached, passes the page bean to refreshSuccess or calls
 * refreshFail with index -1 and the model's description.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import android.content.Context;

import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.base.IRefreshView;
import com.solmefen.easybrowser.support.LogUtils;

import java.util.HashMap;

public class XxlListPresenter extends BasePresenter<IRefreshView, XxlModel> {

    private Context context;

    public XxlListPresenter(Context context) {
        super(new XxlModelImp());
        this.context = context;
    }

    /**
     * The map goes to the model unchanged, so the caller builds every request parameter; the call
     * returns at once and the result arrives later through the callback.
     */
    public void requestList(HashMap<String, Object> map) {
        model.requestList(map, new ResultCallback<BaseListPageBean<ListInfoBean>>() {
            @Override
            public void success(BaseListPageBean<ListInfoBean> listInfoBeanBaseListPageBean) {
                LogUtils.showLog("XxlListPresenter>>>success>>");
                // Each branch checks obtainView for null first, so a result that arrives with no
                // view attached is only logged.
                if (obtainView() != null) {
                    obtainView().refreshSuccess(listInfoBeanBaseListPageBean);
                }
            }

            @Override
            public void failed(Throwable t, String desc) {
                LogUtils.showLog("XxlListPresenter>>>failed>>" + desc);
                if (obtainView() != null) {
                    obtainView().refreshFail(-1, desc);
                }
            }
        });
    }

}
