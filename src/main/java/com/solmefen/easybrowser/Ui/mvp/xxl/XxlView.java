/*
 * View contract for the xxl screen, typed by a RootJson subtype. It reports list success with a
 * notice, and category success or failure. The failure methods carry a separate code and error
 * code.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;
import com.solmefen.easybrowser.Ui.mvp.view.IRootView;

import java.util.List;

public interface XxlView<T extends RootJson> extends IRootView {

    void xxlListSuccess(List<T> beanList, String notice);

    void xxlListFail(int code, int errorCode, String errorMsg);

    void categorieSuccess(int code, T bean, String msg);

    void categorieFail(int code, int errorCode, String errorMsg);

}
