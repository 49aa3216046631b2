/*
 * Custom load-more footer for SmartRefreshLayout. It inflates a layout holding one icon and spins
 * it with a rotation loaded from resources. The layout drives it through the RefreshFooter
 * callbacks. onStateChanged starts the spin on None and PullToUpLoad, and onFinish stops it while
 * it is still running. The drag, release and color callbacks are empty, so the icon does not
 * follow the pull distance.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easybrowser.browser.coolbrowser.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MRefreshFooter extends LinearLayout implements RefreshFooter {

    private ImageView refreshIcon;
    private Animation rotateAnimation;

    public MRefreshFooter(Context context) {
        this(context, null, 0);
    }

    public MRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the icon is found inside it.
        refreshIcon = LayoutInflater.from(context).inflate(R.layout.m_refresh_footer, this)
                .findViewById(R.id.iv_refresh_footer);
        // A single Animation object is loaded here and reused for every later start of the spin.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();//匀速
        rotateAnimation.setInterpolator(linearInterpolator);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style: the layout moves this footer together with the content during a drag.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        kernel.getRefreshLayout().b(false);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullToUpLoad both restart the same rotation; all other states leave the icon as
        // it was.
        switch (newState) {
            case None:
            case PullToUpLoad:
                if (rotateAnimation != null) {
                    refreshIcon.startAnimation(rotateAnimation);
                }
                break;
        }
    }

    @Override
    public void onPullingUp(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Cancels only while the animation has started and not yet ended, then clears it from the
        // icon so the icon returns to its resting pose.
        if (rotateAnimation != null && rotateAnimation.hasStarted() && !rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
            refreshIcon.clearAnimation();
        }
        return 0;
    }

    @Override
    public void onPullReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


}
