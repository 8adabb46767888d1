/*
 * Keeps the loaded items of one type in a list that setData replaces, addData extends and
 * removeById shrinks, and each change redraws every card. Binding sizes each cover from the
 * current screen width and spanCount, loads the cover and the author's photo, shows the play mark
 * only on videos, and fills in the title, author name and likes. The click listener is optional
 * and may be set after cards are bound.
 */
package com.selveno.bdregioncircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import util.DensityUtil;

/**
 * The region circle's items of one type as cards: cover (a play mark on videos), title, author
 * and likes, each card a column wide (spanCount columns over the screen) and four thirds as tall.
 * A tap hands the card's position to the listener.
 */
public class CircleTabListAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final Context context;
    public final String typeId;
    public final ArrayList<CircleItem> items = new ArrayList<>();
    public ItemListener listener;
    public int spanCount = 2;

    public interface ItemListener {
        void onItemClick(int position);
    }

    public CircleTabListAdapter(Context context, String typeId) {
        this.context = context;
        this.typeId = typeId;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<CircleItem> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<CircleItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<CircleItem> getData() {
        return items;
    }

    /**
     * Returns after the first match, so at most one item goes; with no match the list and the
     * display stay as they are.
     */
    public void removeById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The column count sets every cover's height, hence the full redraw.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.circle_tab_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        CircleItem item = items.get(position);
        // The width is read at each bind: 720 pixels over 3 columns gives 240, then 240 * 4 / 3 =
        // 320.
        itemHolder.cover.getLayoutParams().height = DensityUtil.getScreenWidth(context) / spanCount * 4 / 3;
        ImageLoader.load(context, item.getCover(), itemHolder.cover);
        // Both branches set the visibility, because a recycled holder may still show the previous
        // item's mark.
        itemHolder.playButton.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        itemHolder.title.setText(item.getTitle());
        ImageLoader.load(context, item.getUserPhoto(), itemHolder.headPic);
        itemHolder.userName.setText(item.getUserName());
        // The count is turned into text because setText with a bare int would look it up as a
        // string resource.
        itemHolder.approveCount.setText(String.valueOf(item.getLikes()));
        itemHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the holder's position when the click happens, not the bound one, so the
                // listener gets the card's present index; during a removal this can be NO_POSITION
                // (-1).
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ImageView playButton;
        public final TextView title;
        public final ImageView headPic;
        public final TextView userName;
        public final TextView approveCount;

        public ItemHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            playButton = itemView.findViewById(R.id.play_btn);
            title = itemView.findViewById(R.id.title);
            headPic = itemView.findViewById(R.id.headpic);
            userName = itemView.findViewById(R.id.username);
            approveCount = itemView.findViewById(R.id.approve_count);
        }
    }
}
