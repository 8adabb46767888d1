/*
 * Lets the user pick one item from a shop's paged goods list, filtered by search text and ordered
 * by three sort tabs, and hands the chosen Goods back to the caller with RESULT_OK. launch starts
 * the screen for a result with shopId and shopDomain extras. initView binds the views, and
 * initData then reads the extras and calls init, which needs those views bound. A single
 * GoodsByStoreParam is shared by search, tabs, pull-to-refresh and load-more: each of them except
 * load-more resets pageNum to 1 before calling GoodsLoader. The loader callback replaces the list
 * for page 1, appends for later pages, and moves pageNum forward after each non-empty page.
 */
package com.selveno.bdshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdshop.R;
import com.selveno.bdshop.adapter.GoodsListAdapter;
import com.selveno.bdshop.entity.Goods;
import com.selveno.bdshop.entity.GoodsByStoreParam;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.google.android.material.tabs.TabLayout;

import app.toast.ToastUtil;

import statusbar.StatusBarUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import loader.GoodsLoader;

import java.util.List;

public class GoodsSelectActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public String shopId;
    public String shopDomain;

    public BaseImageView backView;
    public EditText searchEdit;
    public TabLayout tabLayout;
    public RecyclerView listView;
    public GoodsListAdapter adapter;
    public CustomSmartRefreshLayout refreshLayout;
    public String[] tabTitles;

    /**
     * Shared query state; pageNum always holds the next page to request, not the last one
     * received.
     */
    public GoodsByStoreParam storeParam;
    public GoodsLoader loader;

    public static void launch(Activity activity, String shopId, String shopDomain) {
        Intent intent = new Intent(activity, GoodsSelectActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopDomain", shopDomain);
        // The caller receives this request code, together with the "goods" extra, in its result
        // callback.
        activity.startActivityForResult(intent, 37377);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the activity was started without an intent, shopId stays null and the query is sent
        // with a null store id.
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            shopDomain = intent.getStringExtra("shopDomain");
        }

        // Runs after the extras are read because init copies shopId into the query.
        init();
    }

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_select_goods);

        //设置沉浸式
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.trans_0);

        backView = findViewById(R.id.back);
        searchEdit = findViewById(R.id.search);
        tabLayout = findViewById(R.id.tab);
        listView = findViewById(R.id.list);
        refreshLayout = findViewById(R.id.refresh);
    }

    @Override
    public void lockPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * The listeners registered first refer to storeParam and loader, which are only created at the
     * end of this method; they dereference those fields only when an event fires.
     */
    private void init() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a fresh search from page 1, so the results replace the
                // list. For example, typing "ab" sends two requests, first with name "a" and then
                // with "ab".
                storeParam.setPageNum(1);
                storeParam.setName(s.toString());
                loader.loadGoods(storeParam);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search key reloads page 1 with the current text, the
                // same as a text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchStr = v.getText().toString();
                    storeParam.setPageNum(1);
                    storeParam.setName(searchStr);
                    loader.loadGoods(storeParam);
                }
                // Returns true for every action, so actions other than search are consumed too and
                // do nothing.
                return true;
            }
        });

        tabTitles = new String[]{"全部商品", "销量优先", "价格"};
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab gets its own inflated view, so every tab has its own order icon and label.
            View tabView = getLayoutInflater().inflate(R.layout.goods_tab_with_order, null, false);
            BaseImageView orderIcon = tabView.findViewById(R.id.order);
            // Only the price tab, at index 2, shows the order icon whose selected state stores the
            // direction.
            if (i == 2) {
                orderIcon.setVisibility(View.VISIBLE);
            } else {
                orderIcon.setVisibility(View.GONE);
            }
            TextView textView = tabView.findViewById(R.id.text);
            textView.setText(tabTitles[i]);
            tab.setCustomView(tabView);

            // Copies the loop index into a final variable so that each click listener keeps its
            // own tab position.
            final int position = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read before tab.select() changes it, so the price tab can
                    // tell a repeat click from a switch.
                    int previousPosition = tabLayout.getSelectedTabPosition();
                    tab.select();
                    // Maps the tab to a sort code: tab 0 sends 0 and tab 1 sends 3. On the price
                    // tab, switching from tab 0 leaves the icon unselected and sends 1; a second
                    // click selects it and sends 2, and a third sends 1 again.
                    switch (position) {
                        case 0:
                            storeParam.setSort(0);
                            break;
                        case 1:
                            storeParam.setSort(3);
                            break;
                        case 2:
                            // a second click on the price tab toggles the sort direction
                            if (previousPosition == 2) {
                                orderIcon.setSelected(!orderIcon.isSelected());
                            }
                            if (orderIcon.isSelected())
                                storeParam.setSort(2);
                            else
                                storeParam.setSort(1);
                            break;
                    }
                    // A new sort always restarts at page 1, so the callback replaces the list
                    // instead of appending.
                    storeParam.setPageNum(1);
                    loader.loadGoods(storeParam);
                }
            });

            tabLayout.addTab(tab);
        }

        listView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping an item ends the screen straight away through setSelects.
        adapter = new GoodsListAdapter(this, new GoodsListAdapter.OnGoodsSelectListener() {
            @Override
            public void onGoodsSelected(Goods goods) {
                setSelects(goods);
            }
        });
        listView.setAdapter(adapter);

        loader = new GoodsLoader(this, new GoodsLoader.Callback() {
            @Override
            public void onGoodsLoaded(List list) {
                // A null list leaves both the adapter and the page counter unchanged.
                if (list != null) {
                    // Page 1 replaces the adapter data and any later page appends, so every reset
                    // of pageNum to 1 also clears the old rows.
                    if (storeParam.getPageNum() == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // pageNum only advances on a non-empty page. After a 10-item first page it
                    // becomes 2, and load-more asks for page 2; if that page comes back empty,
                    // pageNum stays 2 and the next load-more asks for page 2 again.
                    if (list.size() > 0) {
                        storeParam.setPageNum(storeParam.getPageNum() + 1);
                    }
                }
            }

            @Override
            public void onGoods(Goods goods) {

            }

            @Override
            public void finish() {
                // Stops both indicators because the same callback serves refresh and load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }
        });

        // Starts with page 1, 10 items per page and sort 0, which is the code that tab 0 sets.
        storeParam = new GoodsByStoreParam();
        storeParam.setPageNum(1);
        storeParam.setPageSize(10);
        storeParam.setId(shopId);
        storeParam.setSort(0);
        loader.loadGoods(storeParam);
    }

    /**
     * Returns the chosen goods under the "goods" extra and closes the screen, so only one item can
     * be picked per launch.
     */
    private void setSelects(Goods goods) {
        Intent intent = new Intent();
        intent.putExtra("goods", goods);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Does not reset the page, so it requests whatever page the last non-empty response moved
        // pageNum to.
        loader.loadGoods(storeParam);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh keeps the current search text and sort and only restarts paging.
        storeParam.setPageNum(1);
        loader.loadGoods(storeParam);
    }
}
