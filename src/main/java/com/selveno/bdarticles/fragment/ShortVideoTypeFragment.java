/*
 * Hosts a tab bar over a ViewPager with one ShortVideoFragment per channel listed in pageConfig.
 * restoreState builds the channel list, and initData calls setupTabs, which removes the children
 * from the last setup and creates new ones. Each new child gets a "channelid" argument, the host's
 * listener and its in-main flag, and all of them go with their titles to a
 * QuickFragmentPageAdapter tied to the tab bar. setInMain passes the flag on to the current
 * children.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;

import android.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.Channel;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoTypeFragment extends PageFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Filled in restoreState; the list order is the tab order.
     */
    public final List<Channel> channels = new ArrayList<>();
    /**
     * Children from the latest setupTabs, kept so the next setup can remove them and setInMain can
     * reach them.
     */
    public final List<BaseFragment> fragments = new ArrayList<>();

    public static ShortVideoTypeFragment newInstance(Bundle args) {
        ShortVideoTypeFragment fragment = new ShortVideoTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_short_video_type;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Rebuilds channels from the "list" array. Entries that are not objects, or that lack
        // channelId or showName, are skipped. Any other parse error is swallowed and leaves only
        // the channels read before it.
        if (null != pageConfig) {
            try {
                JSONObject jsonObject = new JSONObject(pageConfig);
                if (jsonObject.has("list")) {
                    // Cleared only when "list" is present; otherwise the earlier channels stay.
                    channels.clear();
                    // On Android, getString returns an embedded array as JSON text, so "list" can
                    // be either a real array or a string holding one.
                    JSONArray channelArr = new JSONArray(jsonObject.getString("list"));
                    for (int i = 0; i < channelArr.length(); i++) {
                        if (
                                channelArr.get(i) != null &&
                                        channelArr.get(i) instanceof JSONObject
                        ) {
                            JSONObject item = channelArr.getJSONObject(i);
                            if (!item.has("channelId") || !item.has("showName")) {
                                continue;
                            }
                            Channel channel = new Channel();
                            channel.setColumnId(item.getInt("channelId"));
                            channel.setName(item.getString("showName"));
                            channels.add(channel);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        setupTabs();
    }

    /**
     * Removes the previous children in one transaction, then builds titles[i] and fragments[i]
     * from channels[i] so tab titles and pages stay in the same order.
     */
    private void setupTabs() {
        FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            tran.remove(fragment);
        }
        tran.commit();
        fragments.clear();
        String[] titles = new String[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            titles[i] = channels.get(i).getName();
            Bundle args = new Bundle();
            args.putInt("channelid", channels.get(i).getColumnId());
            ShortVideoFragment fragment = ShortVideoFragment.newInstance(args);
            // Children share the host's listener, so their scroll tracking reports go to the same
            // place.
            fragment.setListener(listener);
            fragment.setInMain(isInMain());
            fragments.add(fragment);
        }
        QuickFragmentPageAdapter adapter = new QuickFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.short_video_type_tab);
        viewPager = view.findViewById(R.id.short_video_type_pager);
    }

    /**
     * Also updates children that already exist, because setupTabs copies the flag only when it
     * creates them.
     */
    @Override
    public void setInMain(boolean inMain) {
        super.setInMain(inMain);
        for (BaseFragment fragment : fragments)
            fragment.setInMain(inMain);
    }

}
