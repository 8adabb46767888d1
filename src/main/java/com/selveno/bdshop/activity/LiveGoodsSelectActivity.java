/*
 * Shows a shop's goods in a list that grows through load-more, with no search or sort wired up.
 * The page counter is the activity's own pageNum field rather than the one in storeParam: the
 * first load and each load-more copy pageNum into the shared query before calling GoodsLoader. The
 * loader callback replaces the list when pageNum is 1, appends otherwise, and increments pageNum
 * after a non-empty page. initView binds the views that init later uses, so it has to run before
 * initData.
 */
package com.selveno.bdshop.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdshop.R;
import com.selveno.bdshop.adapter.LiveShopSelectAdapter;
import com.selveno.bdshop.entity.Goods;
import com.selveno.bdshop.entity.GoodsByStoreParam;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.toast.ToastUtil;

import statusbar.StatusBarUtil;

import loader.GoodsLoader;

import java.util.List;

public class LiveGoodsSelectActivity extends BaseActivity {
    public String shopId;
    public String shopDomain;

    public BaseImageView backView;
    public EditText searchEdit;
    public RecyclerView listView;
    public LiveShopSelectAdapter adapter;
    public CustomSmartRefreshLayout refreshLayout;

    public GoodsByStoreParam storeParam;
    public GoodsLoader loader;
    /**
     * The next page to request; a value of 1 tells the callback to replace the list rather than
     * append to it.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent, shopId stays null and the query carries a null store id.
        if(intent!=null){
            shopId=intent.getStringExtra("shopId");
            shopDomain=intent.getStringExtra("shopDomain");
        }

        init();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_live_goods_select);

        //设置沉浸式
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.trans_0);

        backView = findViewById(R.id.back);
        searchEdit = findViewById(R.id.search);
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
     * The load-more listener uses storeParam and loader, which are only assigned further down in
     * this method, before the first load.
     */
    private void init(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter=new LiveShopSelectAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                storeParam.setPageNum(pageNum);
                loader.loadGoods(storeParam);
            }
        });

        loader = new GoodsLoader(this, new GoodsLoader.Callback() {
            @Override
            public void onGoodsLoaded(List list) {
                if(list!=null){
                    // For example, the first response with 10 items calls setData and pageNum
                    // becomes 2; the next load-more requests page 2 and its items are appended.
                    if(pageNum==1)
                        adapter.setData(list);
                    else
                        adapter.addData(list);
                    // An empty page leaves pageNum as it is, so the next load-more asks for the
                    // same page again.
                    if(list.size()>0)
                        pageNum++;
                }
            }

            @Override
            public void onGoods(Goods goods) {
            }

            @Override
            public void finish() {
                // Only the load-more indicator is stopped because no refresh listener is
                // registered here.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }
        });

        // Takes the first page here; each load-more sets the advanced pageNum again.
        storeParam=new GoodsByStoreParam();
        storeParam.setPageNum(pageNum);
        storeParam.setPageSize(pageSize);
        // No sort code is set on this query, unlike the sorted selection screen.
        storeParam.setId(shopId);
        loader.loadGoods(storeParam);
    }


}
