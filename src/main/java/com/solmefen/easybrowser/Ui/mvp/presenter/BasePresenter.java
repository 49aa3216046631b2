package com.solmefen.easybrowser.Ui.mvp.presenter;

import com.solmefen.easybrowser.Ui.mvp.model.IBaseModel;
import com.solmefen.easybrowser.Ui.mvp.view.IRootView;

import java.lang.ref.WeakReference;

/**
 * Holds the model and a weak reference to the attached view; obtainView() is null once the view
 * is detached or gone.
 */
public class BasePresenter<V extends IRootView, M extends IBaseModel> {

    protected M model;
    private WeakReference<V> viewReference;

    public BasePresenter(M model) {
        this.model = model;
    }

    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    protected V obtainView() {
        return viewReference == null ? null : viewReference.get();
    }
}
