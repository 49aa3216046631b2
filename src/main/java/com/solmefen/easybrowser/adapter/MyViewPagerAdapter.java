package com.solmefen.easybrowser.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.base.LazyBaseFragment;

import java.util.List;

/**
 * Pages come from mFragmentArrays. Each title is the CategorieBaen name at the same index.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private List<LazyBaseFragment> mFragmentArrays;
    private List<CategorieBaen> mTabTitles;

    public MyViewPagerAdapter(FragmentManager fm, List<LazyBaseFragment> mFragmentArrays, List<CategorieBaen> mTabTitles) {
        super(fm);
        this.mFragmentArrays = mFragmentArrays;
        this.mTabTitles = mTabTitles;


    }

    @Override
    public int getCount() {
        return (mFragmentArrays == null) ? 0 : mFragmentArrays.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTabTitles must hold an entry for every fragment index, since getCount only counts
        // fragments.
        return mTabTitles.get(position).getName();
    }

    @Override
    public LazyBaseFragment getItem(int position) {
        return mFragmentArrays.get(position);
    }

    /**
     * The list is refilled in a new order after a category edit: every page is placed again, and each fragment keeps
     * its own id wherever it moves.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragmentArrays.get(position));
    }
}
