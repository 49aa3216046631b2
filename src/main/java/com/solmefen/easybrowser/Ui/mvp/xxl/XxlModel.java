/*
 * Model contract for the xxl screens. Each of its two requests takes a parameter map and reports
 * through a ResultCallback instead of a return value: one returns a paged ListInfoBean list, the
 * other a CategorieBaen category list.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.mvp.model.IBaseModel;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;

import java.util.HashMap;

public interface XxlModel extends IBaseModel {

    void requestList(HashMap<String, Object> map, ResultCallback<BaseListPageBean<ListInfoBean>> listInfoBeanCallBack);

    void requestCategorie(HashMap<String, Object> map, ResultCallback<BaseListBean<CategorieBaen>> categorieCallBack);

}
