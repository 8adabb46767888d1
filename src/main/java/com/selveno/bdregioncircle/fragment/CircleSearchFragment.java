/*
 * Shows circle posts found by a text search in a two-column staggered grid, fetching them page by
 * page through SearchLoader. initView must run before initData, which wires the refresh layout,
 * list and loader and fetches page 0 for the text passed under "text". Each page arriving in
 * onSuccess is parsed from JSON into CircleItem values, which replace the list on page 0 and are
 * appended otherwise. Pull-to-refresh, setSearch and scrolling to the end all issue the same
 * search call with the current pageIndex. The loading flag, cleared in finish, keeps load-more
 * from starting a second request while one is pending.
 */
package com.selveno.bdregioncircle.fragment;

import json.GsonManager;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregion.view.SearchNoData;
import com.selveno.bdregioncircle.R;
import com.selveno.bdregioncircle.activity.AnchorCircleDetailActivity;
import com.selveno.bdregioncircle.adapter.CircleListAdapter2;
import com.selveno.bdregion.entity.search.CircleSearchItem;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.google.gson.JsonSyntaxException;

import live.SearchLoader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

import app.toast.ToastUtil;

public class CircleSearchFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener  {

    public LoadingRecyclerView resultList;
    public CustomSmartRefreshLayout refreshLayout;

    public CircleListAdapter2 adapter;
    public SearchLoader dataLoader;
    public SearchNoData noDataView;

    /**
     * pageIndex advances whenever a page returns at least one entry, whether or not any of its
     * entries parse.
     */
    public int pageIndex = 0;
    /**
     * Page length asked of the loader; a page with fewer raw entries than this ends paging.
     */
    public int pageSize = 6;
    /**
     * Set only by onLoadMore and cleared by the loader's finish callback or by a refresh.
     */
    public boolean loading = false;
    public String searchText;

    public static CircleSearchFragment newInstance(Bundle args) {
        CircleSearchFragment fragment = new CircleSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_single;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args!=null){
            searchText =  args.getString("text");
        }
        refreshLayout.setOnRefreshListener(this);
        // The click callback hands the tapped position to openDetail.
        adapter = new CircleListAdapter2(getActivity(), position->{
            openDetail(position);
        });
        // One dp of padding on every side of the list, converted to pixels for the screen density.
        int space= DensityUtil.dp2px(getActivity(),1.0F);
        resultList.setPadding(space,space,space,space);
        StaggeredGridLayoutManager layoutManager= new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap handling is off, so span assignments are cleared on every scroll-state change below
        // instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        resultList.setup(layoutManager,adapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        resultList.setLoadListener(this);
        dataLoader=new SearchLoader(getActivity(), this, new SearchLoader.SearchCallback() {
            @Override
            public void onSuccess(List<CircleSearchItem> data, int dataSize) {
                List<CircleItem> list=new ArrayList<>();
                for (CircleSearchItem item:data){
                    CircleItem circleItem;
                    try {
                        // Each entry carries its circle as a JSON string; an entry that parses to
                        // null or fails to parse is skipped, so list can be shorter than data.
                        circleItem=GsonManager.getInstance().getGson().fromJson(item.getObjInfo(),CircleItem.class);
                        if (circleItem==null)
                            continue;
                        // Cover and title are taken from the search entry itself, replacing what
                        // the JSON held.
                        circleItem.setVideoCover(item.getPhoto());
                        circleItem.setTitle(item.getObjTitle());
                    } catch (JsonSyntaxException e) {
                        continue;
                    }
                    list.add(circleItem);
                }
                // On the first page an empty result shows the no-data view; later pages only hide
                // it, since earlier results are already on screen.
                if (pageIndex == 0) {
                    if (list.isEmpty())
                        noDataView.setVisibility(View.VISIBLE);
                    else
                        noDataView.setVisibility(View.GONE);
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                    noDataView.setVisibility(View.GONE);
                }
                // Both checks use the raw page, not the parsed list: with pageSize 6, a page of 6
                // entries of which 2 fail to parse still moves pageIndex from 0 to 1 and keeps
                // load-more open.
                if (!data.isEmpty())
                    pageIndex++;
                // a short page means there is nothing more to load
                if (data.size() < pageSize)
                    resultList.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                else
                    resultList.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void finish() {
                // Releases the load-more guard and stops the refresh spinner.
                loading=false;
                refreshLayout.finishRefresh();
            }
        });
        // First fetch, page 0, for the text read from the arguments, which stays null when none
        // were given.
        dataLoader.search(pageIndex,pageSize,searchText,0);
    }

    @Override
    public void initView(View parentView) {
        resultList = parentView.findViewById(R.id.search_list);
        refreshLayout = parentView.findViewById(R.id.refresh);
        noDataView = parentView.findViewById(R.id.no_data);
    }

    public void setSearch( String search){
        searchText=search;
        // Starts a refresh on the layout, which reaches onRefresh below since this fragment is its
        // listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 0 makes onSuccess replace the adapter's data instead of appending,
        // and clearing loading keeps a later load-more from being blocked.
        pageIndex=0;
        resultList.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading=false;
        dataLoader.search(pageIndex,pageSize,searchText,0);
    }

    @Override
    public boolean onLoadMore() {
        // Skips the request while one is pending; the flag is cleared in the loader's finish
        // callback.
        if (loading)
            return false;
        loading = true;
        dataLoader.search(pageIndex,pageSize,searchText,0);
        return true;
    }
    /**
     * Opens the detail screen at the tapped index with all loaded items; after two pages pageIndex
     * is 2, so the detail is told 3.
     */
    private void openDetail(int index){
        // The detail counts its next page from 1, the search from 0.
        AnchorCircleDetailActivity.start(getActivity(),index,adapter.getData(),pageIndex + 1,pageSize,searchText);
    }

    @Override
    public void onUnfolded() {
        // Sets the adapter's column count for the unfolded screen; does nothing before initData
        // creates the adapter or without an activity.
        if (adapter!=null&activity!=null){
            adapter.setSpanCount(DensityUtil.getUnfoldedColumns(activity));
        }
    }

    @Override
    public void onFolded() {
        // Same as onUnfolded, with the folded column count.
        if (adapter!=null&activity!=null){
            adapter.setSpanCount(DensityUtil.getFoldedColumns(activity));

        }
    }
}
