/*
 * Fetches xxl categories through an XxlModelImp, caches them in preferences and reports to an
 * XxlView. When a response has code 200, it stores the full category set, the fetch time and the
 * device language. If a channel name is saved, it then splits the list into an "existing" part of
 * up to pageSize items and a "more" part. Both are stored under keys prefixed with that channel
 * name.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import android.content.Context;
import android.text.TextUtils;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.CompareUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.LocaleConstants;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.support.LogUtils;

import java.util.HashMap;
import java.util.List;

public class XxlPresenter extends BasePresenter<XxlView, XxlModel> {

    private Context context;

    public XxlPresenter(Context context) {
        super(new XxlModelImp());
        this.context = context;
    }

    public void requestList(HashMap<String, Object> requestParameMap) {
        model.requestList(requestParameMap, new ResultCallback<BaseListPageBean<ListInfoBean>>() {
            @Override
            public void success(BaseListPageBean<ListInfoBean> listInfoBeanBaseListPageBean) {
            }

            @Override
            public void failed(Throwable t, String desc) {
            }
        });
    }

    public void requestCategorie(HashMap<String, Object> requestParameMap) {
        model.requestCategorie(requestParameMap, new ResultCallback<BaseListBean<CategorieBaen>>() {

            @Override
            public void success(BaseListBean<CategorieBaen> categoryBeanBaseListBean) {
                LogUtils.showLog("XxlPresenter>>>success>>");
                if (obtainView() != null) {
                    if (categoryBeanBaseListBean.getCode() == 200) {
                        // The stored language is read before the putString below overwrites it.
                        // Reading it after that write would compare the device language with
                        // itself.
                        boolean sameLanguage = CompareUtils.isEqualNonEmpty(PreferenceUitl.getInstance(context).getString("xxl_categorie_language", ""), DeviceUtils.getLanguageCode(context));
                        JsonUtils.saveCategories(context, categoryBeanBaseListBean);
                        PreferenceUitl.getInstance(context).putLong("xxl_categorie_date", System.currentTimeMillis());
                        PreferenceUitl.getInstance(context).putString("xxl_categorie_language", DeviceUtils.getLanguageCode(context));
                        // The channel name saved under index_xxl_source becomes the key prefix for
                        // the split lists. With no channel saved, only the full set, the date and
                        // the language are stored.
                        String xxlChannelName = PreferenceUitl.getInstance(context).getString("index_xxl_source", "");
                        if (!TextUtils.isEmpty(xxlChannelName)) {
                            String savedExistingLabels = JsonUtils.getPreferenceString(context, xxlChannelName + "_existing_label");
                            /*no local data yet, or the language has changed*/
                            if (TextUtils.isEmpty(savedExistingLabels) || !sameLanguage) {
                                // The split happens only when the count is strictly greater than
                                // pageSize. For example, if pageSize were 8 and 20 categories
                                // arrived, items 0–7 go to existing and 8–19 go to more. With 8 or
                                // fewer, all items go to existing and more is set to an empty
                                // string.
                                if (categoryBeanBaseListBean.getMsg().size() > LocaleConstants.pageSize) {
                                    /*需要缓存数据*/
                                    List<CategorieBaen> existingList = categoryBeanBaseListBean.getMsg().subList(0, LocaleConstants.pageSize);
                                    JsonUtils.saveCategoryList(context, existingList, xxlChannelName + "_existing_label");
                                    List<CategorieBaen> moreList = categoryBeanBaseListBean.getMsg().subList(LocaleConstants.pageSize, categoryBeanBaseListBean.getMsg().size());
                                    JsonUtils.saveCategoryList(context, moreList, xxlChannelName + "_more_label");
                                } else {
                                    /*不需要缓存数据*/
                                    JsonUtils.saveCategoryList(context, categoryBeanBaseListBean.getMsg(), xxlChannelName + "_existing_label");
                                    // The more key is cleared so extras saved from an earlier,
                                    // longer list are not left behind.
                                    PreferenceUitl.getInstance(context).putString(xxlChannelName + "_more_label", "");
                                }
                            }
                        }
                    }
                    // This runs whenever a view is attached, even when the response code is not
                    // 200. The 0 and "success" arguments are fixed, so the view can learn the
                    // server code only from the bean.
                    obtainView().categorieSuccess(0, categoryBeanBaseListBean, "success");
                }
            }

            @Override
            public void failed(Throwable t, String desc) {
                LogUtils.showLog("XxlPresenter>>>failed>>" + desc);
                if (obtainView() != null) {
                    // Failures report code 0 and error code -1 with the model's description, for
                    // example "502" when the model saw an HTTP 502.
                    obtainView().categorieFail(0, -1, desc);
                }
            }
        });
    }

}
