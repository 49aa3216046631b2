/*
 * Callbacks the main presenter calls: index-tagged request results and failures, and the outcome
 * of the permission request.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

import com.solmefen.easybrowser.Ui.mvp.view.IRootView;

public interface MainView<T extends RootJson> extends IRootView {

    public void success(int index, T json, String msg);

    public void fail(int index, int code, String msg);

    void permissionSuccess();

    void permissionFail();

}
