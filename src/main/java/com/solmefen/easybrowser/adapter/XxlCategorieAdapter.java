/*
 * Feeds an IndicatorViewPager with category pages: the page at each position is taken from the
 * fragment list, and its tab label comes from getName of the category at the same index. Only the
 * fragment list sets the page count, so the category list needs at least as many entries.
 */
package com.solmefen.easybrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.easybrowser.browser.coolbrowser.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class XxlCategorieAdapter<T extends Fragment> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<T> fragments;
    private List<CategorieBaen> titles;
    private LayoutInflater inflater;

    public XxlCategorieAdapter(FragmentManager fragmentManager, List<T> fragments, List<CategorieBaen> titles) {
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

        // A null entry is replaced by a new empty Fragment, so the position still has a page.
        if (fragments == null || fragments.get(position) == null) {
            return new Fragment();
        }
        return fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // item_tab_top is inflated only when no view is reused, and its root must be a TextView
        // for the cast below.
        if (convertView == null) {
            inflater = LayoutInflater.from(container.getContext());
            convertView = inflater.inflate(R.layout.item_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;

        textView.setText(titles.get(position).getName());
        return convertView;
    }

}
