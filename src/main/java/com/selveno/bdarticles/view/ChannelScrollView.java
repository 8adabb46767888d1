/*
 * Shows a horizontal, scrolling strip of channels, each with an icon and a name. setData stores
 * the list in a field that the inner adapter reads directly, and then refreshes the adapter. A
 * null or empty list hides the whole strip instead. Tapping an item opens the video play list for
 * channel types 2 and 3, and the channel screen for any other type. The first and last items get
 * an extra 6 dp outer margin.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.activity.ChannelActivity;
import com.selveno.bdarticles.activity.VideoPlayListActivity;
import com.selveno.bdarticles.entity.Channel;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.image.CornerImageView;

import java.util.List;

import display.DensityUtils;

import image.ImageLoader;

public class ChannelScrollView extends LinearLayout {

    public RecyclerView channelList;
    public ChannelAdapter adapter;

    public List<Channel> channels;
    /**
     * The construction context, used for image loading, dp conversion and starting activities.
     */
    public Context hostContext;

    public ChannelScrollView(Context context) {
        this(context, null);
    }

    public ChannelScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChannelScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_channel_scroll, this);
        channelList = (RecyclerView) findViewById(R.id.channel_scroll_list);
        adapter = new ChannelAdapter();

        channelList.setAdapter(adapter);
        channelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        channelList.addItemDecoration(new HoriSpaceItemDecoration(12));
    }

    public void setData(List<Channel> channels) {
        // A null or empty list sets the strip to GONE and keeps any previously stored list.
        if (channels == null || channels.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        // The list is kept by reference, so the adapter binds from this same object.
        this.channels = channels;
        adapter.notifyDataSetChanged();
    }

    public class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
            final Channel channel = channels.get(position);
            holder.nameView.setText(channel.getName());
            // The same placeholder image is shown while loading and when loading fails.
            ImageLoader.loadWithPlaceholder(hostContext, channel.getIcon(), holder.iconView,
                    com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);

            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Margins are reset on every bind because holders are recycled. With three items,
            // position 0 gets a 6 dp left margin, position 2 gets a 6 dp right margin, and
            // position 1 gets none. With one item, only the position 0 branch runs.
            if (position == 0) {
                itemParams.leftMargin = DensityUtils.dp2px(hostContext, 6);
                itemParams.rightMargin = 0;
            } else if (position == channels.size() - 1) {
                itemParams.leftMargin = 0;
                itemParams.rightMargin = DensityUtils.dp2px(hostContext, 6);
            } else {
                itemParams.leftMargin = 0;
                itemParams.rightMargin = 0;
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 2 and 3 open the video play list and return early. Every other type
                    // opens ChannelActivity, with the type passed along.
                    if (channel.getType() == 2 ||
                        channel.getType() == 3) {
                        VideoPlayListActivity.start(hostContext, channel.getId(), null);
                        return;
                    }
                    ChannelActivity.start(hostContext, channel.getId(), channel.getType());
                }
            });
        }

        @NonNull
        @Override
        public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the item
            // RecyclerView.LayoutParams, which onBindViewHolder casts to set margins.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_channel_scroll_item, parent, false);
            return new ChannelViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first setData, so an empty adapter never reads a null list.
            return channels == null ? 0 : channels.size();
        }
    }

    /**
     * Caches the name and icon views of one item so that binds do not look them up again.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CornerImageView iconView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.channel_name);
            iconView = (CornerImageView) itemView.findViewById(R.id.channel_icon);
        }
    }
}
