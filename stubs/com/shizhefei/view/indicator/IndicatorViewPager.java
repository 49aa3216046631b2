// Stand-in for the ViewPagerIndicator library (own code, written from this app's callers).
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Only its adapter type is used: no indicator view in the app is given one.
 */
public class IndicatorViewPager {

    /** Pages as fragments, each with a tab view. */
    public static abstract class IndicatorFragmentPagerAdapter {

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        /** No indicator shows this adapter, so there is nothing to update. */
        public void notifyDataSetChanged() {
        }
    }
}
