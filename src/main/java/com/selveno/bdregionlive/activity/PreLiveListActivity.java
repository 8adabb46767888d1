/*
 * Shows every coming live in a two-column grid and pages through them with PreLiveLoader. initData
 * builds the adapter and loader, then asks for page 1 through onLoadMore, and the list calls
 * onLoadMore again as it nears its end. onLoadMore and the loader's callback share the page
 * counter and the loading flag. A request starts only while none is pending, and the page moves on
 * only after a non-null result.
 */
package com.selveno.bdregionlive.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.adapter.PreLiveSearchAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.List;

import app.toast.ToastUtil;
import o6.PreLiveLoader;

/**
 * All the coming lives, in two columns, a page at a time as the list reaches its end.
 */
public class PreLiveListActivity extends BaseActivity implements LoadingRecyclerView.LoadListener {
    public LoadingRecyclerView list;
    public PreLiveSearchAdapter adapter;
    public PreLiveLoader loader;
    /**
     * Next page to ask for, counted from 1; while it is 1, onSuccess replaces the rows instead of
     * adding to them.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Set by onLoadMore and cleared only by the loader's finish callback, so a second scroll to
     * the end while a page is pending asks for nothing.
     */
    public boolean loading;

    public static void start(Context context) {
        Intent intent = new Intent(context, PreLiveListActivity.class);
        // Started from a context that is not an Activity, the intent needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pre_live);
        list = findViewById(R.id.list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        adapter = new PreLiveSearchAdapter(this);
        list.setup(new GridLayoutManager(this, 2), adapter);
        list.setLoadListener(this);
        loader = new PreLiveLoader(this, this, new PreLiveLoader.Callback() {
            @Override
            public void onSuccess(List items, int total) {
                if (items == null) {
                    return;
                }
                if (page == 1) {
                    adapter.setData(items);
                } else {
                    adapter.addData(items);
                }
                page++;
                // With pageSize 10 and total 25, pages 1 and 2 leave 10 and then 20 items, below
                // 25, so more can load; page 3 brings 25 and the list stops asking.
                list.setCanLoadMore(adapter.getDataCount() < total ? LoadingRecyclerView.STATE_LOAD_MORE : LoadingRecyclerView.STATE_NO_MORE);
            }

            @Override
            public void error(int code, String error) {
                // A failed page leaves page as it was, so the next load asks for the same page
                // again.
                ToastUtil.showToast(error);
            }

            // This is the loader's callback and not Activity.finish, so it closes nothing.
            @Override
            public void finish() {
                loading = false;
            }
        });
        onLoadMore();
    }

    @Override
    public boolean onLoadMore() {
        if (loading) {
            // Returns false when a load is already pending and true when one starts.
            return false;
        }
        loading = true;
        loader.loadPage(page, pageSize);
        return true;
    }
}
