/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter. The page count
 * is the list size, and each page is the fragment at that index.
 */
package com.galmedex.mlabel.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageVPAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmetnmanager;
    private List<Fragment> listfragment;


    public HomePageVPAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmetnmanager = fm;
        this.listfragment = fragments;
    }

    @Override
    public int getCount() {
        return listfragment.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a position every time. FragmentPagerAdapter calls this
        // only when no fragment exists yet for that page.
        return listfragment.get(position);
    }
}
