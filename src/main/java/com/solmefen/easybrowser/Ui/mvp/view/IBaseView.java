/*
 * View contract for a data screen: show or hide the empty view, refresh from a source, and receive
 * a typed success bean or an indexed failure.
 */
package com.solmefen.easybrowser.Ui.mvp.view;

public interface IBaseView<T> extends IRootView {

    void emptyView(boolean isTrue);

    void refreshData(String source);

    void refreshFail(int index, String desc);

    void refreshSuccess(T bean);
}
