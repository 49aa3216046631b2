package com.solmefen.easybrowser.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose setMinimumWidth sets the minimum width of each tab, including tabs added later.
 */
public class MyTabLayout extends TabLayout {

    /**
     * Per-tab minimum width in px; 0 until setMinimumWidth is called.
     */
    private int tabMinimumWidth;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        tabMinimumWidth = minWidth;
        applyTabMinimumWidth();
    }

    @Override
    public void setTabMode(int mode) {
        super.setTabMode(mode);
        // TabLayout resets each tab's minimum width when the mode changes.
        applyTabMinimumWidth();
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        if (tabMinimumWidth > 0) {
            tab.view.setMinimumWidth(tabMinimumWidth);
        }
    }

    private void applyTabMinimumWidth() {
        if (tabMinimumWidth <= 0) return;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                tab.view.setMinimumWidth(tabMinimumWidth);
            }
        }
    }
}
