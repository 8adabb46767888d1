/*
 * Shows a vertical tab strip next to a ViewPager2 of child pages, one page per group fetched from
 * VideoApi for the current type id. restoreState takes the type id from the saved bundle or,
 * failing that, from the page configuration JSON. initData then resolves the tab colours and text
 * size and starts loadGroups. A successful response stores the groups, and setupTabs builds the
 * child fragments, the tab titles and two listeners that keep the tab selection and the pager
 * position in step. The child list is kept so that setInMain and onDetach can be passed on to each
 * child.
 */
package com.selveno.bdarticles.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import api.VideoApi;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.VerticalPagerAdapter2;
import com.selveno.bdarticles.entity.MediaTypeGroup;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

import stats.PageStats;

import app.toast.ToastUtil;

import autodispose2.AutoDispose;
import background.IoScheduler;
import mainthread.MainScheduler;

public class MediaListFragment extends PageFragment {

    /**
     * Type id sent with the group request; "-1" switches both loading and tab building into city
     * mode. It is saved under "typeid" in onSaveInstanceState so it survives recreation.
     */
    String typeId;
    /**
     * Groups from the last successful response; setupTabs reads this list, so it must be set
     * before setupTabs runs.
     */
    List<MediaTypeGroup> groups;
    VerticalTabLayout tabLayout;

    ViewPager2 viewPager;
    LoadingView loadingView;

    /**
     * Tab title colours, resolved in initData before loadGroups so the tab adapter built
     * afterwards sees the final values.
     */
    int selectedTabColor = 0;
    int unselectedTabColor = 0;
    int tabTextSize;

    /**
     * Child pages in tab order; null until setupTabs runs, which is why setInMain and onDetach
     * check for null.
     */
    List<BaseFragment> pageFragments;

    /**
     * Titles indexed by tab position; in city mode the array is one longer than groups, so slot
     * i+1 belongs to group i.
     */
    String[] tabTitles;


