/*
 * Presenter for the windows screen that creates its own WindowsModelImp and keeps the Context
 * passed in; it adds no actions of its own.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

import android.content.Context;

import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;

public class WindowsPresenter extends BasePresenter<WindowsView, WindowsModel> {

    private Context context;

    public WindowsPresenter(Context context) {
        super(new WindowsModelImp());
        this.context = context;
    }
}
