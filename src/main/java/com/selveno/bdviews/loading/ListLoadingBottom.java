package com.selveno.bdviews.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.selveno.bdviews.list.LoadingRecyclerView;

/**
 * The line under a list that is not a LoadingRecyclerView: "loading more" while more may come,
 * "no more" at the end.
 */
public class ListLoadingBottom extends TextView {

    public ListLoadingBottom(Context context) {
        this(context, null);
    }

    public ListLoadingBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** state: LoadingRecyclerView.STATE_LOAD_MORE or STATE_NO_MORE. */
    public void setLoadState(int state) {
        setText(state == LoadingRecyclerView.STATE_NO_MORE ? "没有更多了" : "加载中...");
    }
}
