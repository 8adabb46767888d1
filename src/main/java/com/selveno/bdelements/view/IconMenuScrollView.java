/*
 * Horizontal strip of icon entries that repeats without end, with an optional title. setData hands
 * the list to an adapter that reports Integer.MAX_VALUE positions and maps each one to an entry by
 * modulo. It then scrolls to a starting position that maps to the first entry and calls start on
 * the AutoPollRecyclerView. An empty list gives the adapter zero items and skips the scroll and
 * the start.
 */
package com.selveno.bdelements.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdelements.R;
import com.selveno.bdelements.entity.Icon;
import com.selveno.bdelements.entity.IconItem;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.AutoPollRecyclerView;
import com.selveno.bdviews.text.FontTextView;

import java.util.List;

import image.ImageLoader;

import app.events.Router;

public class IconMenuScrollView extends LinearLayout {
    public Context context;
    public FontTextView titleView;
    public AutoPollRecyclerView listView;

    public List<IconItem> items;

    public IconMenuScrollView(Context context) {
        // Every constructor chains down to the four-argument one, so init runs once per instance.
        this(context, null);
    }

    public IconMenuScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconMenuScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public IconMenuScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_scroll_icon, this);
        titleView = (FontTextView) findViewById(R.id.title);
        listView = (AutoPollRecyclerView) findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A spacing of 16 is passed to the decoration placed between items.
        listView.addItemDecoration(new HoriSpaceItemDecoration(16));
    }

    public void setData(Icon icon) {
        boolean showTitle = icon.getShowTitle() == 1;
        if (!showTitle) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(icon.getTitle());
        }
        // ScrollAdapter reads this on every bind, so it must stay non-null once set.
        items = icon.getItems();
        ScrollAdapter adapter = new ScrollAdapter();
        listView.setAdapter(adapter);

        if (items.size() > 0) {
            // Starts on a multiple of the list size, so position modulo size is 0 and the first
            // entry shows first. With 3 items, 100 / 3 = 33 gives position 99; with 150 items, the
            // quotient 0 is raised to 1, giving 150.
            int firstPosition = items.size() * Math.max(100 / items.size(), 1);
            listView.scrollToPosition(firstPosition);
            listView.start();
        }
    }

    public class ScrollAdapter extends RecyclerView.Adapter<ScrollItemHolder> {

        @NonNull
        @Override
        public ScrollItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_icon_scroll_item, parent, false);
            return new ScrollItemHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ScrollItemHolder holder, int position) {
            // Wraps the virtual position back onto the list; for example, position 100 with 3
            // items shows entry 1.
            int index = position % items.size();
            IconItem item = items.get(index);
            ImageLoader.loadWithPlaceholder(context, item.getIcon(), holder.image, R.mipmap.pic_loading, R.mipmap.pic_loading);
            holder.text.setText(item.getTitle());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.openUrl(item.getLink(), context);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returning zero for an empty list avoids the modulo by zero in onBindViewHolder.
            return items.size() == 0 ? 0 : Integer.MAX_VALUE;
        }
    }

    public static class ScrollItemHolder extends RecyclerView.ViewHolder {
        public BaseImageView image;
        public FontTextView text;

        public ScrollItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
