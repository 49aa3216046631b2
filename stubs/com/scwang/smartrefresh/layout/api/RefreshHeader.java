// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Refresh header: the view shown above the content while it is pulled down or refreshing.
 */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Whether the header follows horizontal drags. */
    boolean isSupportHorizontalDrag();

    /** Set up once its height is known. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Refreshing starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Pulled down; percent is offset / height. */
    void onPullingDown(float percent, int offset, int height, int maxDragHeight);

    /** Released and going back. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);

    /** Refreshing ends; returns how many milliseconds the header stays shown. */
    int onFinish(RefreshLayout layout, boolean success);

    /** Horizontal drag. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
