/*
 * Serves fragments by position from the given list and their titles from a parallel array; the
 * page count comes from the fragment list alone.
 */
package com.selveno.bdviews.adapter;

import android.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from a list of fragments with their titles.
 */
public class QuickFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public final List<T> fragments;
    public final String[] titles;

    public QuickFragmentPageAdapter(FragmentManager fragmentManager, List<T> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or one shorter than the fragment list gives a null title; for example, with
        // three fragments and two titles, position 2 has none.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
