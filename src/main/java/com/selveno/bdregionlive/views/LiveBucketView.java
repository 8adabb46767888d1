/*
 * Draws the bag's goods as rows inflated into a vertical LinearLayout, not a RecyclerView. setData
 * and setCurrentId both rebuild every row through bind, so the goods and the current id can be set
 * in any order. The close button passes on to the listener only when one is set.
 */
package com.selveno.bdregionlive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdregionlive.R;
import com.selveno.bdshop.entity.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * The bag of a live room: its goods one a row (name, price), the one being explained marked, and
 * a close button that tells the listener.
 */
public class LiveBucketView extends LinearLayout {
    public final LinearLayout list;
    /**
     * The view's own list of goods; setData empties it before filling it.
     */
    public final List<Goods> goods = new ArrayList<>();
    /**
     * Id of the goods being explained; null marks no row.
     */
    public String currentId;
    public CloseListener listener;

    public LiveBucketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.live_bucket_view, this, true);
        list = findViewById(R.id.bucket_list);
        findViewById(R.id.bucket_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.close();
            }
        });
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public void setData(List<Goods> data) {
        goods.clear();
        // The list must not be null, since ArrayList.addAll throws on null.
        goods.addAll(data);
        bind();
    }

    public void setCurrentId(String id) {
        currentId = id;
        bind();
    }

    private void bind() {
        // Old rows are dropped first, so a rebind never doubles them.
        list.removeAllViews();
        for (Goods item : goods) {
            // Inflated without attaching and then added below, so the row gets layout params from
            // list.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.live_goods_item, list, false);
            ((TextView) row.findViewById(R.id.goods_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.goods_price)).setText(item.getPrice());
            // A goods with a null id is never marked.
            row.findViewById(R.id.goods_speaking).setVisibility(item.getId() != null && item.getId().equals(currentId) ? VISIBLE : GONE);
            list.addView(row);
        }
    }

    public interface CloseListener {
        void close();
    }
}
