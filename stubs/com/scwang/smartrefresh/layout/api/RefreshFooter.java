// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Load-more footer: the view shown below the content while it is pulled up or loading.
 */
public interface d_2 {

    View getView();

    c_2 getSpinnerStyle();

    /** Whether the footer follows horizontal drags. */
    boolean a();

    /** Set up once its height is known. */
    void a(g_2 kernel, int height, int maxDragHeight);

    /** Loading starts. */
    void a(RefreshLayout layout, int height, int maxDragHeight);

    /** Horizontal drag. */
    void a(float percentX, int offsetX, int offsetMax);

    void a(RefreshLayout layout, b_2 oldState, b_2 newState);

    /** Pulled up; percent is offset / height. */
    void c(float percent, int offset, int height, int maxDragHeight);

    /** Released and going back. */
    void d(float percent, int offset, int height, int maxDragHeight);

    /** Loading ends; returns how many milliseconds the footer stays shown. */
    int a(RefreshLayout layout, boolean success);

    void setPrimaryColors(int... colors);
}