    private void loadGroups() {

        // type "-1" loads the city groups instead of the groups of one media type
        if ("-1".equals(typeId)) {

            // The request runs on the IO scheduler and delivers on the main thread, so the
            // callbacks can touch views; AutoDispose ends the subscription with this fragment's
            // lifecycle.
            RetrofitFactory.forApp(getActivity())
                    .getRetrofit()
                    .create(VideoApi.class)
                    .getCities()
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new ApiObserver(getActivity()) {

                        @Override
                        public void onFinish() {
                            // The loading view is hidden only if it is still showing.
                            if (loadingView.getVisibility() == View.VISIBLE) {
                                loadingView.hide();
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {

                            Result<List<MediaTypeGroup>> result = (Result<List<MediaTypeGroup>>) response;
                            handleResult(result);
                        }

                        protected void handleResult(Result<List<MediaTypeGroup>> result) {

                            // Any code other than 200 shows the server message as a toast and
                            // leaves the groups and tabs untouched.
                            if (result.getCode() != 200) {

                                ToastUtil.showToast(result.getMsg());
                                return;
                            }

                            // Assigned on the outer fragment because this observer is an anonymous
                            // class and setupTabs reads the field.
                            MediaListFragment.this.groups = result.getData();

                            setupTabs();

                        }
                    });

        } else {

            // Same pipeline as the city branch, but asks for the groups of typeId; the result is
            // handled the same way.
            RetrofitFactory.forApp(getActivity())
                    .getRetrofit()
                    .create(VideoApi.class)
                    .getMediaGroupsByType(typeId, 0, 1)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new ApiObserver(getActivity()) {

                        @Override
                        public void onFinish() {
                            if (loadingView.getVisibility() == View.VISIBLE) {
                                loadingView.hide();
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {

                            Result<List<MediaTypeGroup>> result = (Result<List<MediaTypeGroup>>) response;
                            handleResult(result);
                        }

                        protected void handleResult(Result<List<MediaTypeGroup>> result) {

                            if (result.getCode() != 200) {
                                ToastUtil.showToast(result.getMsg());
                                return;
                            }

                            MediaListFragment.this.groups = result.getData();
                            setupTabs();
                        }
                    });
        }


    }

    /**
     * Builds one child page per group, adds a leading all-groups page in city mode, then links the
     * pager and the tabs. With three cities, tabTitles gets four slots: slot 0 holds the all tab
     * and the cities go to slots 1 to 3 through startIndex.
     */
    private void setupTabs() {

        pageFragments = new ArrayList<>();
        int startIndex = 0;

        // type "-1" gets an extra first tab showing all groups
        if ("-1".equals(typeId)) {


            startIndex = 1;
            tabTitles = new String[groups.size() + 1];
            tabTitles[0] = "全部";

            AllMediaFragment fragment = new AllMediaFragment();

            Bundle bundle = new Bundle();


            // The cast expects groups to be an ArrayList of Parcelable items; the all-groups page
            // receives the whole list rather than a single group id.
            bundle.putParcelableArrayList("groups", (ArrayList<? extends Parcelable>) groups);

            bundle.putBoolean("isArea", true);

            fragment.setArguments(bundle);

            fragment.setListener(listener);
            fragment.setInMain(isInMain());
            pageFragments.add(fragment);

        } else {

            tabTitles = new String[groups.size()];
        }

        for (int i = 0; i < groups.size(); i++) {

            // Pages and titles are added in the same order, so a tab position and the matching
            // pager position refer to the same group.
            tabTitles[i + startIndex] = groups.get(i).getName();

            Bundle bundle = new Bundle();
            bundle.putString("groupid", groups.get(i).getId());
            bundle.putString("typeid", typeId);

            VerticalTabFragment fragment = new VerticalTabFragment();

            fragment.setArguments(bundle);
            fragment.setInMain(isInMain());
            fragment.setListener(listener);
            pageFragments.add(fragment);
        }

        VerticalPagerAdapter2 adapter = new VerticalPagerAdapter2(this, pageFragments);
        viewPager.setAdapter(adapter);
        // Every tab gets the same colours and text size; the title is looked up by position, and
        // getCount equals the number of pages built above.
        tabLayout.setTabAdapter(new TabAdapter() {

            @Override
            public int getBackground(int position) {
                return 0;
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(tabTitles[position])
                        .setTextColor(selectedTabColor, unselectedTabColor)
                        .setTextSize(tabTextSize)
                        .build();
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });


        // Pager swipes move the tab selection; together with the tab listener below, the two stay
        // in sync in both directions.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                super.onPageSelected(position);
                tabLayout.setTabSelected(position);
            }
        });

        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabView tabView, int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselected(TabView tabView, int position) {

            }
        });

        loadingView.hide();

    }

    /**
     * Wraps the given bundle as the fragment's arguments.
     */
    public static MediaListFragment newInstance(Bundle bundle) {

        MediaListFragment fragment = new MediaListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_media_list;
    }

    @Override
    public void initView(View view) {

        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.view_pager);
        loadingView = view.findViewById(R.id.loading);

    }

    @Override
    public void restoreState(@Nullable Bundle bundle) {

        super.restoreState(bundle);

        if (bundle != null) {
            typeId = bundle.getString("typeid");

            // With no saved type id, the "media_group" key of the page configuration JSON is used;
            // a parse error is only logged and typeId stays null.
            if (typeId == null && pageConfig != null) {

                try {
                    JSONObject config = new JSONObject(pageConfig);

                    typeId = config.getString("media_group");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    @Override
    public void initData() {

        super.initData();

        // The selected colour is the theme's themeColor attribute, falling back to goColor when
        // the theme does not define it; the TypedArray is recycled right after use.
        TypedArray a = activity.getTheme().obtainStyledAttributes(null, com.selveno.bdviews.R.styleable.themeAttr, 0, 0);
        @ColorInt int defaultColor = ResourcesCompat.getColor(activity.getResources(), com.selveno.bdviews.R.color.goColor, activity.getTheme());

        selectedTabColor = a.getColor(com.selveno.bdviews.R.styleable.themeAttr_themeColor, defaultColor);
        a.recycle();

        unselectedTabColor = ResourcesCompat.getColor(activity.getResources(), com.selveno.bdviews.R.color.gray_3, activity.getTheme());

        tabTextSize = activity.getResources().getInteger(R.integer.mediaTabTextSize);

        // Page statistics are reported only for a positive page id.
        if (pageId > 0) {
            PageStats.report(activity, pageId);
        }

        // Loading starts only after the colours and text size are known, because setupTabs builds
        // the tab adapter from them.
        loadGroups();
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("typeid", typeId);
    }

    @Override
    public void onDetach() {
        // Each child page is given onDetach as well once this fragment detaches.
        super.onDetach();
        if(pageFragments!=null){
            for(Fragment fragment:pageFragments){
                fragment.onDetach();
            }
        }
    }

    /**
     * Pushes the in-main flag to every child already built; children created later take it from
     * isInMain in setupTabs.
     */
    @Override
    public void setInMain(boolean inMain) {
        super.setInMain(inMain);
        if (pageFragments != null) {

            for (BaseFragment fragment : pageFragments) {

                fragment.setInMain(inMain);
            }
        }
    }
}
