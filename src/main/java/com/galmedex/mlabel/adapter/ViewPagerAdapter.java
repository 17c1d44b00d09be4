/*
 * Serves a pager from a list of fragments, where page i is mFragments.get(i) and the page count is
 * the list size. The list is kept by reference, and fm is kept for subclasses.
 */
package com.galmedex.mlabel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> mFragments;
    protected FragmentManager fm;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        this.fm = fm;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }
}
