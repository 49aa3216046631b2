/*
 * Base MVP fragment that puts off its one-time setup until its view has been created and it is
 * visible to the user. That setup gets the presenter from the subclass, attaches this fragment as
 * its view, then calls initViews, bindEvent and loadData in that order, and runs at most once per
 * instance. onCreate caches the activity context and screen size, onCreateView inflates the layout
 * once and reuses it, and onDestroy detaches the presenter and drops those references. It also
 * shows and dismisses a ProgressDialog and records where touches go down.
 */
package com.solmefen.easybrowser.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Ui.mvp.view.IRootView;

/**
 * MVP的模式下Fragment基类
 */

public abstract class LazyBaseFragment<T extends BasePresenter> extends RxFragment implements IRootView, View.OnTouchListener {

    /**
     * 是否第一次的标记
     */
    private boolean isFirst = true;
    /**
     * 界面加载完成标记，界面创建完成时表示，就加载了视图
     */
    private boolean isPrepared;
    /**
     * 触摸状态标记，按下时重置
     */
    private boolean flag;
    /**
     * 是否可见的标记
     */
    protected boolean isVisible;
    /**
     * 记录按下时点的位置
     */
    protected float point_x, point_y;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * presenter
     */
    protected T mPresenter;
    /**
     * 根视图
     */
    protected View mContentView;
    /**
     * 屏幕的高
     */
    protected int height;
    /**
     * 屏幕的宽
     */
    protected int width;

    //加载loading
    ProgressDialog progressDialog;

    /**
     * 初始化View的代码写在这个方法中
     */
    protected abstract void initViews();

    /**
     * 初始化V的事件
     */
    protected abstract void bindEvent();

    /**
     * 加载数据的代码写在这个方法中
     */
    protected abstract void loadData();

    /**
     * 获取视图的ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 获取Presenter的实例
     *
     * @return
     */
    protected abstract T getPresenter();

    /**
     * A null presenter is allowed and just skips attaching. Views are initialised and bound before
     * loadData so the data has controls to fill.
     */
    private void init() {
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        //初始化控件
        initViews();
        //绑定事件
        bindEvent();
        loadData();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    /**
     * Does nothing while the activity is finishing; only a dialog that is currently showing gets
     * dismissed.
     */
    public void hideProgress() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        //setUserVisibleHint()有可能在fragment的生命周期外被调用 可以用于mview是否被初始化的判断（如viewpager的三个fragment）
        if (isPrepared && isVisible) {
            // isFirst flips to false after the first run, so later visibility changes do not
            // reload data.
            if (isFirst) {//第二次可见时不执行数据的初始化
                init();
                isFirst = false;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on the view exists; a visibility hint that arrived earlier has only set
        // isVisible and waits for onResume to replay it.
        isPrepared = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // Full size of the default display in pixels, e.g. width 1080 and height 1920 on such a
        // screen.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused if the view is recreated while this instance survives;
        // onDestroy clears it.
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutId(), container, false);
        }
        return mContentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches before dropping the reference so the presenter stops holding this fragment.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (mContext != null) mContext = null;
        if (mContentView != null) mContentView = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Replays a true hint now that isPrepared is set, so a fragment visible from the start
        // still triggers lazyLoad once.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press position is recorded; returning true consumes every touch event on the
        // view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point_x = event.getX();
            point_y = event.getY();
            flag = false;
        }
        return true;
    }


    /**
     * 判断是否可见
     * setUserVisibleHint方法可以得知fragment对用户是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible tries the lazy load; becoming hidden only clears isVisible and tears
        // nothing down.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * Skipped while the activity is finishing; any dialog still showing is dismissed, then a new
     * one with the given message is created on mContext and shown.
     */
    public void showProgressBarDialog(String msg) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(msg);
        progressDialog.show();

    }
}
