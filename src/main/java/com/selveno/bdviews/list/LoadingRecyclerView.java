package com.selveno.bdviews.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.R;

/**
 * A list that asks its LoadListener for the next page when it is scrolled to its end. The state
 * set with setCanLoadMore says whether more pages may follow: STATE_LOAD_MORE keeps asking,
 * STATE_NO_MORE stops and shows so in the footer, STATE_RESET starts paging over (after a
 * refresh). Its adapter is a LoadingAdapter: the data items and a footer row after them.
 */
public class LoadingRecyclerView extends RecyclerView {
    public static final int STATE_RESET = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;

    public LoadListener loadListener;
    public LoadingAdapter loadingAdapter;
    public int loadState = STATE_RESET;
    /**
     * True from the moment the listener started a load until the next setCanLoadMore.
     */
    public boolean loadingMore;

    public LoadingRecyclerView(Context context) {
        super(context);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(LayoutManager layoutManager, LoadingAdapter adapter) {
        setLayoutManager(layoutManager);
        loadingAdapter = adapter;
        setAdapter(adapter);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setCanLoadMore(int state) {
        loadState = state;
        loadingMore = false;
        if (loadingAdapter != null) {
            loadingAdapter.setFooterState(state == STATE_NO_MORE ? LoadingAdapter.FOOTER_NO_MORE : LoadingAdapter.FOOTER_HIDDEN);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // At the end of the list (nothing more to scroll down) the next page is asked for, once.
        if (dy > 0 && !canScrollVertically(1)) {
            loadMore();
        }
    }

    public final void loadMore() {
        if (loadState == STATE_NO_MORE || loadingMore || loadListener == null
                || loadingAdapter == null || loadingAdapter.getDataCount() == 0) {
            return;
        }
        loadingMore = loadListener.onLoadMore();
        if (loadingMore) {
            loadingAdapter.setFooterState(LoadingAdapter.FOOTER_LOADING);
        }
    }

    public interface LoadListener {
        /**
         * @return false when no load was started (one is still running)
         */
        boolean onLoadMore();
    }

    /**
     * The data rows (getDataCount of them, from getLayoutId, onCreateItemViewHolder and
     * onBindItemViewHolder) and, while it has something to say, one footer row after them.
     */
    public abstract static class LoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int FOOTER_HIDDEN = 0;
        public static final int FOOTER_LOADING = 1;
        public static final int FOOTER_NO_MORE = 2;
        public static final int TYPE_FOOTER = -1;

        public int footerState = FOOTER_HIDDEN;

        public abstract int getDataCount();

        public abstract int getLayoutId(int viewType);

        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType);

        public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        public int getDataViewType(int position) {
            return 0;
        }

        public void setFooterState(int footerState) {
            if (this.footerState != footerState) {
                this.footerState = footerState;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            int count = getDataCount();
            return footerState == FOOTER_HIDDEN || count == 0 ? count : count + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < getDataCount() ? getDataViewType(position) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loading, parent, false));
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
            return onCreateItemViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).textView.setText(footerState == FOOTER_NO_MORE ? R.string.list_no_more : R.string.list_loading);
            } else {
                onBindItemViewHolder(holder, position);
            }
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.loading_text);
        }
    }
}
