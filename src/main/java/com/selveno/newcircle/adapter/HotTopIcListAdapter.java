/*
 * Renders a feed of topic posts. Each row shows author, time and place, expandable text, a circle
 * label, read, share, like and comment counts, an optional shared-article card, and an image grid
 * or video area chosen by topic type. Full binds lay out everything, while rebinds carrying the
 * string payloads "updateZanNumber" or "updateNumber" refresh only the like numbers or the read
 * and comment numbers. Like and unlike requests change the TopIcDetail held in topics before
 * notifying, and the shared loading flag blocks further like taps until the request's onFinish
 * clears it. The topic detail screen reports changed counts back through updateNumbers, registered
 * just before it opens.
 */
package com.selveno.newcircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.events.Router;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.dialog.CommentListDialog;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.entity.VideoObject;
import com.selveno.newcircle.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import date.DateFormatter;



import logo.LogoManager;

import listener.NumberChangeListener;

import mainthread.MainScheduler;
import background.IoScheduler;
import image.ImageLoader;
import app.state.AppConfig;

public class HotTopIcListAdapter extends LoadingRecyclerView.LoadingAdapter {

    /**
     * Needed as an Activity to start screens, show the comment dialog and build the report
     * controller.
     */
    public final Activity activity;
    /**
     * Raw list cast to TopIcDetail at each use; like and count updates change its elements in
     * place.
     */
    public final List topics;
    /**
     * True while a like or unlike request is in flight; onLikeClick ignores taps on every row
     * while it is set.
     */
    public boolean loading = false;
    /**
     * Optional receiver for share taps; while it is null, share taps do nothing.
     */
    public OnShareClickListener clickListener;
    /**
     * Gap in pixels between grid images, also used as the negative margin of multi-image grids.
     */
    public final int imageSpacing;

    public HotTopIcListAdapter(Activity activity, List topics) {
        this.topics = topics;
        this.activity = activity;
        imageSpacing = activity.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new TopicViewHolder(view);
    }

