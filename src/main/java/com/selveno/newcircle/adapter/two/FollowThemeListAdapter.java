/*
 * Shows a feed of TopIcDetailNew posts, choosing one of three item layouts per post from its type
 * and cover ratio. It binds the title, circle name, author, like count and cover image. A row tap
 * opens a picture-and-text detail screen, or, for type 2 posts, a video player given this post and
 * every later type 2 post in the list. The avatar opens the author's home page and the circle
 * label opens the circle. Likes go through toggleLike, which checks the shared busy flag and sends
 * like or unlike. A 200 reply updates the post and triggers a partial rebind with the
 * "updateZanNumber" payload, which refreshes only the like views.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.circle.CircleApi;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.state.AppConfig;

public class FollowThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements are cast to TopIcDetailNew. Null elements get the title layout and are bound with
     * nothing.
     */
    public List data;
    public final Context context;

    public FollowThemeListAdapter(Context context, List data) {
        this.data = data;
        this.context = context;

        // Field initializers, including currentUserId = "" declared further down, run before this
        // body, so the value assigned here is not overwritten.
        User user = UserSave.getUser(context);
        if (user != null && ConnectorData.isLoggedIn(context)) {
            currentUserId = user.getId();
        }
    }

    /**
     * Static setter for the shared busy flag. While it is true, toggleLike sends nothing for any
     * row.
     */
    public static void setBusy(FollowThemeListAdapter adapter, boolean busy) {
        adapter.busy = busy;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is the view type. Type 0, a null post, an empty ratio, or any ratio other
        // than exactly "3:4" or "4:3" all use item_theme_title. For example, type 1 with "3:4"
        // gives item_theme_three_four, and type 2 with "16:9" gives item_theme_title.
        TopIcDetailNew theme = (TopIcDetailNew) data.get(position);

        if (theme == null) {
            return R.layout.item_theme_title;
        }

        if (theme.getType() == 0) {
            return R.layout.item_theme_title;
        } else {
            if (!TextUtils.isEmpty(theme.getCoverRatio())) {
                if (theme.getCoverRatio().equals("3:4")) {
                    return R.layout.item_theme_three_four;
                } else if (theme.getCoverRatio().equals("4:3")) {
                    return R.layout.item_theme_four_three;
                } else {
                    return R.layout.item_theme_title;
                }
            } else {
                return R.layout.item_theme_title;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        // One holder class serves all three layouts. Any id that ThemeViewHolder looks up and a
        // layout lacks leaves that field null.
        return new ThemeViewHolder(view);
    }

    /**
     * Page index handed to VideoPlayActivity with the video list; this class only stores it.
     */
    public int page;
    /**
     * Set when a like or unlike request starts and cleared in that request's onFinish. It is
     * shared by all rows, so one pending request blocks like taps on every row.
     */
    public boolean busy = false;

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            TopIcDetailNew theme = (TopIcDetailNew) data.get(position);
            // A null post binds nothing and attaches no listeners.
            if (theme == null) {
                return;
            }

            // The holder is passed instead of the bind position, so openDetail reads the adapter
            // position when the tap happens.
            themeHolder.itemView.setOnClickListener(v -> openDetail(holder, theme, v));

            if (TextUtils.isEmpty(theme.getTitle())) {
                themeHolder.title.setVisibility(View.GONE);
            } else {
                themeHolder.title.setVisibility(View.VISIBLE);
                themeHolder.title.setText(theme.getTitle());
            }

            themeHolder.circleName.setText(theme.getCircleName());

            // Restyles the circle label and tints its icon when the configured app name equals
            // "huludao"; otherwise no styling is changed here.
            if (AppConfig.getInstance(context).getAppName().equals("huludao")) {
                themeHolder.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(themeHolder.labelImage,
                        ColorStateList.valueOf(Color.parseColor("#296DCE")));
                themeHolder.circleName.setTextColor(Color.parseColor("#296DCE"));
            }

            ImageLoader.loadWithPlaceholder(context, theme.getUserPhoto(), themeHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            themeHolder.avatar.setOnClickListener(v -> openUserHome(theme, v));

            themeHolder.nickname.setText(theme.getUserName());

            // The displayed count is real likes plus virtual likes; for example, 12 likes and 30
            // virtual likes show 42. like and unlike change only the real part.
            int zanNum = theme.getLikes() + theme.getVirtualLikes();
            themeHolder.likeCount.setText(zanNum + "");

            if (theme.getLiked() == 1) {
                themeHolder.likeIcon.setImageResource(R.mipmap.like_yes);
            } else {
                themeHolder.likeIcon.setImageResource(R.mipmap.like_no);
            }
            themeHolder.likeLayout.setOnClickListener(v -> toggleLike(theme, holder, v));

            themeHolder.circleLayout.setOnClickListener(v -> openCircle(theme, v));

            int type = theme.getType();
            // For type 1 the cover is the first comma-separated image. For example, "a.jpg,b.jpg"
            // loads a.jpg, and a null or empty img string passes null to the loader.
            if (type == 1) {//图文
                List<String> images = splitImages(theme.getImg());
                ImageLoader.loadWithPlaceholder(context, images.isEmpty() ? null : images.get(0), themeHolder.coverImage, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
                themeHolder.videoIcon.setVisibility(View.GONE);
            }

            // Type 2 uses the video cover and shows the play icon. Type 0 and other types change
            // neither the cover nor the icon.
            if (type == 2) {//视频
                ImageLoader.loadWithPlaceholder(context, theme.getVideoCover(), themeHolder.coverImage, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
                themeHolder.videoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is
        // inspected. Only the string "updateZanNumber" refreshes the like count and icon, without
        // reloading images or re-attaching listeners.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ThemeViewHolder) {
                ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
                TopIcDetailNew theme = (TopIcDetailNew) data.get(position);

                // Payloads arrive as plain objects, so the first one is compared through its
                // toString value.
                if (payloads.get(0).toString().equals("updateZanNumber")) {
                    int zanNum =theme.getLikes()+theme.getVirtualLikes();
                    themeHolder.likeCount.setText("" + zanNum);

                    if (theme.getLiked() == 1) {
                        themeHolder.likeIcon.setImageResource(R.mipmap.like_yes);
                    } else {
                        themeHolder.likeIcon.setImageResource(R.mipmap.like_no);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Field set shared by item_theme_title, item_theme_three_four and item_theme_four_three.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout circleLayout;
        public LinearLayout likeLayout;
        public BaseImageView coverImage;
        public BaseImageView videoIcon;
        public TextView title;
        public TextView circleName;
        public BaseImageView labelImage;
        public CircleImageView avatar;
        public TextView nickname;
        public BaseImageView likeIcon;
        public TextView likeCount;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.biv_cover);
            videoIcon = itemView.findViewById(R.id.biv_video);
            title = itemView.findViewById(R.id.tv_title);
            circleLayout = itemView.findViewById(R.id.ll_circle);
            labelImage = itemView.findViewById(R.id.biv_lable);
            circleName = itemView.findViewById(R.id.tv_circle_name);
            avatar = itemView.findViewById(R.id.civ_header);
            likeLayout = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.biv_zan);
            likeCount = itemView.findViewById(R.id.tv_zan);
            nickname = itemView.findViewById(R.id.tv_nickname);
        }
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it splits on commas without
     * trimming, so "a.jpg, b.jpg" yields "a.jpg" and " b.jpg". The list comes from Arrays.asList
     * and is fixed-size.
     */
    private List splitImages(String imgString) {
        if (imgString == null || imgString.isEmpty()) {
            return Collections.emptyList();
        }
        String[] images = imgString.split(",");
        return Arrays.asList(images);
    }

    public final void openDetail(RecyclerView.ViewHolder holder, TopIcDetailNew theme, View v) {
        // Position and post are captured before any screen starts. The listener registered with
        // TopicDetailActivity then writes the counts it reports back onto this post and row.
        int position = holder.getAbsoluteAdapterPosition();
        TopicDetailActivity.setNumberChangeListener((click, virtualClick, comment) -> {
            updateCounts(theme, position, click, virtualClick, comment);
        });

        // Any type other than 2, including 0, opens PicAndTextDetailActivity with only the post
        // id.
        if (theme.getType() != 2) {
            Intent intent = new Intent(context, PicAndTextDetailActivity.class)
                    .putExtra("themeId", theme.getId());
            context.startActivity(intent);
            return;
        }

        // The video list starts with the tapped post and then adds later type 2 posts in list
        // order; earlier posts are left out. Example: with types [1,2,0,2,2] and a tap at position
        // 1, the list holds the posts at positions 1, 3 and 4.
        List<TopIcDetailNew> videos = new ArrayList<>();
        videos.add(theme);
        for (int i = position + 1; i < data.size(); i++) {
            TopIcDetailNew item = (TopIcDetailNew) data.get(i);
            if (item.getType() == 2) {
                videos.add(item);
            }
        }

        // The cast hands the list to putExtra as an ArrayList, which is Serializable. page and the
        // "follow" tag are sent along with it.
        Intent intent = new Intent(context, VideoPlayActivity.class)
                .putExtra("data", (ArrayList) videos)
                .putExtra("page", page)
                .putExtra("interface", "follow");
        context.startActivity(intent);
    }

    public final void openUserHome(TopIcDetailNew theme, View v) {
        MyHomePageActivity.launch(context,theme.getUserId());
    }

    /**
     * like and unlike both set busy before returning. After a like starts, the second check
     * therefore fails, and at most one request goes out per tap. A liked value other than 0 or 1
     * sends nothing.
     */
    public final void toggleLike(TopIcDetailNew theme, RecyclerView.ViewHolder holder, View v) {
        if (theme.getLiked() == 0 && !busy) {
            like(theme, holder.getAbsoluteAdapterPosition());
        }
        if (theme.getLiked() == 1 && !busy) {
            unlike(theme, holder.getAbsoluteAdapterPosition());
        }
    }

    /**
     * Stores the click, virtual click and comment counts reported by the detail screen, then
     * requests a partial rebind of the captured position with the "updateNumber" payload.
     */
    public final void updateCounts(TopIcDetailNew body, int position, int click, int virtualClick,
                              int comment) {
        body.setClick(click);
        body.setVirtualClick(virtualClick);
        body.setComment(comment);
        notifyItemChanged(position, "updateNumber");
    }

    /**
     * A 200 reply sets liked to 1 and adds one real like. For example, 5 likes and 3 virtual likes
     * show 8 before and 9 after. Any other code shows the server message as a toast and changes
     * nothing. onFinish clears busy in either case.
     */
    public final void like(TopIcDetailNew theme, int position) {
        busy = true;
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .likeTheme(theme.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode().intValue() == 200) {
                            theme.setLiked(1);
                            theme.setLikes(theme.getLikes() + 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        busy = false;
                    }
                });
    }

    public String currentUserId = "";

    /**
     * Counterpart of like. A 200 reply sets liked to 0, subtracts one real like, and refreshes the
     * like views through the same payload; onFinish clears busy.
     */
    public final void unlike(TopIcDetailNew theme, int position) {
        busy = true;
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .cancelThemeLike(theme.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode().intValue() == 200) {
                            theme.setLiked(0);
                            theme.setLikes(theme.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        busy = false;
                    }
                });
    }

    public final void openCircle(TopIcDetailNew body, View v) {
        // The local name data shadows the adapter's list field inside this method. Only the circle
        // id is sent, inside a new CircleDetailData.
        CircleDetailData data = new CircleDetailData();
        data.setCircleId(body.getCircleId());
        Intent intent = new Intent(context, CircleDetailsActivity.class).putExtra(
                "data", data);
        context.startActivity(intent);
    }
}
