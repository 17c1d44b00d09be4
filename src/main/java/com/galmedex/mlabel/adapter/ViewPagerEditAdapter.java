package com.galmedex.mlabel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerEditAdapter extends ViewPagerAdapter {

    public ViewPagerEditAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm, mFragments);
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
     * replaced fragments actually appear.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * One id per fragment: pages are looked up by this id, so a replaced page 2 gets its new
     * fragment and not the old one kept under the same position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    /**
     * Removes the page at index 2 and appends the new one at the end. The list must hold at least
     * three fragments. The new page ends up at index 2 only if the list had exactly three.
     */
    public void setFragment(Fragment fragment) {
        if (null != mFragments) {
            mFragments.remove(2);
            mFragments.add(fragment);
            notifyDataSetChanged();
        }
    }

    public void setFragments(List<Fragment> fragments) {
        FragmentTransaction mCurTransaction;
        if (null != this.mFragments) {
            // The old fragments are removed and the transaction is run at once.
            // FragmentPagerAdapter looks fragments up by tag, so without this it would reuse the
            // stale ones instead of the new list.
            mCurTransaction = fm.beginTransaction();
            for (Fragment f : this.mFragments) {
                mCurTransaction.remove(f);
            }
            mCurTransaction.commit();
            fm.executePendingTransactions();
        }
        this.mFragments = fragments;
        notifyDataSetChanged();
    }
}
