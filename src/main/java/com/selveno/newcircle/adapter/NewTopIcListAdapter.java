/*
 * Binds a list of topic posts into a RecyclerView, each row showing author, time and place,
 * expandable text, a circle label, counters, an optional shared-article card and a nested grid
 * holding images or one video. Full binds set every view and click handler, while the payload
 * overload repaints only the like counter or the read and comment counters when notifyItemChanged
 * is called with "updateZanNumber" or "updateNumber". Like and unlike requests run through
 * Retrofit on the IO scheduler and land on the main thread, where they update the TopIcDetail in
 * items and then send that payload. Both requests share the requesting flag, so onLikeClick starts
 * only one at a time. items and activity must be set before the adapter is attached.
 */
package com.selveno.newcircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;

import com.selveno.bdbase.view.ElementCommonTitle;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.dialog.CommentListSheet;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.entity.VideoObject;
import com.selveno.newcircle.view.ExpandableTextView;

import app.state.AppConfig;

import date.DateFormatter;

import app.events.Router;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import logo.LogoManager;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import background.IoScheduler;

import mainthread.MainScheduler;

import app.toast.ToastUtil;

public class NewTopIcListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by getItemCount and by every bind. Likes, unlikes and count updates change
     * these entries in place, so the same TopIcDetail objects must stay in the list for payload
     * refreshes to show the new values.
     */
    public List<TopIcDetail> items;
    /**
     * True while a like or unlike request is in flight. It is set before subscribing and cleared
     * in the observer's onFinish, and onLikeClick ignores taps while it is set.
     */
    public boolean requesting;


    public interface ClickListener {


    }

    public void setClickListener(ClickListener listener) {


    }

    /**
     * RecyclerView passes the payloads queued by notifyItemChanged here. An empty list means a
     * full rebind. Otherwise the row is repainted from the current TopIcDetail at position, which
     * like, cancelLike and updateCounts have already changed before notifying.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial refresh: only update the counters named by the payload
            if (holder instanceof TopicViewHolder) {
                TopicViewHolder viewHolder = (TopicViewHolder) holder;
                // If RecyclerView merges several pending payloads, only the first one decides what
                // is repainted.
                String payload = payloads.get(0).toString();
                if (payload.equals("updateZanNumber")) {
                    // The shown count is real plus virtual likes, e.g. 12 likes and 30 virtual
                    // likes display as 42.
                    int num = items.get(position).getLikes() + items.get(position).getVirtualLikes();
                    viewHolder.zanCount.setText(num + "");

                    if (items.get(position).getLiked() == 1) {
                        viewHolder.zanIcon.setImageResource(R.mipmap.like_yes);
                    } else {
                        viewHolder.zanIcon.setImageResource(R.mipmap.like_no);

                    }
                }
                if (payload.equals("updateNumber")) {
                    // Follows the same real-plus-virtual rule as the full bind, e.g. 5 clicks and
                    // 95 virtual clicks show "100阅读". The comment count is shown as stored.
                    int readNum = items.get(position).getClick() + items.get(position).getVirtualClick();

                    viewHolder.readCount.setText(readNum + "阅读");
                    viewHolder.commentCount.setText(items.get(position).getComment() + "");

                }
            }

        }
    }

    /**
     * Context for image loading, config lookup, dialogs and starting activities. Every bind and
     * click handler dereferences it.
     */
    public Activity activity;

    /**
     * Returns the layout resource id itself as the view type, which onCreateViewHolder inflates
     * directly. Every position reports the topic layout.
     */
    @Override
    public int getItemViewType(int position) {


        return R.layout.item_topic;


    }

    /**
     * Spacing in pixels passed to SpaceItemDecoration for multi-image grids, and used negated as
     * the grid's outer margins.
     */
    public int itemSpacing;

    /**
     * The view type doubles as the layout to inflate. item_topic gets a TopicViewHolder, and any
     * other id gets a HotTitleViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.item_topic) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        } else {

            return new HotTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
    }

    /**
     * Rebinds every view of a topic row, because a recycled holder still carries the previous
     * topic's text, icons, listeners, decorations and margins. The listeners capture item and the
     * bind-time position, and later callbacks pass that position to notifyItemChanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof NewTopIcListAdapter.TopicViewHolder) {
            NewTopIcListAdapter.TopicViewHolder vh = (NewTopIcListAdapter.TopicViewHolder) holder;
            final TopIcDetail item = items.get(position);
            vh.itemView.setOnClickListener(v -> {
                openDetail(item, position, v);
            });
            vh.content.setOnItemClickListener(() -> {
                openTopic(item);

            });


            ImageLoader.loadWithPlaceholder(activity, item.getUserPhoto(), vh.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            vh.nickname.setText(item.getUserName());
            // Shows the formatted create time alone when no address is set. Otherwise it shows the
            // time and the address joined by a middle dot.
            vh.timeLocation.setText(TextUtils.isEmpty(item.getAddress()) ? new DateFormatter(item.getCreateTime()).format() : (new DateFormatter(item.getCreateTime()).format() + "·" + item.getAddress()));
            vh.content.setOriginalText(item.getContent());
            vh.circleName.setText(item.getCircleName());

            // Swaps the circle label's background, icon tint and text colour when the configured
            // app name equals this value. Other apps keep the layout's styling.
            if (AppConfig.getInstance(activity).getAppName().equals("huludao")) {
                vh.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(vh.labelIcon, ColorStateList.valueOf(Color.parseColor("#296DCE")));
                vh.circleName.setTextColor(Color.parseColor("#296DCE"));
            }


            int readNum = item.getClick() + item.getVirtualClick();
            vh.readCount.setText(readNum + "阅读");
            vh.shareCount.setText(item.getShareCount() + "");
            int zanNum = item.getLikes() + item.getVirtualLikes();

            vh.zanCount.setText(zanNum + "");
            vh.commentCount.setText(item.getComment() + "");
            vh.commentLayout.setOnClickListener(v -> {
                showMoreMenu(item, position, v);
            });
            // A liked value of 1 shows the filled icon. Any other value shows the empty one.
            if (item.getLiked() == 1) {
                vh.zanIcon.setImageResource(R.mipmap.like_yes);
            } else {
                vh.zanIcon.setImageResource(R.mipmap.like_no);

            }
            vh.zanLayout.setOnClickListener(v -> {
                onLikeClick(item, position, v);
            });
            vh.circleLayout.setOnClickListener(v -> {
                openCircle(item, v);
            });
            vh.shareLayout.setOnClickListener(v -> {
                onShareClick(item, v);
            });
            vh.moreButton.setOnClickListener(v -> {
                reportTopic(item, v);

            });


            // The shared-article card appears only when the topic carries an article id, and its
            // cover and title are loaded only in that case.
            if (TextUtils.isEmpty(item.getArticleId())) {
                vh.articleShareLayout.setVisibility(View.GONE);
            } else {
                vh.articleShareLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholder(activity, item.getArticleCovers(), vh.shareCover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                vh.shareTitle.setText(item.getArticleTitle());
            }
            vh.articleShareLayout.setOnClickListener(v -> {
                openArticle(item, v);
            });

            // Clear the spacing and margins set by an earlier bind of this recycled row.
            while (vh.picRecycler.getItemDecorationCount() > 0) {
                vh.picRecycler.removeItemDecorationAt(0);
            }
            // Restores the margins captured in the holder's constructor, undoing the negative
            // margins that a multi-image bind may have set on this view.
            ViewGroup.MarginLayoutParams picParams = (ViewGroup.MarginLayoutParams) vh.picRecycler.getLayoutParams();
            picParams.setMargins(vh.picMargins[0], vh.picMargins[1], vh.picMargins[2], vh.picMargins[3]);
            // The type picks the media area: 0 hides it, 1 shows an image grid, and 2 shows one
            // video.
            int type = item.getType();

            if (type == 0) {

                vh.picRecycler.setVisibility(View.GONE);
            }

            if (type == 1) {

                vh.picRecycler.setVisibility(View.VISIBLE);

                // img is a comma-separated list of image URLs. A null or empty value yields no
                // images.
                List<String> imgList = splitImages(item.getImg());
                GridLayoutManager layout;
                // The column count follows the image count. One image uses one column, 2 to 4
                // images use two columns (so 4 form a 2x2 block), and 5 or more use three. An
                // empty list falls into the two-column branch.
                if (imgList.size() == 1) {
                    layout = new GridLayoutManager(activity, 1);


                } else if (imgList.size() <= 4) {
                    layout = new GridLayoutManager(activity, 2);

                } else {
                    layout = new GridLayoutManager(activity, 3);

                }
                vh.picRecycler.setLayoutManager(layout);
                // Only multi-image grids get spacing. A single image fills the width and keeps the
                // restored margins.
                if (imgList.size() > 1) {
                    vh.picRecycler.addItemDecoration(new SpaceItemDecoration(itemSpacing));
                    // Negative margins cancel the decoration's spacing at the outer edges
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.picRecycler.getLayoutParams();
                    layoutParams.setMargins(-itemSpacing, -itemSpacing, -itemSpacing, -itemSpacing);
                }

                // A new TopicPicAdapter is built on every bind, so the nested grid shows this
                // item's images and none from the recycled row.
                vh.picRecycler.setAdapter(new TopicPicAdapter(activity, imgList));

            }
            if (type == 2) {
                vh.picRecycler.setVisibility(View.VISIBLE);
                // Orientation 0 lays the single video out in one column with TopicHorVideoAdapter.
                // Orientation 1 uses two columns with TopicVerVideoAdapter, so the one cell takes
                // half the width.
                if (item.getVideoOrientation() == 0) {
                    List<VideoObject> videoObjects = new ArrayList<>();
                    videoObjects.add(new VideoObject(item.getVideo(), item.getVideoCover()));
                    GridLayoutManager layout = new GridLayoutManager(activity, 1);
                    vh.picRecycler.setLayoutManager(layout);
                    // The loop above removed every decoration, so the count is zero here and a
                    // zero-width SpaceItemDecoration is added.
                    if (vh.picRecycler.getItemDecorationCount() == 0) {
                        vh.picRecycler.addItemDecoration(new SpaceItemDecoration(0));
                    }

                    vh.picRecycler.setAdapter(new TopicHorVideoAdapter(activity, videoObjects));


                }

                if (item.getVideoOrientation() == 1) {
                    List<VideoObject> videoObjects = new ArrayList<>();
                    videoObjects.add(new VideoObject(item.getVideo(), item.getVideoCover()));
                    GridLayoutManager layout = new GridLayoutManager(activity, 2);
                    vh.picRecycler.setLayoutManager(layout);
                    if (vh.picRecycler.getItemDecorationCount() == 0) {
                        vh.picRecycler.addItemDecoration(new SpaceItemDecoration(0));
                    }

                    vh.picRecycler.setAdapter(new TopicVerVideoAdapter(activity, videoObjects));


                }
            }

        }


    }

    /**
     * Opens the shared article through Router, using the article id and column code stored on the
     * topic.
     */
    public final void openArticle(TopIcDetail topIcDetail, View v) {
        Router.openArticle(topIcDetail.getArticleId(), topIcDetail.getArticleDivcol(), activity);
    }

    /**
     * Builds a fresh ReportController with fixed arguments on each tap. It then shows the report
     * dialog for the topic id, passing null as the second argument.
     */
    public final void reportTopic(TopIcDetail topic, View v) {
        ReportController reportController = new ReportController(activity, 5, "1663225440690");

        reportController.showReportDialog(topic.getId(), null);

    }


    /**
     * Splits on commas without trimming, so "a.jpg, b.jpg" yields "a.jpg" and " b.jpg".
     * String.split drops trailing empty pieces, so "a,b," gives two entries. Arrays.asList returns
     * a fixed-size list and emptyList is immutable, so callers must not add to the result.
     */
    private List<String> splitImages(String imgs) {


        if (imgs == null || imgs.isEmpty()) {
            return Collections.emptyList();
        } else {

            return Arrays.asList(imgs.split(","));
        }

    }

    /**
     * Passes a CircleDetailData holding only the circle id as the "data" extra.
     */
    public final void openCircle(TopIcDetail topic, View view) {
        CircleDetailData data = new CircleDetailData();
        data.setCircleId(topic.getCircleId());

        activity.startActivity(new Intent(activity, CircleDetailActivity2.class).putExtra("data", data));

    }

    /**
     * Unlike openDetail, registers no number-change listener before starting the detail screen.
     */
    public final void openTopic(TopIcDetail topic) {
        activity.startActivity(new Intent(activity, TopicDetailActivity.class).putExtra("themeId", topic.getId()));

    }

    /**
     * Registers a listener through TopicDetailActivity's static setter before starting it. The
     * click, virtual click and comment counts that the detail screen reports then flow back
     * through updateCounts into this row. The listener holds the topic and the position from bind
     * time.
     */
    public final void openDetail(TopIcDetail topic, int position, View v) {
        TopicDetailActivity.setNumberChangeListener((click, virtualClick, comment) -> {
            updateCounts(topic, position, click, virtualClick, comment);
        });
        activity.startActivity(new Intent(activity, TopicDetailActivity.class).putExtra("themeId", topic.getId()));

    }


    public final void onShareClick(TopIcDetail topic, View v) {

    }


    /**
     * On code 200, marks the topic liked and adds one to the real likes locally instead of
     * reloading. It then repaints only the like counter through the updateZanNumber payload. Any
     * other code shows the server message as a toast.
     */
    private void like(TopIcDetail topic, int position) {
        // Set before subscribing, so any tap that arrives before the response is ignored by
        // onLikeClick.
        requesting = true;
        RetrofitFactory.forApp(activity).getRetrofit()
                .create(CircleApi.class)
                .likeTheme(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {

                        requesting = false;
                    }

                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResult(((Result) o));
                    }

                    private void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            topic.setLiked(1);
                            topic.setLikes(topic.getLikes() + 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }


                    }
                });

    }

    /**
     * Mirror of like. On code 200 it clears the liked flag and subtracts one from the real likes,
     * e.g. 10 real plus 5 virtual showing 15 becomes 14.
     */
    private void cancelLike(TopIcDetail topic, int position) {


        requesting = true;
        RetrofitFactory.forApp(activity).getRetrofit()
                .create(CircleApi.class)
                .cancelThemeLike(topic.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {

                        requesting = false;
                    }

                    @Override
                    public void onSuccess(@NonNull Object o) {

                        handleResult(((Result) o));
                    }

                    private void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            topic.setLiked(0);
                            topic.setLikes(topic.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }


                    }
                });

    }

    /**
     * Chooses like or unlike from the current flag. like sets requesting to true before it
     * returns, so the second check fails within the same tap and one tap never both likes and
     * unlikes. Liked values other than 0 or 1 do nothing.
     */
    public final void onLikeClick(TopIcDetail topic, int position, View view) {
        if (topic.getLiked() == 0 && !requesting) {
            like(topic, position);

        }

        if (topic.getLiked() == 1 && !requesting) {
            cancelLike(topic, position);

        }

    }

    /**
     * Opens the shared comment list sheet for the topic at position. Before that, it registers a
     * listener that feeds count changes back through updateCounts.
     */
    public final void showMoreMenu(TopIcDetail topic, int position, View v) {
        CommentListSheet.getInstance().setNumberChangeListener((click, virtualClick, comment) -> {
            updateCounts(topic, position, click, virtualClick, comment);
        });
        CommentListSheet.getInstance().showCommentList(activity, items.get(position));

    }

    /**
     * Overwrites the three counters on the topic object and repaints only the read and comment
     * texts through the updateNumber payload. The like state is left as it was.
     */
    public final void updateCounts(TopIcDetail topic, int position, int click, int virtualClick, int comment) {
        topic.setClick(click);
        topic.setVirtualClick(virtualClick);
        topic.setComment(comment);
        notifyItemChanged(position, "updateNumber");

    }

    /**
     * Dereferences items, so the list must be assigned before the RecyclerView first asks for the
     * count.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row views, looked up once for each inflated view, plus the media grid's margins as
     * inflated.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;


        public TextView nickname;
        public TextView circleName;
        public TextView timeLocation;
        public ExpandableTextView content;
        public RecyclerView picRecycler;
        /**
         * Left, top, right and bottom margins of picRecycler, in that order. Every bind uses them
         * to reset the margins that a multi-image bind overrides.
         */
        public int[] picMargins;
        public TextView readCount;
        public TextView shareCount;
        public TextView zanCount;
        public TextView commentCount;

        public BaseImageView moreButton;
        public LinearLayout commentLayout;

        public BaseImageView zanIcon;
        public LinearLayout circleLayout;

        public BaseImageView labelIcon;
        public LinearLayout zanLayout;
        public LinearLayout shareLayout;
        public LinearLayout articleShareLayout;
        public CornerImageView shareCover;
        public TextView shareTitle;


        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_header);
            moreButton = itemView.findViewById(R.id.iv_more);

            nickname = itemView.findViewById(R.id.tv_nickname);
            timeLocation = itemView.findViewById(R.id.tv_time_location);
            content = itemView.findViewById(R.id.tv_content);
            picRecycler = itemView.findViewById(R.id.rv);
            // Read in the constructor before any bind changes them, so these are the layout's own
            // values.
            ViewGroup.MarginLayoutParams picParams = (ViewGroup.MarginLayoutParams) picRecycler.getLayoutParams();
            picMargins = new int[]{picParams.leftMargin, picParams.topMargin, picParams.rightMargin, picParams.bottomMargin};
            circleName = itemView.findViewById(R.id.tv_circle_name);
            readCount = itemView.findViewById(R.id.tv_read);
            shareCount = itemView.findViewById(R.id.tv_share);
            zanCount = itemView.findViewById(R.id.tv_zan);
            commentCount = itemView.findViewById(R.id.tv_comment);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            zanLayout = itemView.findViewById(R.id.ll_zan);
            zanIcon = itemView.findViewById(R.id.biv_zan);
            circleLayout = itemView.findViewById(R.id.ll_circle);
            labelIcon = itemView.findViewById(R.id.biv_lable);
            shareLayout = itemView.findViewById(R.id.ll_share);
            articleShareLayout = itemView.findViewById(R.id.ll_article_share);
            shareCover = itemView.findViewById(R.id.civ_share_cover);
            shareTitle = itemView.findViewById(R.id.tv_share_title);
        }
    }

    /**
     * Holds a title element and a nested RecyclerView found in the inflated layout.
     */
    public static class HotTitleViewHolder extends RecyclerView.ViewHolder {
        public ElementCommonTitle title;
        public RecyclerView hotRecycler;

        public HotTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ect_title);
            hotRecycler = itemView.findViewById(R.id.rv_hot);
        }
    }


}
