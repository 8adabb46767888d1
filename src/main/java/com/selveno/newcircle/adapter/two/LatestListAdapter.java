/*
 * Binds a list of topic posts into RecyclerView rows and lets the user like or unlike each post
 * from its row. getItemViewType picks a layout resource from the post's type and cover ratio, and
 * onCreateViewHolder inflates that resource directly. The full bind then fills an ItemViewHolder
 * with the title, circle, author, like count and cover. A tap on the like area sends a like or
 * cancel request through CircleApi. On a 200 reply the topic in items is changed in place, and the
 * row is refreshed with the "updateZanNumber" payload, which redraws only the count and icon. One
 * shared loading flag means no new like request starts while another is in flight.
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
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.entity.CircleDetailData;
import mainthread.MainScheduler;
import background.IoScheduler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import image.ImageLoader;
import app.state.AppConfig;

/**
 * Elements of items are cast to TopIcDetailNew at every use, so any other element type fails with
 * ClassCastException when a row is bound or typed.
 */
public class LatestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference. Positions captured by click listeners index into it,
     * so adding or removing elements must be followed by the matching notify call.
     */
    public List items;
    public final Context context;
    /**
     * True from the moment a like or cancel request starts until its observer's onFinish runs.
     * While it is true, taps on every row's like area are dropped, not queued.
     */
    public boolean loading = false;
    public String userId = "";

    public LatestListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        // Both checks must pass for userId to be filled: a saved user alone is not enough unless
        // ConnectorData also reports a login. Otherwise userId stays empty.
        User user = UserSave.getUser(context);
        if (user != null) {
            if (ConnectorData.isLoggedIn(context)) {
                userId = user.getId();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a layout resource id rather than a small index, so onCreateViewHolder can inflate it
     * as is. Type 0 always gets the title layout. For other types the cover ratio decides: "3:4"
     * gives item_theme_three_four, "4:3" gives item_theme_four_three, and an empty or any other
     * ratio falls back to the title layout. For example, type 2 with "16:9" gets item_theme_title.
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
                //抽象的可以条件都不走
            }
        }
        return R.layout.item_theme_title;
    }

    /**
     * RecyclerView calls this on every bind. With no payloads it delegates to the full bind. With
     * payloads, only the first one is read, and for "updateZanNumber" only the count and heart
     * icon are redrawn; the rest of the row and its listeners keep what the last full bind set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder vh = (ItemViewHolder) holder;
                TopIcDetailNew topic = (TopIcDetailNew) items.get(position);
                if (payloads.get(0).toString().equals("updateZanNumber")) {
                    // The displayed total is real plus virtual likes, so 3 + 10 shows "13". A
                    // total of 0 or less shows an empty label instead of "0".
                    int likes = topic.getLikes() + topic.getVirtualLikes();
                    String like_text = likes > 0 ? "" + likes : "";
                    vh.zanCount.setText(like_text);
                    // Only liked values 0 and 1 change the icon; any other value leaves the icon
                    // from the previous bind in place.
                    if (topic.getLiked() == 0) {
                        vh.zanIcon.setImageResource(R.mipmap.like_no);
                    }

                    if (topic.getLiked() == 1) {
                        vh.zanIcon.setImageResource(R.mipmap.like_yes);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType. It is inflated without attaching to the
        // parent so RecyclerView can add it itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            TopIcDetailNew topic = (TopIcDetailNew) items.get(position);
            // A new ItemClickListener is attached on every bind with this adapter, the topic and
            // its current position. ItemNumberChangeListener later reads those three fields to
            // update the counts and refresh this row.
            holder.itemView.setOnClickListener(new ItemClickListener(this,topic, position));
            // Visibility is set in both branches because holders are recycled; a title hidden for
            // one post would otherwise stay hidden for the next.
            if (TextUtils.isEmpty(topic.getTitle())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(topic.getTitle());
            }
            holder.circleName.setText(topic.getCircleName());
            // For the "huludao" app name, the circle chip gets its own background, and the label
            // icon and circle name are tinted #296DCE. Other app names keep the layout's styling.
            if (AppConfig.getInstance(context).getAppName().equals("huludao")) {
                holder.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(holder.label, ColorStateList.valueOf(Color.parseColor("#296DCE")));
                holder.circleName.setTextColor(Color.parseColor("#296DCE"));
            }
            ImageLoader.loadWithPlaceholder(context, topic.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the topic, so the tap opens the home page of the
                    // author of the post bound at that moment.
                    MyHomePageActivity.launch(context, topic.getUserId());
                }
            });
            holder.nickname.setText(topic.getUserName());
            int likes = topic.getLikes() + topic.getVirtualLikes();
            String like_text = likes > 0 ? "" + likes : "";
            holder.zanCount.setText(like_text);
            if (topic.getLiked() == 0) {
                holder.zanIcon.setImageResource(R.mipmap.like_no);
            }

            if (topic.getLiked() == 1) {
                holder.zanIcon.setImageResource(R.mipmap.like_yes);
            }

            // Liked is read at tap time, not at bind time, so after a successful like the same
            // listener sends a cancel on the next tap. At most one request starts per tap, and a
            // tap while loading is ignored.
            holder.zanLayout.setOnClickListener(new View.OnClickListener() {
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

            holder.circleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the circle id is set on the CircleDetailData sent as the "data" extra.
                    CircleDetailData data = new CircleDetailData();
                    data.setCircleId(topic.getCircleId());
                    context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("data", data));
                }
            });

            // Type 1 shows the first entry of the comma-separated img string as the cover and
            // hides the video badge. Type 2 shows videoCover and the badge. Type 0 touches neither
            // view.
            int type = topic.getType();
            if (type == 1) {
                List images = splitImages(topic.getImg());
                // An empty or null img gives an empty list, so null is passed as the image source.
                String first = images.isEmpty() ? null : (String) images.get(0);
                ImageLoader.loadWithPlaceholder(context, first, holder.cover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                holder.video.setVisibility(View.GONE);
            }

            if (type == 2) {
                ImageLoader.loadWithPlaceholder(context, topic.getVideoCover(), holder.cover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                holder.video.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Splits on commas with String.split, so "a.jpg,b.jpg" gives [a.jpg, b.jpg] and trailing empty
     * entries are dropped. Null or empty input returns the shared immutable empty list. The
     * Arrays.asList result is fixed-size, so callers must not add to or remove from either result.
     */
    private List splitImages(String img) {
        if (img != null && !img.isEmpty()) {
            String[] ary = img.split(",");
            return Arrays.asList(ary);
        }
        return Collections.EMPTY_LIST;
    }

    //添加点赞
    private void addLikeTheme(TopIcDetailNew topic, int position) {
        // Set before the request is built so taps during the network call are ignored. It is
        // cleared only in onFinish.
        loading = true;
        // The call runs on the IO scheduler and its callbacks arrive on the main scheduler. This
        // matters because handleResult changes the topic and calls notifyItemChanged, which must
        // happen on the UI thread.
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class).likeTheme(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object object) {
                        handleResult((Result) object);
                    }

                    public void handleResult(Result result) {
                        // Only code 200 counts as success; any other code leaves the topic
                        // unchanged and shows the server's message. On success, liked becomes 1
                        // and real likes grow by one, so 4 real plus 2 virtual shows 6 before and
                        // 7 after.
                        if (result.getCode() == 200) {
                            topic.setLiked(1);
                            topic.setLikes(topic.getLikes() + 1);
                            // position is the one captured at bind time, so the list must not have
                            // shifted before the reply arrives for the right row to refresh.
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the list-wide guard when ApiObserver invokes onFinish, so the
                        // next tap on any row can send a request.
                        loading = false;
                    }
                });
    }


    /**
     * Works like addLikeTheme but calls cancelThemeLike. On a 200 reply it sets liked to 0 and
     * lowers real likes by one, so 5 becomes 4, then refreshes the row with the same payload.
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
                            // Only the real count is decremented; virtual likes are untouched, so
                            // the shown total drops by exactly one.
                            topic.setLikes(topic.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber"); //更新点赞数量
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
     * Looks up every row view by id once, when the holder is created. All three layouts from
     * getItemViewType share this holder, so an id missing from a layout leaves that field null.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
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

        public ItemViewHolder(View view) {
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