    @Override
    public int getDataCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_topic;
    }

    /**
     * Reports exactly the topic count and requires topics to be non-null.
     */
    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only topic rows are bound; any other holder type is skipped.
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            TopIcDetail item = (TopIcDetail) topics.get(position);
            // Row taps register a count listener before opening details, while taps inside the
            // expandable text go to openTopicDetailAt, which opens the same screen without one.
            topicHolder.itemView.setOnClickListener(v -> openTopicDetail(item, position, v));//跳转话题详情
            topicHolder.contentText.setOnItemClickListener(() -> openTopicDetailAt(position));
            ImageLoader.loadWithPlaceholder(activity, item.getUserPhoto(), topicHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            topicHolder.nicknameText.setText(item.getUserName());
            // With an address the line reads as formatted time, a middle dot, then the address;
            // without one only the time is shown.
            if(!TextUtils.isEmpty(item.getAddress())){
                topicHolder.timeLocationText.setText(new DateFormatter(item.getCreateTime()).format() + "·" + item.getAddress());
            }else{
                topicHolder.timeLocationText.setText(new DateFormatter(item.getCreateTime()).format());
            }
            topicHolder.contentText.setOriginalText(item.getContent());
            topicHolder.circleNameText.setText(item.getCircleName());
            // For the app name "huludao" the circle label gets its own background, icon tint and
            // text color.
            if (AppConfig.getInstance(activity).getAppName().equals("huludao")) {
                topicHolder.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(topicHolder.labelIcon, ColorStateList.valueOf( Color.parseColor("#296DCE")));
                topicHolder.circleNameText.setTextColor( Color.parseColor("#296DCE"));
            }
            // Shown counts add real and virtual figures, e.g. 120 clicks plus 30 virtual clicks
            // displays 150阅读.
            int read = item.getClick() + item.getVirtualClick();
            topicHolder.readText.setText(read + "阅读");
            topicHolder.shareText.setText(item.getShareCount() + "");
            int zan = item.getLikes() + item.getVirtualLikes();
            topicHolder.zanText.setText(zan + "");
            topicHolder.commentText.setText(item.getComment() + "");
            topicHolder.commentLayout.setOnClickListener(v -> showMoreDialog(item, position, v));
            // A liked value of 1 shows the like_yes icon; any other value shows like_no.
            if (item.getLiked() == 1) {
                topicHolder.zanIcon.setImageResource(R.mipmap.like_yes);
            } else {
                topicHolder.zanIcon.setImageResource(R.mipmap.like_no);
            }

            topicHolder.zanLayout.setOnClickListener(v -> onLikeClick(item, position, v));
            topicHolder.circleLayout.setOnClickListener(v -> openCircle(item, v));
            topicHolder.shareLayout.setOnClickListener(v -> onShareClick(item, v));
            topicHolder.moreButton.setOnClickListener(v -> reportTopic(item, v));
            // The article card shows only when the topic carries an article id; its click listener
            // is set either way.
            if (TextUtils.isEmpty(item.getArticleId())) {
                topicHolder.articleShareLayout.setVisibility(View.GONE);

            } else {
                topicHolder.articleShareLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholder(activity, item.getArticleCovers(), topicHolder.shareCover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                topicHolder.shareTitle.setText(item.getArticleTitle());
            }
            topicHolder.articleShareLayout.setOnClickListener(v -> openArticle(item, position, v));
            int type = item.getType();
            // Type 0 is text only, type 1 a picture grid, and type 2 a single video laid out by
            // its orientation.
            if (type == 0) {
                topicHolder.picList.setVisibility(View.GONE);
            }
            //图文
            if (type == 1) {
                topicHolder.picList.setVisibility(View.VISIBLE);
                // "a,b,c" becomes three image URLs; a null or empty string gives an empty list.
                List<String> images = splitImages(item.getImg());

                // Column count follows the image count: 1 image gets 1 column, 2 to 4 get 2 (four
                // images form a 2x2 block), and 5 or more get 3; an empty list also lands on 2
                // columns.
                int column;
                if (images.size() == 1) {
                    column = 1;
                    GridLayoutManager manager = new GridLayoutManager(activity, column);
                    topicHolder.picList.setLayoutManager(manager);
                } else if (images.size() <= 4) {
                    column = 2;
                    GridLayoutManager manager = new GridLayoutManager(activity, column);
                    topicHolder.picList.setLayoutManager(manager);

                } else {
                    column = 3;
                    GridLayoutManager manager = new GridLayoutManager(activity, column);
                    topicHolder.picList.setLayoutManager(manager);
                }

                //计算每列间的宽度
                if (images.size() > 1) {
                    // Adding the spacing decoration only when none exists keeps a recycled holder
                    // from stacking another one on every bind.
                    if (topicHolder.picList.getItemDecorationCount() == 0) {
                        topicHolder.picList.addItemDecoration(new SpaceItemDecoration(imageSpacing));
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicHolder.picList.getLayoutParams();
                    // Negative margins of imageSpacing on every side let the grid extend past its
                    // parent by that amount.
                    layoutParams.setMargins(-imageSpacing, -imageSpacing, -imageSpacing, -imageSpacing);
                } else {
                    // A single-image grid drops the decoration at index 0, the spacing one added
                    // above, and resets the margins to zero.
                    if (topicHolder.picList.getItemDecorationCount() > 0) {
                        topicHolder.picList.removeItemDecorationAt(0);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicHolder.picList.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                    }

                }

                // A new picture adapter is attached on every bind, so a recycled row shows only
                // this topic's images.
                TopicPicAdapter picAdapter = new TopicPicAdapter(activity, images);
                topicHolder.picList.setAdapter(picAdapter);


            }
            //视频- 横屏
            else if (type == 2) {
                topicHolder.picList.setVisibility(View.VISIBLE);
                // Videos use no spacing decoration, so one left from a picture row is removed and
                // the margins reset.
                if (topicHolder.picList.getItemDecorationCount() > 0) {
                    topicHolder.picList.removeItemDecorationAt(0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicHolder.picList.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                // Orientation 0 puts the single video in one full-width column using the
                // horizontal video adapter.
                if (item.getVideoOrientation() == 0) {
                    List<VideoObject> videoObjects = new ArrayList<>();
                    videoObjects.add(new VideoObject(item.getVideo(), item.getVideoCover()));
                    GridLayoutManager manager = new GridLayoutManager(activity, 1);
                    topicHolder.picList.setLayoutManager(manager);
                    TopicHorVideoAdapter videoAdapter = new TopicHorVideoAdapter(activity, videoObjects);
                    topicHolder.picList.setAdapter(videoAdapter);

                }

                //竖屏的视频

                else if (item.getVideoOrientation() == 1) {
                    // Orientation 1 uses a two-span grid, so the single portrait video fills one
                    // span, half the list width.
                    List<VideoObject> videoObjects = new ArrayList<>();
                    videoObjects.add(new VideoObject(item.getVideo(), item.getVideoCover()));
                    GridLayoutManager manager = new GridLayoutManager(activity, 2);
                    topicHolder.picList.setLayoutManager(manager);
                    TopicVerVideoAdapter videoAdapter = new TopicVerVideoAdapter(activity, videoObjects);
                    topicHolder.picList.setAdapter(videoAdapter);
                }
            }
        }

    }


    /**
     * Static setter the anonymous observers use to clear the flag on this adapter instance.
     */
    public static void setLoading(HotTopIcListAdapter adapter, boolean loading) {
        adapter.loading = loading;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is compared
        // with the two update strings, and any other payload changes nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            String payload = payloads.get(0).toString();
            //更新赞
            if (payload.equals("updateZanNumber")) {
                // Re-reads the changed item, so a like or unlike shows the new total and icon
                // without reloading images or rebuilding the media list.
                int zan = ((TopIcDetail) topics.get(position)).getLikes() + ((TopIcDetail) topics.get(position)).getVirtualLikes();
                topicHolder.zanText.setText(zan + "");
                if (((TopIcDetail) topics.get(position)).getLiked() == 1) {
                    topicHolder.zanIcon.setImageResource(R.mipmap.like_yes);
                } else {
                    topicHolder.zanIcon.setImageResource(R.mipmap.like_no);
                }
            }
            //更新评论数量/阅读数量
            if (payload.equals("updateNumber")) {
                // Refreshes the read and comment counts written by updateNumbers; the share count
                // is not part of this update.
                int read = ((TopIcDetail) topics.get(position)).getClick() + ((TopIcDetail) topics.get(position)).getVirtualClick();
                topicHolder.readText.setText(read + "阅读");
                topicHolder.commentText.setText(((TopIcDetail) topics.get(position)).getComment() + "");
            }
        }

    }

    /**
     * 点赞
     *
     * @param item
     * @param position
     */
    public final void likeTopic(TopIcDetail item, int position) {
        // Set before the request is built, so taps on any row send nothing more until onFinish
        // runs.
        loading = true;
        CircleApi circleApi = RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class);
        circleApi.likeTheme(item.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        // Clears the adapter-wide flag so the next like tap is accepted.
                        HotTopIcListAdapter.setLoading(HotTopIcListAdapter.this, false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        // On code 200 the item is marked liked and its real like count raised by
                        // one before the partial rebind. For example, likes 3 and virtual likes 10
                        // display 13 before and 14 after. Other codes only show the server
                        // message.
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

    /**
     * 取消点赞
     *
     * @param item
     * @param position
     */
    public final void unlikeTopic(TopIcDetail item, int position) {
        loading = true;
        CircleApi circleApi = RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class);
        circleApi.cancelThemeLike(item.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        HotTopIcListAdapter.setLoading(HotTopIcListAdapter.this, false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            // Reverses likeTopic: the flag returns to 0 and the real count drops
                            // by one, so in the same example the display goes from 14 back to 13.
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
     * Splits on commas without trimming. The result is a fixed-size or empty immutable list, so
     * callers must not add to it.
     */
    public final List<String> splitImages(String img) {

        List<String> images;
        if (img == null || img.isEmpty()) {
            images = Collections.emptyList();
        } else {
            images = Arrays.asList(img.split(","));
        }
        return images;
    }

    /**
     * Holds every view of item_topic that a bind or payload update touches, looked up once per
     * inflated row.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public BaseImageView moreButton;
        public TextView nicknameText;
        public TextView timeLocationText;
        public ExpandableTextView contentText;
        public RecyclerView picList;
        public TextView circleNameText;
        public TextView readText;
        public TextView shareText;
        public TextView zanText;
        public TextView commentText;
        public LinearLayout commentLayout;
        public LinearLayout zanLayout;
        public BaseImageView zanIcon;
        public LinearLayout circleLayout;
        public BaseImageView labelIcon;
        public LinearLayout shareLayout;
        public LinearLayout articleShareLayout;
        public CornerImageView shareCover;
        public TextView shareTitle;


        public TopicViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.civ_header);
            moreButton = view.findViewById(R.id.iv_more);
            nicknameText = view.findViewById(R.id.tv_nickname);
            timeLocationText = view.findViewById(R.id.tv_time_location);
            contentText = view.findViewById(R.id.tv_content);
            picList = view.findViewById(R.id.rv);
            circleNameText = view.findViewById(R.id.tv_circle_name);
            readText = view.findViewById(R.id.tv_read);
            shareText = view.findViewById(R.id.tv_share);
            zanText = view.findViewById(R.id.tv_zan);
            commentText = view.findViewById(R.id.tv_comment);
            commentLayout = view.findViewById(R.id.ll_comment);
            zanLayout = view.findViewById(R.id.ll_zan);
            zanIcon = view.findViewById(R.id.biv_zan);
            circleLayout = view.findViewById(R.id.ll_circle);
            labelIcon = view.findViewById(R.id.biv_lable);
            shareLayout = view.findViewById(R.id.ll_share);
            articleShareLayout = view.findViewById(R.id.ll_article_share);
            shareCover = view.findViewById(R.id.civ_share_cover);
            shareTitle = view.findViewById(R.id.tv_share_title);

        }
    }

    /**
     * 跳转话题详情
     *
     * @param item
     */
    public final void openTopicDetail(TopIcDetail item, int position, View v) {
        // The listener is stored before the activity starts, so counts changed on the detail
        // screen reach updateNumbers with this row's item and position. The theme id sent is read
        // from topics at that position.
        TopicDetailActivity.setNumberChangeListener((clicks, virtualClicks, comments) -> updateNumbers(item, position, clicks, virtualClicks, comments));
        activity.startActivity(new Intent(activity, TopicDetailActivity.class).putExtra("themeId", ((TopIcDetail) topics.get(position)).getId()));
    }

    /**
     * Overwrites the read, virtual read and comment counts with the reported values, then rebinds
     * only those texts through the "updateNumber" payload.
     */
    public final void updateNumbers(TopIcDetail item, int position, int click, int virtualClick, int comment) {
        item.setClick(click);
        item.setVirtualClick(virtualClick);
        item.setComment(comment);
        notifyItemChanged(position, "updateNumber");
    }

    /**
     * 跳转话题详情
     */
    public final void openTopicDetailAt(int position) {
        activity.startActivity(new Intent(activity, TopicDetailActivity.class).putExtra("themeId", ((TopIcDetail) topics.get(position)).getId()));
    }

    public void setClickListener(OnShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 查看更多评论
     *
     * @param item
     * @param position
     * @param v
     */
    public final void showMoreDialog(TopIcDetail item, int position, View v) {

        // Registers a listener built from this adapter, the item and its position on the shared
        // dialog instance before showing the comment list.
        CommentListDialog.getInstance().setNumberChangeListener(new NumberChangeListener(this, item, position));

        CommentListDialog.getInstance().showCommentList(activity, (TopIcDetail) topics.get(position));

    }

    /**
     * 点赞、取消点赞
     *
     * @param item
     * @param position
     * @param v
     */
    public final void onLikeClick(TopIcDetail item, int position, View v) {
        // Liked 0 sends a like, 1 an unlike, and any other value nothing. While loading is true
        // taps are ignored, so the flag is changed only by a finished request's callback.
        if (item.getLiked() == 0 && !loading) {//未点赞
            likeTopic(item, position);
        }
        if (item.getLiked() == 1 && !loading) {//已点赞
            unlikeTopic(item, position);
        }
    }

    /**
     * 跳转圈子
     *
     * @param v
     */

    public final void openCircle(TopIcDetail item, View v) {
        // Opens the circle screen with only the topic's circle id, under the same "data" extra the
        // circle adapters use.
        CircleDetailData data = new CircleDetailData();
        data.setCircleId(item.getCircleId());
        activity.startActivity(new Intent(activity, CircleDetailActivity2.class).putExtra("data", data));

    }

    /**
     * 分享
     *
     * @param item
     * @param v
     */

    public final void onShareClick(TopIcDetail item, View v) {
        // Sharing is left entirely to the registered listener.
        if (clickListener != null) {
            clickListener.onShare(item);
        }
    }

    /**
     * 举报-编辑
     *
     * @param item
     * @param v
     */

    public final void reportTopic(TopIcDetail item, View v) {

        // Builds a report controller with fixed arguments and opens its dialog for this topic's
        // id, passing null as the second argument.
        ReportController reportDialog = new ReportController(activity, 5, "1663225440690");
        reportDialog.showReportDialog(item.getId(), null);

    }

    /**
     * 打开文章详情
     */

    public final void openArticle(TopIcDetail item, int position, View v) {

        // Hands the article id and the topic's article column value to Router.openArticle.
        Router.openArticle(item.getArticleId(), ((TopIcDetail) topics.get(position)).getArticleDivcol(), activity);

    }

    /**
     * Implemented by the host to share a topic; registered through setClickListener.
     */
    public interface OnShareClickListener {
        void onShare(TopIcDetail item);
    }


}
