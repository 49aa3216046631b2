/*
 * Grid layout manager whose vertical scrolling can be switched off at run time through
 * setScrollEnabled; horizontal scrolling stays with GridLayoutManager.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridViewLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollGridViewLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollGridViewLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Vertical scrolling needs both the flag, which is true by default, and a vertically oriented
     * grid.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
