// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Load-more footer: the view shown below the content while it is pulled up or loading.
 */
public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Whether the footer follows horizontal drags. */
    boolean isSupportHorizontalDrag();

    /** Set up once its height is known. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Loading starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Horizontal drag. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Pulled up; percent is offset / height. */
    void onPullingUp(float percent, int offset, int height, int maxDragHeight);

    /** Released and going back. */
    void onPullReleasing(float percent, int offset, int height, int maxDragHeight);

    /** Loading ends; returns how many milliseconds the footer stays shown. */
    int onFinish(RefreshLayout layout, boolean success);

    void setPrimaryColors(int... colors);
}
