/*
 * Binds a list of topic posts into RecyclerView rows, with like and unlike from each row.
 * getItemViewType returns a layout resource id that onCreateViewHolder inflates, and the full bind
 * fills a LikeViewHolder and attaches listeners built by helper methods. A row tap first registers
 * a count listener with TopicDetailActivity. It then opens either a video player, fed with this
 * and later video posts plus the page and userId set from outside, or the image-text detail
 * screen. Like and cancel requests change the topic in place on a 200 reply and refresh the row
 * with a payload, guarded by one list-wide loading flag.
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

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.activity.two.VideoPlayActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.entity.CircleDetailData;
import mainthread.MainScheduler;
import background.IoScheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import image.ImageLoader;
import app.state.AppConfig;

/**
 * Elements of items are cast to TopIcDetailNew at every use, so the list must hold only that type.
 */
public class LikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Kept by reference from the caller. Positions captured in listeners index into it, so
     * structural changes need the matching notify call.
     */
    public List items;
    /**
     * True while a like or cancel request is in flight; every row's like tap checks it, so only
     * one request runs at a time.
     */
    public boolean loading = false;
    /**
     * Set by setUserId and sent unchanged to VideoPlayActivity as the "userId" extra; it stays
     * null if never set.
     */
    public String userId;
    /**
     * Set by setPage and sent as the "page" extra; it is 0 until set.
     */
    public int page;
    /**
     * Holds the saved user's id only when a user is saved and ConnectorData reports a login;
     * otherwise it stays empty.
     */
    public String currentUserId = "";

    public LikeListAdapter(Context context, List posts) {
        this.items = posts;
        this.context = context;
        User user = UserSave.getUser(context);
        if (user != null) {
            if (ConnectorData.isLoggedIn(context)) {
                currentUserId = user.getId();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a layout id for onCreateViewHolder to inflate directly. Type 0 gets the title
     * layout. Other types use the cover ratio, so type 1 with "4:3" gives item_theme_four_three,
     * and an empty or unknown ratio falls back to the title layout.
     */
    @Override
    public int getItemViewType(int position) {
        TopIcDetailNew topic = (TopIcDetailNew) items.get(position);
        if (topic.getType() == 0) {
            return R.layout.item_theme_title;
        } else {
            if (!TextUtils.isEmpty(topic.getCoverRatio())) {
                if (topic.getCoverRatio().equals("3:4")) {
                    return R.layout.item_theme_three_four;
                } else if (topic.getCoverRatio().equals("4:3")) {
                    return R.layout.item_theme_four_three;
                }
            }
        }
        return R.layout.item_theme_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is already a layout resource id, so it is inflated as is, unattached, for
        // RecyclerView to add.
        return new LikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LikeViewHolder) {
            LikeViewHolder vh = (LikeViewHolder) holder;
            TopIcDetailNew topic = (TopIcDetailNew) items.get(position);
            // The row and avatar listeners come from factory methods that capture topic and
            // position. A fresh one replaces the recycled row's listener on every bind.
            vh.itemView.setOnClickListener(this.createItemClickListener(topic,position));
            // Both branches set visibility so a recycled holder never keeps the previous post's
            // hidden or shown title.
            if (TextUtils.isEmpty(topic.getTitle())) {
                vh.title.setVisibility(View.GONE);
            } else {
                vh.title.setVisibility(View.VISIBLE);
                vh.title.setText(topic.getTitle());
            }
            vh.circleName.setText(topic.getCircleName());
            // The "huludao" app name gets its own circle chip background and a #296DCE tint on the
            // label and circle name.
            if (AppConfig.getInstance(context).getAppName().equals("huludao")) {
                vh.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(vh.label, ColorStateList.valueOf(Color.parseColor("#296DCE")));
                vh.circleName.setTextColor(Color.parseColor("#296DCE"));
            }
            ImageLoader.loadWithPlaceholder(context, topic.getUserPhoto(), vh.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            vh.avatar.setOnClickListener(this.createAvatarClickListener(topic));
            vh.nickname.setText(topic.getUserName());
            // Shown total is real plus virtual likes, so 2 + 5 shows "7". Totals at or below zero
            // show as empty text.
            int likes = topic.getLikes() + topic.getVirtualLikes();
            String like_text = likes > 0 ? "" + likes : "";
            vh.zanCount.setText(like_text);
            // Here only 0 and 1 change the icon; the payload bind below treats every value other
            // than 1 as not liked.
            if (topic.getLiked() == 0) {
                vh.zanIcon.setImageResource(R.mipmap.like_no);
            }

            if (topic.getLiked() == 1) {
                vh.zanIcon.setImageResource(R.mipmap.like_yes);
            }

            // Liked is read at tap time, so the same listener alternates between like and cancel
            // as replies arrive. Taps while loading is true are dropped.
            vh.zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topic.getLiked() == 0) {
                        if (!loading) {
                            addLikeTheme(topic, position);
                        }
                    }
                    if (topic.getLiked() == 1) {
                        if (!loading) {
                            cancelLikeTheme(topic, position);
                        }
                    }
                }
            });

            vh.circleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailData data = new CircleDetailData();
                    data.setCircleId(topic.getCircleId());
                    context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("data", data));
                }
            });

            // Type 1 uses the first comma-separated entry of img as the cover and hides the video
            // badge. Type 2 uses videoCover and shows it. Type 0 sets neither view.
            int type = topic.getType();
            if (type == 1) {
                List images = splitImages(topic.getImg());
                // An empty or null img yields an empty list, so null is passed as the source.
                ImageLoader.loadWithPlaceholder(context, images.isEmpty() ? null : (String) images.get(0), vh.cover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                vh.video.setVisibility(View.GONE);
            }

            if (type == 2) {
                ImageLoader.loadWithPlaceholder(context, topic.getVideoCover(), vh.cover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                vh.video.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With no payloads this falls back to the full bind. Otherwise only the first payload is read,
     * and "updateZanNumber" redraws just the count and icon from the topic already changed by the
     * request callback.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof LikeViewHolder) {
                LikeViewHolder vh = (LikeViewHolder) holder;
                TopIcDetailNew topic = (TopIcDetailNew) items.get(position);
                if (payloads.get(0).toString().equals("updateZanNumber")) {
                    int likes = topic.getLikes() + topic.getVirtualLikes();
                    String like_text = likes > 0 ? "" + likes : "";
                    vh.zanCount.setText(like_text);
                    if (topic.getLiked() == 1) {
                        vh.zanIcon.setImageResource(R.mipmap.like_yes);
                    } else {
                        vh.zanIcon.setImageResource(R.mipmap.like_no);
                    }
                }
            }
        }
    }

    /**
     * Opens the author's home page by user id; createAvatarClickListener is how it is reached.
     */
    private void openUserHome(TopIcDetailNew topic, View v) {
        MyHomePageActivity.launch(context, topic.getUserId());
    }

    /**
     * "a,b" gives [a, b], and trailing empty entries are dropped by split. Null or empty input
     * returns the immutable shared empty list. Both results are fixed-size.
     */
    private List splitImages(String img) {
        if (img != null && !img.isEmpty()) {
            String[] ary = img.split(",");
            return Arrays.asList(ary);
        }
        return Collections.EMPTY_LIST;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //添加点赞
    private void addLikeTheme(TopIcDetailNew topic, int position) {
        // Raised before the request is built so repeat taps during the call are ignored; it is
        // lowered only in onFinish.
        loading = true;
        // Work runs on the IO scheduler and callbacks on the main scheduler, since handleResult
        // changes the topic and notifies the adapter.
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class).likeTheme(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object object) {
                        handleResult((Result) object);
                    }

                    public void handleResult(Result result) {
                        // Only code 200 succeeds: liked becomes 1 and real likes rise by one. Any
                        // other code keeps the topic as is and shows the server message.
                        if (result.getCode() == 200) {
                            topic.setLiked(1);
                            topic.setLikes(topic.getLikes() + 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                });
    }

    /**
     * Runs when TopicDetailActivity reports new numbers through the listener registered in
     * createItemClickListener. It writes them into the captured topic and refreshes the captured
     * position with the "updateNumber" payload.
     */
    private void updateCounts(TopIcDetailNew topic, int position, int click, int virtualClick, int comments) {
        topic.setClick(click);
        topic.setVirtualClick(virtualClick);
        topic.setComment(comments);
        notifyItemChanged(position, "updateNumber"); //更新浏览数、留言数
    }

    /**
     * Works like addLikeTheme with cancelThemeLike. On code 200, liked becomes 0 and real likes
     * drop by one.
     */
    private void cancelLikeTheme(TopIcDetailNew topic, int position) {
        loading = true;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class).cancelThemeLike(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object object) {
                        handleResult((Result) object);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            topic.setLiked(0);
                            // Virtual likes are not touched, so the displayed total falls by
                            // exactly one, for example 3 real plus 4 virtual goes from 7 to 6.
                            topic.setLikes(topic.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Lowers the list-wide guard when ApiObserver invokes onFinish, so another
                        // row can start a request.
                        loading = false;
                    }
                });
    }

    /**
     * Builds the row tap handler. The count listener is registered on each tap, before any screen
     * is opened, and it is tied to this row's topic and position.
     */
    private View.OnClickListener createItemClickListener(TopIcDetailNew topic, int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.setNumberChangeListener((click, virtualClick, comments) -> updateCounts(topic, position, click, virtualClick, comments));
                // The video list starts with the tapped post and adds every later type 2 post in
                // list order; earlier posts are left out. For example, types [1,2,1,2,2] tapped at
                // position 1 give the posts at positions 1, 3 and 4.
                if (topic.getType() == 2) {
                    List videos = new ArrayList();
                    videos.add(topic);
                    for (int i = position + 1; i < items.size(); i++) {//去掉无用的图文贴
                        TopIcDetailNew item = (TopIcDetailNew) items.get(i);
                        if (item.getType() == 2) {
                            videos.add(item);
                        }
                    }
                    // The ArrayList is cast to Serializable to fit putExtra, so every topic in it
                    // is serialized too. "interface" is fixed to "like".
                    context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("data", (Serializable) videos).putExtra("interface", "like").putExtra("page", page).putExtra("userId", userId));
                } else {
                    // Every type other than 2, including type 0, opens the image-text detail
                    // screen with only the topic id.
                    context.startActivity(new Intent(context, PicAndTextDetailActivity.class).putExtra("themeId", topic.getId()));//图文贴
                }
            }
        };
    }

    private View.OnClickListener createAvatarClickListener(TopIcDetailNew topic) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserHome(topic, v);
            }
        };
    }

    /**
     * Looks up all row views by id once. The three inflated layouts share this holder, so an id
     * missing from a layout leaves its field null.
     */
    public static class LikeViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView cover;
        public BaseImageView video;
        public TextView title;
        public LinearLayout circleLayout;
        public BaseImageView label;
        public TextView circleName;
        public CircleImageView avatar;
        public TextView nickname;
        public TextView zanCount;
        public LinearLayout zanLayout;
        public BaseImageView zanIcon;

        public LikeViewHolder(View view) {
            super(view);
            cover = (BaseImageView) view.findViewById(R.id.biv_cover);
            video = (BaseImageView) view.findViewById(R.id.biv_video);
            title = (TextView) view.findViewById(R.id.tv_title);
            circleLayout = (LinearLayout) view.findViewById(R.id.ll_circle);
            label = (BaseImageView) view.findViewById(R.id.biv_lable);
            circleName = (TextView) view.findViewById(R.id.tv_circle_name);
            avatar = (CircleImageView) view.findViewById(R.id.civ_header);
            zanLayout = (LinearLayout) view.findViewById(R.id.ll_zan);
            zanIcon = (BaseImageView) view.findViewById(R.id.biv_zan);
            zanCount = (TextView) view.findViewById(R.id.tv_zan);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
        }
    }
}
