/*
 * Base activity for the app's screens: onCreate sets the layout that the subclass names, registers
 * the activity with the list MyApp keeps, then runs initView before initData, and onDestroy
 * removes it from that list again. It also colours the status bar through ImmersionBar and can
 * show or hide several views at once. Lifecycle events reach Rx subscribers through
 * RxAppCompatActivity.
 */
package com.solmefen.easybrowser.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.MainThread;

import com.solmefen.easybrowser.ttad.MyApp;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.R;

/**
 * description：Activity的基类
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Set in both setContentView overloads, so it stays null until a layout has been set.
     */
    public Activity mContext;
    /**
     * 状态栏的操作对象
     */
    protected ImmersionBar mImmersionBar;

    /**
     * 初始化状态栏的属性,如果有特殊需求，子类可从写以下方法去更改
     *
     * @param statusBarColor 状态栏的颜色
     */
    protected void initImmersionBar(@ColorRes int statusBarColor) {
        mImmersionBar = ImmersionBar.with(this);
        // A zero colour id skips the colour call and leaves ImmersionBar's own default; init()
        // must still run to apply the settings.
        if (statusBarColor != 0) {
            mImmersionBar.statusBarColor(statusBarColor);
        }
        mImmersionBar.init();
    }

    @MainThread
    public void invisible(final View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so views can be looked up, and views exist before
        // initData fills them.
        setContentView(getLayoutId());
        MyApp.getInstance().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mContext = this;
    }

    @MainThread
    public void visible(final View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param view 当前根布局
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContext = this;
    }

    protected abstract int getLayoutId();


    /**
     * Default colour resource for the status bar, white; subclasses can override it.
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    protected abstract void initData();

    protected abstract void initView();
}
