/*
 * Base class for an asynchronous request callback, with empty onStart, onLoading, onSuccess and
 * onFailure hooks for subclasses to override. progress(boolean, int) sets whether progress updates
 * are wanted and how often, and returns this for chaining.
 */
package com.solmefen.easybrowser.Ui.helper;

public abstract class AjaxCallBack<T> {
    private boolean progress = true; // 是否刷新进度
    private int rate = 1000; // 刷新频率

    public int getRate() {
        return this.rate;
    }

    public boolean isProgress() {
        return this.progress;
    }

    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }

    public void onLoading(long count, long current) {
    }

    public void onStart() {
    }

    public void onSuccess(T t) {
    }
}
