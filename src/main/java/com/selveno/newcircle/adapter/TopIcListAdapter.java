/*
 * Feeds a LoadingRecyclerView with topic entries. Each TopIcDetail with a non-empty hot recommend
 * list becomes a horizontal recommend row, and every other one becomes a full topic card with
 * author, counts, article preview and an image or video grid. Layout ids serve as view types, so
 * getDataViewType picks the layout and onCreateItemViewHolder picks the holder from it. Card taps
 * open detail screens, the comment dialog, a report dialog or an article, or send a like or unlike
 * request. Count changes come back through listeners or request callbacks, are written into the
 * item, and redraw only the affected text through string payloads.
 */
package com.selveno.newcircle.adapter;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.state.AppConfig;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.events.Router;
import app.toast.ToastUtil;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.view.ElementCommonTitle;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.activity.CircleListActivity;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.dialog.CommentListManager;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.entity.VideoObject;
import com.selveno.newcircle.view.ExpandableTextView;

import colors.ColorUtils;

import date.DateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import image.ImageLoader;

public class TopIcListAdapter extends LoadingRecyclerView.LoadingAdapter {
    public TopIcListAdapter(Context context, BaseFragment fragment, List items) {
        super();
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        // The dp3 dimension converted to pixels; it is both the gap of the image grid decoration
        // and the negative margin set around that grid.
        spacing = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp3);
    }

    /**
     * Holder for the recommend row: a common title bar whose more action opens the circle list,
     * and a horizontal list of hot recommendations.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ElementCommonTitle title;
        public RecyclerView hotRecycler;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ect_title);
            hotRecycler = itemView.findViewById(R.id.rv_hot);
        }
    }

    /**
     * Holder for a topic card; every view is looked up once here, so binds only set content and
     * listeners.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExpandableTextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_header);
            moreButton = itemView.findViewById(R.id.iv_more);
            nickname = itemView.findViewById(R.id.tv_nickname);
            timeLocation = itemView.findViewById(R.id.tv_time_location);
            content = itemView.findViewById(R.id.tv_content);
            picRecycler = itemView.findViewById(R.id.rv);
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
            articleCover = itemView.findViewById(R.id.civ_share_cover);
            articleTitle = itemView.findViewById(R.id.tv_share_title);
        }

        public CircleImageView avatar;

        public TextView nickname;
        public TextView timeLocation;

        public RecyclerView picRecycler;
        public LinearLayout commentLayout;
        public LinearLayout shareLayout;

        public BaseImageView zanIcon;
        public LinearLayout zanLayout;
        public LinearLayout circleLayout;
        public BaseImageView moreButton;
        public LinearLayout articleShareLayout;
        public TextView articleTitle;
        public CornerImageView articleCover;

        public BaseImageView labelIcon;
        public TextView readCount;
        public TextView shareCount;
        public TextView zanCount;
        public TextView commentCount;
        public TextView circleName;
    }

    /**
     * Receives the topic whose share area was tapped; it is set through setClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(TopIcDetail topIcDetail);
    }


    public final Context context;
    public final BaseFragment fragment;
    public final List items;
    /**
     * True while a like or unlike request is in flight. It is set before the request and cleared
     * in the observer's onFinish, so while it is set, taps on every card's like area are ignored.
     */
    public boolean liking = false;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Mirrors getDataViewType: item_topic gets a topic card holder, and any other type gets a
        // recommend holder.
        if (viewType == R.layout.item_topic) {
            return new ItemViewHolder(itemView);
        } else {
            return new RecommendViewHolder(itemView);
        }
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    // the layout id doubles as the view type
    @Override
    public int getLayoutId(int viewType) {
        return viewType;
    }

    @Override
    public int getDataViewType(int position) {
        // A non-null, non-empty hot recommend list selects the recommend row; null or empty
        // selects the topic card.
        if (((TopIcDetail) items.get(position)).getHotRecommendList() != null &&
                !((TopIcDetail) items.get(position)).getHotRecommendList().isEmpty()) {
            return R.layout.item_recommend;
        } else {
            return R.layout.item_topic;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder)holder;
            TopIcDetail item = (TopIcDetail) items.get(position);
            // A tap on the whole card opens the detail screen with a count listener, while a tap
            // on the expandable text opens it through openTopicDetail without one.
            vh.itemView.setOnClickListener(view -> openDetail(item, position, view));
            vh.content.setOnItemClickListener(() -> openTopicDetail(item));

            ImageLoader.loadWithPlaceholder(context, item.getUserPhoto(), vh.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            vh.nickname.setText(item.getUserName());
            // Shows the formatted creation time alone when the address is empty; otherwise it
            // shows the time, a middle dot and the address.
            vh.timeLocation.setText(TextUtils.isEmpty(item.getAddress()) ?
                    (new DateFormatter(item.getCreateTime()).format()) : (new DateFormatter(item.getCreateTime()).format() + "·" +  item.getAddress()));
            vh.content.setOriginalText(item.getContent());
            vh.circleName.setText(item.getCircleName());
            // When the configured app name equals "huludao", the circle tag gets an alternate
            // background and a fixed blue tint on its icon and text.
            if (AppConfig.getInstance(context).getAppName().equals("huludao")) {
                vh.circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
                ImageViewCompat.setImageTintList(vh.labelIcon, ColorStateList.valueOf(Color.parseColor("#296DCE")));
                vh.circleName.setTextColor(Color.parseColor("#296DCE"));
            }

            // Displayed counts add the virtual numbers to the real ones; for example, 120 clicks
            // plus 30 virtual gives "150阅读", and likes are summed the same way.
            int readCount = item.getClick() + item.getVirtualClick();
            vh.readCount.setText(readCount + "阅读");
            vh.shareCount.setText(item.getShareCount() + "");
            int zanCount = item.getLikes() + item.getVirtualLikes();
            vh.zanCount.setText(zanCount + "");
            vh.commentCount.setText(item.getComment() + "");
            // The comment area opens the comment dialog, which reports changed counts back through
            // updateCounts.
            vh.commentLayout.setOnClickListener(view -> showOperateDialog(item, position, view));

            // Clears any tint a payload rebind put on the icon, so a full bind relies on the liked
            // or not-liked image alone.
            ImageViewCompat.setImageTintList(vh.zanIcon, null);
            if (item.getLiked() == 1) {
                vh.zanIcon.setImageResource(R.mipmap.like_yes);//喜欢图片
            } else {
                vh.zanIcon.setImageResource(R.mipmap.like_no);//不喜欢图片
            }
            vh.zanLayout.setOnClickListener(view -> onZanClick(item, position, view));
            // openCircleDetail rereads the entry at the bound position instead of using item.
            vh.circleLayout.setOnClickListener(view -> openCircleDetail(position, view));
            vh.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
            vh.moreButton.setOnClickListener(view -> onShareClick(item, view));
            // The article preview is visible only when the topic carries an article id; its click
            // listener is set either way.
            if (TextUtils.isEmpty(item.getArticleId())) {
                vh.articleShareLayout.setVisibility(View.GONE);
            } else {
                vh.articleShareLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholder(context, item.getArticleCovers(), vh.articleCover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                vh.articleTitle.setText(item.getArticleTitle());
            }
            vh.articleShareLayout.setOnClickListener(view -> onArticleClick(item, view));

            // Type 0 hides the media list, 1 fills it with images split from getImg, and 2 fills
            // it with one video.
            int type = item.getType();
            if (type == 0) {
                vh.picRecycler.setVisibility(View.GONE);
            } else if (type == 1) {
                vh.picRecycler.setVisibility(View.VISIBLE);
                List list = splitImages(item.getImg());
                GridLayoutManager glm;
                // Column count follows the image count: 1 image gives 1 column, 2 to 4 give 2, and
                // five or more give 3. For example, "a,b,c" splits into 3 URLs and gets 2 columns,
                // and an empty image string gives an empty list that also gets 2 columns.
                if (list.size() == 1) {
                    glm = new GridLayoutManager(context, 1);
                } else if (list.size() <= 4) {
                    glm = new GridLayoutManager(context, 2);
                } else {
                    glm = new GridLayoutManager(context, 3);
                }
                vh.picRecycler.setLayoutManager(glm);
                // Holders are recycled, so the decoration is added only when none exists, and a
                // holder left with one from an earlier multi-image bind drops it for a single
                // image. The margins of minus one spacing on each side match the decoration's
                // spacing, and the cast requires the list's parent to be a FrameLayout.
                if (list.size() > 1) {
                    if (vh.picRecycler.getItemDecorationCount() == 0) {
                        vh.picRecycler.addItemDecoration(new SpaceItemDecoration(spacing));
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.picRecycler.getLayoutParams();
                    params.setMargins(-spacing, -spacing, -spacing, -spacing);
                } else if (vh.picRecycler.getItemDecorationCount() > 0) {
                    vh.picRecycler.removeItemDecorationAt(0);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.picRecycler.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
                vh.picRecycler.setAdapter(new TopicPicAdapter(context, list));
            } else if (type == 2) {
                vh.picRecycler.setVisibility(View.VISIBLE);
                // Video cells use no decoration, so one left from an image bind is removed and the
                // margins are reset.
                if (vh.picRecycler.getItemDecorationCount() > 0) {
                    vh.picRecycler.removeItemDecorationAt(0);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.picRecycler.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
                // Orientation 0 puts the single horizontal-video cell in a one-column grid;
                // orientation 1 uses a two-column grid, so the single vertical-video cell takes
                // half the width.
                if (item.getVideoOrientation() == 0) {
                    List list = new ArrayList();
                    list.add(new VideoObject(item.getVideo(), item.getVideoCover()));
                    GridLayoutManager glm = new GridLayoutManager(context, 1);
                    vh.picRecycler.setLayoutManager(glm);
                    vh.picRecycler.setAdapter(new TopicHorVideoAdapter(context, list));
                } else if (item.getVideoOrientation() == 1) {
                    List list = new ArrayList();
                    list.add(new VideoObject(item.getVideo(), item.getVideoCover()));
                    GridLayoutManager glm = new GridLayoutManager(context, 2);
                    vh.picRecycler.setLayoutManager(glm);
                    vh.picRecycler.setAdapter(new TopicVerVideoAdapter(context, list));
                }
            }
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder vh = (RecommendViewHolder)holder;
            // A new layout manager and a new HotRecommendAdapter are attached on every bind.
            vh.hotRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            HotRecommendAdapter hotRecommendAdapter = new HotRecommendAdapter(context, ((TopIcDetail) items.get(position)).getHotRecommendList());
            vh.hotRecycler.setAdapter(hotRecommendAdapter);
            vh.title.setMoreClick(view -> openCircleList(view));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Without payloads this falls back to the full bind; with payloads only the first one is
        // read, and only topic card holders are updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder vh = (ItemViewHolder)holder;
                String payload = payloads.get(0).toString();
                // Redraws the like count and tints the icon with the theme color when liked, or a
                // fixed grey otherwise, keeping the image from the full bind. For example, 10
                // likes plus 5 virtual shows 15, and 16 after a successful like.
                if (payload.equals("updateZanNumber")) {
                    int zanCount = ((TopIcDetail)items.get(position)).getLikes() + ((TopIcDetail)items.get(position)).getVirtualLikes();
                    vh.zanCount.setText(zanCount + "");
                    if (((TopIcDetail)items.get(position)).getLiked() == 1) {
                        ImageViewCompat.setImageTintList(vh.zanIcon, ColorStateList.valueOf(ColorUtils.getAttrColor(context, com.selveno.bdviews.R.attr.themeColor)));
                    } else {
                        ImageViewCompat.setImageTintList(vh.zanIcon, ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
                    }
                }
                // Redraws the read and comment counts from the values updateCounts wrote into the
                // item.
                if (payload.equals("updateNumber")) {
                    int readCount = ((TopIcDetail)items.get(position)).getClick() + ((TopIcDetail)items.get(position)).getVirtualClick();
                    vh.readCount.setText(readCount + "阅读");
                    vh.commentCount.setText(((TopIcDetail)items.get(position)).getComment() + "");
                }
            }
        }
    }

    /**
     * Splits a comma-separated URL string into a fixed-size list, so "a,b" gives [a, b]; null or
     * empty gives the shared immutable empty list.
     */
    private List splitImages(String imgs) {
        if (imgs != null && !imgs.isEmpty()) {
            return Arrays.asList(imgs.split(","));
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    private void openDetail(TopIcDetail item, int position, View view) {
        // The listener is registered on the detail activity class before the screen starts, so
        // counts it reports are written into this item at the captured position.
        TopicDetailActivity.setNumberChangeListener((click, virtualClick, comment) -> {
            updateCounts(item, position, click, virtualClick, comment);
        });

        context.startActivity(new Intent(context, TopicDetailActivity.class)
                .putExtra("themeId", item.getId()));
    }

    /**
     * Stores the reported counts in the item and asks for a partial rebind with the "updateNumber"
     * payload instead of a full one.
     */
    private void updateCounts(TopIcDetail item, int position, int click, int virtualClick, int comment) {
        item.setClick(click);
        item.setVirtualClick(virtualClick);
        item.setComment(comment);
        notifyItemChanged(position, "updateNumber");
    }

    private void onZanClick(TopIcDetail item, int position, View view) {
        // Sends a like when the item is not liked and an unlike when it is, but only while no
        // request is in flight; the request targets the entry at the bound position.
        if (item.getLiked() == 0 && !liking) {
            like((TopIcDetail)items.get(position), position);
        }
        if (item.getLiked() == 1 && !liking) {
            unlike((TopIcDetail)items.get(position), position);
        }
    }

    private void onShareClick(TopIcDetail item, View view) {
        // Opens a report dialog for the topic id through ReportController.
        new ReportController(context, 5, "1663225440690").
                showReportDialog(item.getId(), null);
    }

    private void onArticleClick(TopIcDetail item, View view) {
        // Passes the article id and the getArticleDivcol value to Router.openArticle.
        Router.openArticle(item.getArticleId(), item.getArticleDivcol(), context);
    }

    /**
     * Subscribes on IoScheduler and observes on MainScheduler, so the item change and
     * notifyItemChanged happen in the observer callbacks. Code 200 marks the item liked and adds
     * one to its real like count before an "updateZanNumber" rebind; any other code shows the
     * server message as a toast.
     */
    private void like(TopIcDetail item, int position) {
        liking = true;
        RetrofitFactory.forApp(context).
                getRetrofit().
                create(CircleApi.class).
                likeTheme(item.getId()).
                subscribeOn(IoScheduler.get()).
                observeOn(MainScheduler.get()).
                subscribe(new ApiObserver(context){
                    @Override
                    public void onFinish() {
                        liking = false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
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
     * Mirrors like: code 200 marks the item not liked and takes one from its real like count, for
     * example 11 back to 10, then rebinds with "updateZanNumber".
     */
    private void unlike(TopIcDetail item, int position) {
        liking = true;
        RetrofitFactory.forApp(context).
                getRetrofit().
                create(CircleApi.class).
                cancelThemeLike(item.getId()).
                subscribeOn(IoScheduler.get()).
                observeOn(MainScheduler.get()).
                subscribe(new ApiObserver(context){
                    @Override
                    public void onFinish() {
                        liking = false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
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
     * Opens the topic detail screen without registering a count listener, so counts changed there
     * are not written back through this path.
     */
    public final void openTopicDetail(TopIcDetail item) {
        context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra("themeId", item.getId()));
    }

    /**
     * Passes a CircleDetailData that holds only the circle id of the entry at the bound position.
     */
    public final void openCircleDetail(int position, View view) {
        CircleDetailData data = new CircleDetailData();
        data.setCircleId(((TopIcDetail)items.get(position)).getCircleId());
        context.startActivity(new Intent(context, CircleDetailActivity2.class).putExtra("data", data));
    }

    public final void openCircleList(View view) {
        CircleListActivity.start(context);
    }

    /**
     * Registers the count listener on the CommentListManager singleton before showing its dialog
     * on the fragment's activity, so comment changes reach updateCounts for this item.
     */
    private void showOperateDialog(TopIcDetail item, int position, View view) {
        CommentListManager.getInstance().setNumberChangeListener((click, virtualClick, comment) ->
                updateCounts(item, position, click, virtualClick, comment));
        CommentListManager.getInstance().showCommentDialog(fragment.getActivity(), item);
    }

    public final int spacing;

    /**
     * Null until setClickListener is called; until then a tap on the share area does nothing.
     */
    public ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
