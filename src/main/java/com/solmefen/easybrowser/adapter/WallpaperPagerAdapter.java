/*
 * Serves a fixed list of lazily loaded fragments to a ViewPager, with each page title taken from a
 * string list at the same index.
 */
package com.solmefen.easybrowser.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solmefen.easybrowser.base.LazyBaseFragment;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {

    private List<LazyBaseFragment> mFragmentArrays;
    private List<String> mTabTitles;

    public WallpaperPagerAdapter(FragmentManager fm, List<LazyBaseFragment> mFragmentArrays, List<String> mTabTitles) {
        super(fm);
        this.mFragmentArrays = mFragmentArrays;
        this.mTabTitles = mTabTitles;


    }

    @Override
    public int getCount() {
        // The count follows the fragment list only, so the title list needs an entry for each
        // page; a null fragment list gives no pages.
        return (mFragmentArrays == null) ? 0 : mFragmentArrays.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles.get(position);
    }

    @Override
    public LazyBaseFragment getItem(int position) {
        return mFragmentArrays.get(position);
    }
}
