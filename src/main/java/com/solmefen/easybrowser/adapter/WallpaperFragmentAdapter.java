/*
 * Feeds an IndicatorViewPager with pages and tab labels: the page at each position comes from the
 * fragment list and its label from the string list at the same index. The page count follows the
 * fragment list alone, and a null list gives 0, so the title list needs at least as many entries.
 */
package com.solmefen.easybrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.easybrowser.browser.coolbrowser.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class WallpaperFragmentAdapter<T extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<T> fragments;
    private List<String> titles;
    private LayoutInflater inflater;

    public WallpaperFragmentAdapter(FragmentManager fragmentManager, List<T> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // A null entry yields a fresh empty Fragment, so the pager still gets a page for that
        // position.
        if (fragments == null || fragments.get(position) == null) {
            return new Fragment();
        }
        return fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A reused tab view is kept; otherwise item_tab_top is inflated, and its root must be a
        // TextView for the cast below.
        if (convertView == null) {
            inflater = LayoutInflater.from(container.getContext());
            convertView = inflater.inflate(R.layout.item_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;

        textView.setText(titles.get(position));
        return convertView;
    }

}
