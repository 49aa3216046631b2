/*
 * Custom pull-to-refresh header for SmartRefreshLayout that shows one icon, grows it with the pull
 * distance and spins it while refreshing. onPullingDown scales the icon. onStateChanged sets the
 * loading drawable and, on Refreshing, builds a new endless rotation each time. onFinish cancels
 * the animations that were started. The rotation field is the state shared between onStateChanged
 * and onFinish.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easybrowser.browser.coolbrowser.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView refreshIcon;
    private Animation rotateAnimation;
    private Animation secondaryAnimation;

    public MRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public MRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the icon is looked up here; the rotation is built later, in onStateChanged.
        refreshIcon = LayoutInflater.from(context).inflate(R.layout.m_refresh_header, this)
                .findViewById(R.id.iv_refresh_header);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {

        // The icon scale follows the pull fraction below the trigger point, so percent 0.4 gives
        // 40 percent size. From 1 upward no update happens, so the icon keeps the last scale it
        // got below 1.
        if (percent < 1) {
            refreshIcon.setScaleX(percent);
            refreshIcon.setScaleY(percent);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
            case PullDownToRefresh:
                refreshIcon.setImageResource(R.drawable.icon_refresh_line_loading_black);
                break;
            case Refreshing:
                refreshIcon.setImageResource(R.drawable.icon_refresh_line_loading_black);
                // A new animation is built on each Refreshing state, replacing the reference that
                // onFinish cancels; it rotates around the icon's center.
                rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // A new animation starts with fill-after false, so this sets it to true and the
                // icon holds its end rotation after it stops.
                rotateAnimation.setFillAfter(rotateAnimation.getFillAfter() == false);
                rotateAnimation.setDuration(500);
                // The 500 ms turn repeats until it is cancelled.
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                refreshIcon.startAnimation(rotateAnimation);
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Cancels the current rotation if it was started; the scale left by the pull is not reset
        // here.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        if (secondaryAnimation != null && secondaryAnimation.hasStarted()) {
            secondaryAnimation.cancel();
        }
        return 0;
    }


    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

}
