package com.selveno.bdarticles;

import android.widget.FrameLayout;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.fragment.BaseFragment;

/**
 * A screen that shows one page fragment, as the tab pages show theirs.
 */
public class VideoHost extends BaseActivity {
    public FrameLayout content;

    @Override
    public void initView() {
        content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
    }

    public <T extends BaseFragment> T show(T fragment) {
        getFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return fragment;
    }
}
