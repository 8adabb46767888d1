/*
 * Shows one item per full-screen page from its own item list and keeps a position-to-holder map,
 * so a subclass can reach the player of a bound page. Binding records the holder, sizes the cover
 * to screenWidth, shows the player only for videos, and gives the right column the item with
 * removeItem as its callback. The update methods change a matching item in place and redraw it. A
 * change that shifts positions clears the map, because its keys would no longer match the items.
 */
package com.selveno.bdregioncircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdcircle.views.player.RightView;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.ApproveEvent;
import event.FollowEvent;
import image.ImageLoader;

/**
 * The region circle's items one a page, full screen: a video's player over its cover, or a
 * picture item's first picture, with its title, share button and the right column (likes,
 * comments, collect, delete, author). Likes, comments and follows made elsewhere come in through
 * the update methods.
 */
public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {
    public final Context context;
    public final ItemListener listener;
    public final List<CircleItem> items = new ArrayList<>();
    /** The holder last bound at each position. */
    public final Map<Integer, ViewHolder> holders = new HashMap<>();
    public int screenWidth;
    public int screenHeight;

    public interface ItemListener {
        void onShareClick(CircleItem item);

        void onItemLongClick(CircleItem item);
    }

    public VideoPlayAdapter(Context context, ItemListener listener, List<CircleItem> list, int screenWidth, int screenHeight) {
        this.context = context;
        this.listener = listener;
        // A null list starts the pager empty.
        if (list != null) {
            items.addAll(list);
        }
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void clear() {
        items.clear();
        holders.clear();
        notifyDataSetChanged();
    }

    public void setData(List<CircleItem> list) {
        items.clear();
        // Positions are about to change, so holders keyed by the old positions are dropped; they
        // are added back as pages are rebound.
        holders.clear();
        addData(list);
    }

    public void addData(List<CircleItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * An unknown id does nothing; otherwise every later item moves up one, so the map is cleared
     * and all pages are rebound.
     */
    public void removeItem(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            items.remove(index);
            holders.clear();
            notifyDataSetChanged();
        }
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    /** A like made elsewhere: the item takes its state, counting one more or less if it changed. */
    public void updateApprove(ApproveEvent event) {
        int index = indexOf(event.getId());
        // Acts only when the item exists and its state differs. For example, a liked event for an
        // item with myLike 0 sets myLike to 1 and raises likes from 7 to 8, while a repeat of the
        // same event changes nothing.
        if (index >= 0 && (items.get(index).getMyLike() == 1) != event.isApproved()) {
            CircleItem item = items.get(index);
            item.setMyLike(event.isApproved() ? 1 : 0);
            item.setLikes(item.getLikes() + (event.isApproved() ? 1 : -1));
            notifyItemChanged(index);
        }
    }

    public void updateComment(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            // Each call counts exactly one new comment.
            items.get(index).setComment(items.get(index).getComment() + 1);
            notifyItemChanged(index);
        }
    }

    /** A follow or unfollow of the event's author turns every item of that author over. */
    public void updateFollow(FollowEvent event) {
        for (CircleItem item : items) {
            if (item.getUserId().equals(event.target)) {
                // Flips 1 to 0 and 0 to 1 without reading the event's direction, so each item's
                // follow value has to match the author's state from before the event.
                item.setFollow(1 - item.getFollow());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A linear search by id in which the first match wins; -1 means no such item.
     */
    public int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_play_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CircleItem item = items.get(position);
        // A holder reused for a new position first loses its old entry, so one holder is not filed
        // under two positions.
        holders.values().remove(holder);
        holders.put(position, holder);
        holder.cover.getLayoutParams().width = screenWidth;
        ImageLoader.load(context, item.getCover(), holder.cover);
        holder.player.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());
        // The listeners capture this bind's item rather than its position, so they act on the item
        // shown even after positions shift.
        holder.share.setOnClickListener(v -> listener.onShareClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(item);
            return true;
        });
        holder.rightView.setData(item);
        holder.rightView.setListener(this::removeItem);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder no longer shows a page, so it leaves the map, and a lookup of that
        // position gives null.
        holders.values().remove(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final VideoView player;
        public final ImageView cover;
        public final TextView title;
        public final ImageView share;
        public final RightView rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.player);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            share = itemView.findViewById(R.id.share);
            rightView = itemView.findViewById(R.id.right_view);
        }
    }
}
