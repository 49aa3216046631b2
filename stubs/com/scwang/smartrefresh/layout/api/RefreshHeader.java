// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Refresh header: the view shown above the content while it is pulled down or refreshing.
 */
public interface e_2 {

    View getView();

    c_2 getSpinnerStyle();

    /** Whether the header follows horizontal drags. */
    boolean a();

    /** Set up once its height is known. */
    void a(g_2 kernel, int height, int maxDragHeight);

    /** Refreshing starts. */
    void a(RefreshLayout layout, int height, int maxDragHeight);

    /** Pulled down; percent is offset / height. */
    void a(float percent, int offset, int height, int maxDragHeight);

    /** Released and going back. */
    void b(float percent, int offset, int height, int maxDragHeight);

    void a(RefreshLayout layout, b_2 oldState, b_2 newState);

    void setPrimaryColors(int... colors);

    /** Refreshing ends; returns how many milliseconds the header stays shown. */
    int a(RefreshLayout layout, boolean success);

    /** Horizontal drag. */
    void a(float percentX, int offsetX, int offsetMax);
}
