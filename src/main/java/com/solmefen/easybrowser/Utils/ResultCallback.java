package com.solmefen.easybrowser.Utils;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

/**
 * Callback receiving either a result or a failure.
 */
public interface ResultCallback<T extends RootJson> {
    void failed(Throwable e, String errorMsg);

    /**
     * T must extend RootJson, so every result shares that base type.
     */
    void success(T result);
}
