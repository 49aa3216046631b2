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
import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Load-more footer whose icon spins at a constant rate.
 */
public class MRefreshFooter extends LinearLayout implements d_2 {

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

        refreshIcon = (ImageView) LayoutInflater.from(context).inflate(R.layout.m_refresh_footer, this)
                .findViewById(R.id.iv_refresh_footer);
        // Loaded once and reused on every start, so each restart replays the same animation
        // object.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();//匀速
        rotateAnimation.setInterpolator(linearInterpolator);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return c_2.Translate;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(g_2 kernel, int height, int maxDragHeight) {
        kernel.a().b(false);
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public void a(RefreshLayout refreshLayout, b_2 oldState, b_2 newState) {
        // The spin starts on None as well as PullToUpLoad, so returning to the idle state also
        // restarts it.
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
    public void c(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public int a(RefreshLayout refreshLayout, boolean success) {
        // Cancels only a spin that is still running. clearAnimation detaches it from the icon so
        // the spin stops being drawn.
        if (rotateAnimation != null && rotateAnimation.hasStarted() && !rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
            refreshIcon.clearAnimation();
        }
        return 0;
    }

    @Override
    public void d(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


}
