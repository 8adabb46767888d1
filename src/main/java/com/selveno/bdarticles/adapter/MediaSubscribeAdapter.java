/*
 * Shows a list of Media entries, each with a logo, name, description and one action button whose
 * role is fixed at construction: either launching the media's own app by a custom URI, or
 * subscribing to it. Every getView inflates a fresh row, so no state carries over between rows.
 * Subscribing sends a network request through subscribeMedia, which guards against repeat taps
 * with subscribeStates and posts a SubscribeChangeEvent on success. The caller must then pass that
 * event to onSubscribeChanged, which flips the stored state and redraws the list.
 */
package com.selveno.bdarticles.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.Media;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.text.FontTextView;

import app.events.Router;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.state.AppConfig;

import api.VideoApi;

import image.ImageLoader;

import subscription.SubscribeChangeEvent;

import background.IoScheduler;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class MediaSubscribeAdapter extends ArrayAdapter {
    /**
     * Chosen once in the constructor, so one adapter instance never mixes open rows and subscribe
     * rows.
     */
    public final boolean showOpenButton;//为true显示打开，为false显示订阅
    public final Context context;
    /**
     * In-flight flags keyed by list position, not media id: true while a subscribe request for
     * that row is running.
     */
    public final HashMap<Integer, Boolean> subscribeStates = new HashMap<>();
    public final int layoutId = R.layout.single_media_item;
    public ItemClickListener itemClickListener;

    public MediaSubscribeAdapter(@NonNull Context context, boolean showOpenButton) {
        super(context, R.layout.single_media_item);
        this.context = context;
        this.showOpenButton = showOpenButton;
    }

    /**
     * Swaps the whole content. Clearing first means a list equal to the current one is not
     * doubled.
     */
    public void replaceItems(List list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final Media media = (Media) getItem(position);
        // Inflating without reusing convertView means each row starts from a clean layout and
        // needs no reset of old images, text or listeners.
        @SuppressLint("ViewHolder")
        View view = View.inflate(context, layoutId, null);
        FontTextView name = view.findViewById(R.id.name);
        FontTextView describe = view.findViewById(R.id.describe);
        CircleImageView pic = view.findViewById(R.id.pic);
        Button subscribe = view.findViewById(R.id.subscribe);
        RelativeLayout container = view.findViewById(R.id.main_container);
        name.setText(media.getName());
        // Logo takes priority over the media picture. When both are null nothing is loaded and the
        // layout's own image stays.
        if (media.getLogo() != null)
            ImageLoader.loadWithPlaceholder(context, media.getLogo(), pic, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);
        else if (media.getMediaPic() != null) {
            ImageLoader.loadWithPlaceholder(context, media.getMediaPic(), pic, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);
        }
        if (showOpenButton) {
            subscribe.setText("打开");
            describe.setText(media.getName() + "官方融媒号");
            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The media's show name becomes the URI scheme, so launching depends on an
                        // installed app that handles that scheme and action.
                        Uri uri = Uri.parse(media.getShowName() + "://portal.example");
                        Intent intent = new Intent("android.lnyun.action.open", uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            describe.setText(media.getDescribes());
            // Only a value of 1 counts as subscribed; any other value gets the theme button and
            // the "订阅" label.
            if (media.getSubscribe() == 1) {
                subscribe.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_bg_gray, context.getTheme()));
                subscribe.setText("已订阅");
            } else {
                subscribe.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_bg_theme, context.getTheme()));
                subscribe.setText("订阅");
            }

            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unauthenticated users are sent to login and no request is made.
                    if (!AppConfig.getInstance(context).isLogin()) Router.openShopLogin(context);
                    else {
                        final String mediaId = media.getId();
                        subscribeMedia(mediaId, position);
                    }
                }
            });
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
        return view;
    }

    public final void subscribeMedia(final String mediaId, final int position) {
        // A second tap while a request for the same position is still running returns here, so
        // only one request per row is in flight.
        if (subscribeStates.containsKey(position) && subscribeStates.get(position)) return;
        subscribeStates.put(position, true);
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(VideoApi.class)
                .subscribeMedia(mediaId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {

                    @Override
                    public void onFinish() {
                        // Clears the in-flight flag whether the request succeeded or failed,
                        // allowing a retry.
                        subscribeStates.put(position, false);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSubscribeResult((Result) response);
                    }

                    public void handleSubscribeResult(Result result) {
                        // Only code 200 posts a SubscribeChangeEvent event. The item is not changed here;
                        // its state flips when that event reaches onSubscribeChanged.
                        if (result.getCode() == 200)
                            EventBus.getDefault().post(new SubscribeChangeEvent(mediaId, System.currentTimeMillis()));
                    }
                });
    }

    /**
     * Finds the first item whose id matches the event and toggles its subscribe value between 0
     * and 1, for example 1 becomes 1 - 1 = 0. The whole list is then redrawn, even when no item
     * matches.
     */
    public void onSubscribeChanged(SubscribeChangeEvent event) {
        for (int i = 0; i < getCount(); i++) {
            Media media = (Media) getItem(i);
            if (media.getId().equals(event.getId())) {
                media.setSubscribe(1 - media.getSubscribe());
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the row position for taps on the row container and for open-button launches that
     * fail.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
