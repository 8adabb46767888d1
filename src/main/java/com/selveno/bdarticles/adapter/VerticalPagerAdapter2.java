package com.selveno.bdarticles.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selveno.bdbase.fragment.BaseFragment;

import java.util.List;

/**
 * The pages of a ViewPager2: one fragment each, children of the fragment that shows the pager.
 */
public class VerticalPagerAdapter2 extends FragmentStateAdapter {
    public final List<BaseFragment> fragments;

    public VerticalPagerAdapter2(@NonNull Fragment fragment, List<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
