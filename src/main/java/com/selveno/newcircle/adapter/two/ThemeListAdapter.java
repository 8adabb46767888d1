/*
 * Feeds a RecyclerView of circle posts (TopIcDetailNew), picking each row's layout from the post
 * type and cover ratio, then binding title, circle name, author, like count and a cover image.
 * Tapping a row opens a picture-and-text detail screen, or, for type 2 posts, a video player that
 * gets the tapped post plus every later type 2 post. The like button sends a like or unlike
 * request. On success it updates the item in place and redraws only the like views through the
 * "updateZanNumber" payload. All rows share the requesting flag, so only one like request runs at
 * a time.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.activity.two.VideoPlayActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.entity.CircleDetailData;

import app.circle.CircleApi;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import image.ImageLoader;
import app.state.AppConfig;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Held by reference as passed in; getItemCount and every bind read it directly, so whoever
     * changes the list must notify the adapter.
     */
    public List<TopIcDetailNew> items;
    /**
     * Set before a like or unlike request is sent and cleared in the observer's onFinish; while
     * true, onZanClick ignores taps on every row, not only on the row that started the request.
     */
    public boolean requesting = false;

    public ThemeListAdapter(Context context, List<TopIcDetailNew> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * The returned value is a layout resource id that onCreateViewHolder inflates directly. A null
     * item or type 0 gets the title layout. Other types look at the cover ratio: "3:4" gives
     * item_theme_three_four, "4:3" gives item_theme_four_three, and anything else, such as "16:9"
     * or an empty ratio, falls back to the title layout.
     */
    @Override
    public int getItemViewType(int position) {
        TopIcDetailNew item = items.get(position);
        if (item == null) {
            return R.layout.item_theme_title;
        }
        if (item.getType() == 0) {
            return R.layout.item_theme_title;
        } else {
            if (!TextUtils.isEmpty(item.getCoverRatio())) {
                if (item.getCoverRatio().equals("3:4")) {
                    return R.layout.item_theme_three_four;
                } else if (item.getCoverRatio().equals("4:3")) {
                    return R.layout.item_theme_four_three;
                }
            }
        }
        return R.layout.item_theme_title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        // One holder class serves all three layouts and looks up the same view ids in each of
        // them.
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
        @NonNull List<Object> payloads) {
        // An empty payload list means RecyclerView wants a full rebind, so this defers to the
        // two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //局部刷新
            if (holder instanceof ThemeViewHolder) {
                ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
                TopIcDetailNew item = items.get(position);
                // Only the first payload is checked, and only "updateZanNumber" is acted on: it
                // redraws the count and the icon without reloading any images. Any other payload
                // leaves the row's views as they were.
                if (payloads.get(0).toString().equals("updateZanNumber")) {
                    // The shown count is real likes plus virtual likes, e.g. 3 + 2 shows "5"; a
                    // total of 0 shows an empty label rather than "0".
                    int totalCount =
                        item.getLikes() + item.getVirtualLikes();

                    viewHolder.zanCountView.setText(totalCount > 0 ? totalCount + "" : "");

                    if (item.getLiked() == 1) {
                        viewHolder.zanIcon.setImageResource(R.mipmap.like_yes);
                    } else {
                        viewHolder.zanIcon.setImageResource(R.mipmap.like_no);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder viewHolder = (ThemeViewHolder) holder;

            TopIcDetailNew item = items.get(position);
            // The listener captures this item and the bind-time position; openItem uses that
            // position to collect the videos that follow it.
            viewHolder.itemView.setOnClickListener(view -> openItem(item, holder, position, view));
            if (TextUtils.isEmpty(item.getTitle())) {
                viewHolder.titleView.setVisibility(View.GONE);
            } else {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(item.getTitle());
            }
            viewHolder.circleNameView.setText(item.getCircleName());
            // When the configured app name is "huludao", the circle chip gets its own background,
            // and the label icon and circle name are tinted a fixed blue.
            if (AppConfig.getInstance(context).getAppName().equals("huludao")) {
                viewHolder.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(viewHolder.labelImage, ColorStateList.valueOf(Color.parseColor("#296DCE")));
                viewHolder.circleNameView.setTextColor(Color.parseColor("#296DCE"));
            }
            ImageLoader.loadWithPlaceholder(context, item.getUserPhoto(), viewHolder.avatarView, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            viewHolder.nicknameView.setText(item.getUserName());
            int totalCount = item.getLikes() + item.getVirtualLikes();
            viewHolder.zanCountView.setText(totalCount > 0 ? totalCount + "" : "");
            if (item.getLiked() == 1) {
                viewHolder.zanIcon.setImageResource(R.mipmap.like_yes);
            } else {
                viewHolder.zanIcon.setImageResource(R.mipmap.like_no);
            }
            // The like and circle listeners also capture the bind-time item, so a tap acts on
            // whatever post this row was last bound to.
            viewHolder.zanLayout.setOnClickListener(view -> onZanClick(item, position, view));
            viewHolder.circleLayout.setOnClickListener(view -> onCircleClick(item, view));

            // Type 1 posts use the first entry of the comma-separated img field as the cover and
            // hide the video badge; type 2 posts use the video cover and show the badge.
            int type = item.getType();
            if (type == 1) {
                List<String> images = splitImages(item.getImg());
                // With no images, the loader is given null as the address and the pic_loading
                // placeholder is supplied.
                ImageLoader.loadWithPlaceholder(context, images.isEmpty() ? null : images.get(0), viewHolder.coverImage, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                viewHolder.videoIcon.setVisibility(View.GONE);
            }
            if (type == 2) {
                ImageLoader.loadWithPlaceholder(context, item.getVideoCover(), viewHolder.coverImage, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of any of the three theme layouts; the lookups run once when the holder is
     * created, not on every bind.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView coverImage;
        public BaseImageView videoIcon;
        public TextView titleView;
        public LinearLayout circleLayout;
        public BaseImageView labelImage;
        public TextView circleNameView;
        public CircleImageView avatarView;
        public LinearLayout zanLayout;
        public BaseImageView zanIcon;
        public TextView zanCountView;
        public TextView nicknameView;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = (BaseImageView) itemView.findViewById(R.id.biv_cover);
            videoIcon = (BaseImageView) itemView.findViewById(R.id.biv_video);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            circleLayout = (LinearLayout) itemView.findViewById(R.id.ll_circle);
            labelImage = (BaseImageView) itemView.findViewById(R.id.biv_lable);
            circleNameView = (TextView) itemView.findViewById(R.id.tv_circle_name);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_header);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            zanIcon = (BaseImageView) itemView.findViewById(R.id.biv_zan);
            zanCountView = (TextView) itemView.findViewById(R.id.tv_zan);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    /**
     * 更新帖子 数量
     */
    public final void updateCounts(
            TopIcDetailNew item,
            RecyclerView.ViewHolder holder, int click, int virtualClick, int comment) {
        // Writes the counts reported back from a detail screen into the item. It then notifies at
        // the holder's current absolute position rather than the position captured at bind time,
        // so the row that moved with the item is the one refreshed.
        item.setClick(click);
        item.setVirtualClick(virtualClick);
        item.setComment(comment);
        notifyItemChanged(holder.getAbsoluteAdapterPosition(), "updateNumber");
    }

    /**
     * First registers a count callback on TopicDetailActivity that writes back through
     * updateCounts, then starts a screen. Non-video posts open PicAndTextDetailActivity with the
     * post id as the "themeId" extra.
     */
    public final void openItem(TopIcDetailNew item, RecyclerView.ViewHolder holder, int position,
            View view) {
        TopicDetailActivity.setNumberChangeListener((click, virtualClick, comment) ->
                updateCounts(item, holder, click, virtualClick, comment));

        if (item.getType() != 2) {
            context.startActivity(
                    new Intent(context, PicAndTextDetailActivity.class)
                            .putExtra("themeId", item.getId()));
        } else {
            // For a video post, the player gets the tapped post first, then every later type 2
            // post in list order. Example: types [1, 2, 0, 2, 2] and a tap at position 1 give the
            // items at 1, 3 and 4; earlier videos are never included. The extra "interface" is set
            // to "all".
            TopIcDetailNew topIcDetailNew = items.get(position);
            ArrayList videos = new ArrayList();
            videos.add(topIcDetailNew);
            for (int i = ++position; i < items.size(); i++) {
                TopIcDetailNew candidate = items.get(i);
                if (candidate.getType() == 2) {
                    videos.add(candidate);
                }
            }
            context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("data",
                videos).putExtra("interface","all"));
        }
    }

    public final void onZanClick(TopIcDetailNew item, int position, View view) {
        if (requesting) {
            return;
        }
        // A liked value of 0 sends a like; any other value sends an unlike.
        if (item.getLiked() == 0) {
            like(item, position);
        } else {
            cancelLike(item, position);
        }
    }

    /**
     * Opens the circle details with a CircleDetailData that carries only the post's circle id,
     * passed as the "data" extra.
     */
    public final void onCircleClick(TopIcDetailNew item, View view) {
        CircleDetailData circleDetailData = new CircleDetailData();
        circleDetailData.setCircleId(item.getCircleId());
        context.startActivity(
            new Intent(context, CircleDetailsActivity.class).putExtra("data", circleDetailData));
    }

    private void like(TopIcDetailNew item, int position) {
        requesting = true;
        // The call runs on the IO scheduler and its result is handled on the main thread, so item
        // changes and notifyItemChanged happen on the UI thread.
        RetrofitFactory.forApp(context).getRetrofit().create(
            CircleApi.class).likeTheme(item.getId()).subscribeOn(IoScheduler.get()).observeOn(
            MainScheduler.get()).subscribe(new ApiObserver<Result>(context) {

            @Override
            public void onFinish() {
                // Runs when the request ends, clearing the shared flag so taps are accepted again.
                requesting = false;
            }

            @Override
            public void onSuccess(Result result) {
                // On code 200 the post is marked liked and its real like count rises by one. The
                // payload sends the refresh through the partial bind. Other codes show the
                // server's message and leave the item unchanged.
                if (result.getCode() == 200) {
                    item.setLiked(1);
                    item.setLikes(item.getLikes() + 1);
                    notifyItemChanged(position, "updateZanNumber");
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }
        });
    }

    private void cancelLike(TopIcDetailNew item, int position) {
        requesting = true;
        RetrofitFactory.forApp(context).getRetrofit().create(
            CircleApi.class).cancelThemeLike(item.getId()).subscribeOn(IoScheduler.get()).observeOn(
            MainScheduler.get()).subscribe(new ApiObserver<Result>(context) {

            @Override
            public void onFinish() {
                requesting = false;
            }

            @Override
            public void onSuccess(Result result) {
                // Mirror of like: on code 200 the post is marked unliked and its real count drops
                // by one, e.g. 4 becomes 3, so the shown total falls by one too.
                if (result.getCode() == 200) {
                    item.setLiked(0);
                    item.setLikes(item.getLikes() - 1);
                    notifyItemChanged(position, "updateZanNumber");
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }
        });
    }

    /**
     * Splits on commas: "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]. Null or empty input gives an empty
     * immutable list. The Arrays.asList result is fixed-size, so callers may only read it.
     */
    private List<String> splitImages(String images) {
        if (images == null || images.isEmpty()) {
            return Collections.emptyList();
        }
        String[] split = images.split(",");
        return Arrays.asList(split);
    }
}
