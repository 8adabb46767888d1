/*
 * Feeds a ViewPager2 from a caller-supplied fragment list, returning the stored instance at each
 * position rather than building a new one; the page count is the list size, so the list must not
 * be null.
 */
package com.selveno.newcircle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * fragment适配器
 */

public class FragmentAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments;

    public FragmentAdapter(List<Fragment> fragments, FragmentActivity activity) {
        super(activity);
        this.fragments = fragments;
    }


    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
