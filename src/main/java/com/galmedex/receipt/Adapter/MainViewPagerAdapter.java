/*
 * Serves a list of fragments to a ViewPager by index, and the page count is the list's size.
 * getItem and getCount both read the list passed to the constructor.
 */
package com.galmedex.receipt.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmetnmanager;
    private List<Fragment> listFragment;
    public MainViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.fragmetnmanager=fm;
        this.listFragment=listFragment;
    }


    @NonNull
    @Override
    public Fragment getItem(int i) {
        // i runs from 0 to getCount()-1.
        return listFragment.get(i);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
