// Stand-in for material's TabLayout: a row of tabs, one per page of the ViewPager it is set up
// with (the page title, or a custom view); tapping a tab shows its page and the selected tab
// follows the pager.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Tabs are built once from the adapter's current count, and each call adds another page
        // listener, unlike the library, which drops its old listener and follows adapter changes.
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Tab tab = new Tab(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            tab.view.addView(title);
            int position = i;
            tab.view.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
        }
    }

    public Tab newTab() {
        Tab tab = new Tab(getContext());
        tab.parent = this;
        tab.ownState = true;
        return tab;
    }

    /** Adds a tab made with newTab; the first one added is selected. */
    public void addTab(Tab tab) {
        tabs.add(tab);
        // No click listener is set, so tapping a tab added here does nothing, unlike the library,
        // where a tap selects it.
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (tabs.size() == 1) {
            select(0);
        }
    }

    public int getSelectedTabPosition() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).view.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public static class Tab {
        final FrameLayout view;
        private View customView;
        TabLayout parent;
        /** A tab made with newTab keeps its content's selected state to its content. */
        boolean ownState;

        Tab(Context context) {
            view = new FrameLayout(context) {
                @Override
                public void dispatchSetSelected(boolean selected) {
                    if (!ownState) {
                        super.dispatchSetSelected(selected);
                    }
                }
            };
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public void select() {
            // A tab with no parent is ignored here, unlike the library, which throws
            // IllegalArgumentException.
            if (parent != null) {
                parent.select(parent.tabs.indexOf(this));
            }
        }
    }
}
