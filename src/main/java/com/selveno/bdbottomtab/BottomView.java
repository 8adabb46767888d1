package com.selveno.bdbottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selveno.bdbottomtab.tabs.BaseTab;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of bottom tabs of equal width. A tap on a tab goes to the listener, which decides whether
 * to select it (setSelect); without a listener the tab selects itself.
 */
public class BottomView extends LinearLayout {
    public Context context;
    public final List<BaseTab> tabs = new ArrayList<>();
    public OnTabChangeListener listener;
    public int selected = -1;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * position is the tab's id, handed to the listener when the tab is tapped.
     */
    public void addTab(BaseTab tab, int position) {
        tab.position = position;
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.setChecked(position == selected);
        tab.setOnClickListener(v -> onTabClick(position));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        tabs.clear();
    }

    public void onTabClick(int position) {
        if (listener != null) {
            listener.onTabChange(position);
        } else {
            setSelect(position);
        }
    }

    public void setSelect(int position) {
        selected = position;
        for (BaseTab tab : tabs) {
            tab.setChecked(tab.position == position);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabChangeListener {
        void onTabChange(int tab);
    }
}
