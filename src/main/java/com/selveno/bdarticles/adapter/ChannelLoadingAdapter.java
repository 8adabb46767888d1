/*
 * Shows Channel rows, each with a name, an icon with a loading placeholder, and a subscribe button
 * whose text and selected state follow isSubscribed. Tapping the button sends the opposite state
 * to ArticleApi.subscribe on the IO scheduler, with the result handled on the main scheduler. A
 * 200 result is only posted as a SubscribeEvent; the tap does not change the channel itself, and
 * the row changes when updateSubscribe is called with that event. A non-200 result or a request
 * error shows a toast.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.activity.ChannelActivity;
import com.selveno.bdarticles.entity.Channel;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.list.LoadingRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import api.ArticleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.notify.SubscribeEvent;
import app.toast.ToastUtil;
import background.IoScheduler;
import image.ImageLoader;
import mainthread.MainScheduler;

/**
 * Channels the user subscribes to, page by page. A row opens its channel; its button subscribes
 * or unsubscribes, and the change is posted as a SubscribeEvent.
 */
public class ChannelLoadingAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final Activity activity;
    public final List<Channel> channels = new ArrayList<>();

    public ChannelLoadingAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getDataCount() {
        return channels.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every row uses one layout, so the view type is not used.
        return R.layout.channel_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ChannelHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelHolder channelHolder = (ChannelHolder) holder;
        Channel channel = channels.get(position);
        channelHolder.nameView.setText(channel.getName());
        ImageLoader.loadWithPlaceholder(activity, channel.getIcon(), channelHolder.iconView,
                com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
        channelHolder.subscribeView.setText(channel.isSubscribed() ? R.string.channel_subscribed : R.string.channel_subscribe);
        channelHolder.subscribeView.setSelected(channel.isSubscribed());
        // The listener captures this row's channel and reads isSubscribed at tap time, so it sends
        // the opposite of what the model holds at that moment.
        channelHolder.subscribeView.setOnClickListener(v -> subscribe(channel, !channel.isSubscribed()));
        // Opens the channel with fromLevel 0, the level for a channel opened from a list.
        holder.itemView.setOnClickListener(v -> ChannelActivity.start(activity, 0, channel.getId()));
    }

    public final void subscribe(Channel channel, boolean subscribe) {
        // Sent to the server as 1 to subscribe and 0 to unsubscribe.
        int operate = subscribe ? 1 : 0;
        RetrofitFactory.forApp(activity).getRetrofit().create(ArticleApi.class)
                .subscribe(channel.getId(), operate)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Object>>(activity) {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // Only code 200 counts as success. Any other code, for example 500, shows
                        // the server's msg, and the channel stays as it was.
                        if (result.getCode() == 200) {
                            EventBus.getDefault().post(new SubscribeEvent(channel.getId(), subscribe));
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void setData(List<Channel> data) {
        channels.clear();
        channels.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<Channel> data) {
        channels.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Shows a subscription changed anywhere in the app on the channel's row.
     */
    public void updateSubscribe(SubscribeEvent event) {
        for (Channel channel : channels) {
            // Channels with a null id are skipped. Every channel with the event's id is updated,
            // not just the first, and the whole list redraws even when none matched.
            if (channel.getId() != null && channel.getId() == event.getId()) {
                channel.setSubscribed(event.isSubscribed());
            }
        }
        notifyDataSetChanged();
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView subscribeView;

        public ChannelHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.channel_icon);
            nameView = itemView.findViewById(R.id.channel_name);
            subscribeView = itemView.findViewById(R.id.channel_subscribe);
        }
    }
}
