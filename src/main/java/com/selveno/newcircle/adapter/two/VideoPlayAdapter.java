/*
 * Binds a feed of video posts to RecyclerView rows. Each row holds a player, author info, like,
 * comment, share and follow controls, a violation notice and an auto-scrolling strip of goods and
 * events. A full bind fills a row from its TopIcDetailNew and caches the holder in holders by
 * position. Later changes arrive as string payloads through notifyItemChanged and touch only the
 * affected views. Like, follow and delete requests go through CircleApi, update the shared item on
 * success and then send the matching payload or removal. The horizontal flag decides which control
 * panel each player gets.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chooser.CommentSheet;
import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.CircleActivity;
import com.selveno.newcircle.bean.DeleteWork;
import com.selveno.newcircle.bean.GoodAndActivity;
import com.selveno.newcircle.bean.Goods;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.dialog.two.TipDialog;
import com.selveno.newcircle.view.ScaleRelativeLayout;
import com.selveno.newcircle.view.two.BottomView;
import com.selveno.newcircle.view.two.HorizontalBottomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.PlayerManager;
import util.DensityUtil;
import image.ImageLoader;
import background.IoScheduler;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {

    /**
     * Backing list passed in by the caller. getData returns this same reference and deleteWork
     * removes from it directly, so the caller's list changes too.
     */
    public final List<TopIcDetailNew> items;
    /**
     * Last holder bound at each adapter position. Entries are overwritten on rebind and never
     * removed, so a stored holder may since have been reused for another row. That is why playAt
     * compares getAdapterPosition before starting playback.
     */
    public final Map<Integer, ViewHolder> holders = new HashMap<>();
    /**
     * Receives share, follow-change, panel and close events. Every call site checks it for null
     * first, so leaving it unset just drops those events.
     */
    public ItemActionListener clickCallback;
    public CommentListener commentListener;
    /**
     * Chooses the panel type for newly created panels: HorizontalBottomView when true, BottomView
     * otherwise. When true, comment, show and say taps go to onPanelAction instead of the comment
     * sheet.
     */
    public boolean horizontal=false;
    /**
     * Row that should be playing; the constructor sets -1 for none. A full bind of this row starts
     * the player when the PlayerManager for playerTag is not already playing.
     */
    public int playingPosition;
    public final String playerTag;
    public final Context context;
    /**
     * One flag for the whole adapter, not per item. While any like or unlike request is pending,
     * like taps and double taps on every row are ignored. The request's onFinish clears it.
     */
    public boolean requestingLike=false;
    /**
     * Id of the logged-in user, filled only when UserSave returns a user and ConnectorData reports
     * a login. Rows whose author id equals it hide the follow button.
     */
    public String currentUserId="";
    /**
     * viewWidth and topOffset come from setSizes; scrollOffset and scrollRange come from
     * onScrollChanged. All four feed the top margin of the horizontal-screen button under the
     * "visible" payload.
     */
    public int viewWidth;
    public int topOffset;
    public int scrollOffset;
    public int scrollRange;

    public VideoPlayAdapter(List<TopIcDetailNew> items, String playerTag, Context context) {
        this.items = items;
        this.playingPosition = -1;
        this.playerTag = playerTag;
        this.context=context;
        User user= UserSave.getUser(context);
        if(user!=null&& ConnectorData.isLoggedIn(context)){
            currentUserId=user.getId();
        }
    }

    /**
     * Stores the first argument in viewWidth and the second in topOffset. Call it before any
     * "visible" payload is applied, because that margin formula reads both fields.
     */
    public void setSizes(int viewHeight,int viewTop){
        this.viewWidth=viewHeight;
        this.topOffset=viewTop;
    }

    /**
     * Records the target row first, so a later full bind of it can start playback even when no
     * matching holder is cached now. If a holder is cached and still bound to that position, it
     * loads that item's video and starts at once.
     */
    public void playAt(int position) {
        playingPosition = position;

        ViewHolder holder = holders.get(position);
        if (holder != null && holder.getAdapterPosition() == position) {
            holder.player.setUp(items.get(position).getVideo());
            holder.player.start();
        }
    }

    /**
     * Saves the scroll values, then toggles the horizontal-screen button through a payload. Below
     * the range the button is hidden. At or beyond it, the "visible" branch shows the button and
     * recomputes its margin from the values saved here.
     */
    public void onScrollChanged(int scrollY,int scrollHeight,int position){
        scrollOffset=scrollY;
        scrollRange=scrollHeight;
        if(scrollY<scrollHeight) {
            notifyItemChanged(position, "gone");
        }else {
            notifyItemChanged(position, "visible");
        }
    }

    public List<TopIcDetailNew> getData() {
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_play_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Applies a named partial update without rebinding the whole row, and an empty payload list
     * falls through to the full bind. Each known action string is checked on its own, so an
     * unknown string changes nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Several notifyItemChanged payloads merged before the next layout pass are applied one
        // at a time, in the order they were sent.
        if (payloads.size() > 1) {
            for (Object payload : payloads) {
                onBindViewHolder(holder, position, Collections.singletonList(payload));
            }
            return;
        }
        String action = payloads.get(0).toString();

        if (action.equals("gone")) {
            holder.horizontalScreenBtn.setVisibility(View.GONE);
        }
        if(action.equals("visible")){
            holder.horizontalScreenBtn.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.horizontalScreenBtn.getLayoutParams();
            // Example: topOffset 400, scrollRange 300, viewWidth 1000 and scrollOffset 600 give
            // 200 + 300000/1200 = 200 + 250 = 450 px, plus 10 dp. Integer division truncates the
            // middle term.
            layoutParams.topMargin = topOffset/2+scrollRange*viewWidth/(scrollOffset*2)+DensityUtil.dp2px(context,10f);
            holder.horizontalScreenBtn.setLayoutParams(layoutParams);

            // 横屏按钮与内容区重叠时隐藏
            holder.horizontalScreenBtn.post(()->{
                if(holder.content!=null){
                    if(holder.horizontalScreenBtn.getBottom()>holder.content.getTop()) {
                        holder.horizontalScreenBtn.setVisibility(View.GONE);
                    }else
                        holder.horizontalScreenBtn.setVisibility(View.VISIBLE);
                }
            });
        }
        if (action.equals("updateZanNumber")) {
            TopIcDetailNew itemUpdate = items.get(position);
            // The shown count is real plus virtual likes, and zero shows an empty label. Example:
            // 5 likes and 10 virtual likes show 15. After a successful like raises likes to 6, the
            // label shows 16.
            int number=itemUpdate. getLikes()+itemUpdate.getVirtualLikes();
            holder.likeCount.setText(number>0?number+"":"");
            // Liked values other than 0 and 1 leave the icon unchanged here, because each value
            // has its own check.
            if(itemUpdate.getLiked()==0){
                holder.zanIcon.setImageResource(R.mipmap.like_no);
                ImageViewCompat.setImageTintList(holder.zanIcon, ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
            }
            if(itemUpdate.getLiked()==1){
                holder.zanIcon.setImageResource(R.mipmap.like_yes);
                ImageViewCompat.setImageTintList(holder.zanIcon, ColorStateList.valueOf(Color.parseColor("#E13844")));
            }
        }
        if (action.equals("updateFollow")) {
            TopIcDetailNew item = items.get(position);
            // Only isFollowed 0 or 1 changes the button; any other value keeps its current look.
            if(item.getIsFollowed()==0) {
                holder.followText.setText("关注");
                holder.followText.setTextColor(Color.WHITE);
                holder.followText.setBackgroundResource(R.drawable.shape_no_follow);
            }
            if(item.getIsFollowed()==1) {
                holder.followText.setText("已关注");
                holder.followText.setTextColor(Color.WHITE);
                holder.followText.setBackgroundResource(R.drawable.shape_yes_follow);
            }
        }
        if(action.equals("dismisprogress")){
           // The seek bar is toggled only when the player's panel is a BottomView. With other
           // panel types, dismisprogress and showprogress do nothing.
           AbsControlPanel panel= holder.player.getControlPanel();
            if(panel instanceof BottomView){
                BottomView bottomView=(BottomView)panel;
                bottomView.setSeekBarVisibility(View.INVISIBLE);
            }
        }
        if(action.equals("showprogress")){
            AbsControlPanel panel= holder.player.getControlPanel();
            if(panel instanceof BottomView){
                BottomView bottomView=(BottomView)panel;
                bottomView.setSeekBarVisibility(View.VISIBLE);
            }
        }
        // showlayout sets the screen button visible without consulting the saved scroll values.
        if(action.equals("showlayout")){
            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.showBtn.setVisibility(View.VISIBLE);
            holder.horizontalScreenBtn.setVisibility(View.VISIBLE);
            holder.activityList.setVisibility(View.VISIBLE);
        }
        // The bottom bar and show button become INVISIBLE and keep their space. The screen button
        // and the activity strip collapse as GONE.
        if(action.equals("dismislayout")){
            holder.bottomBar.setVisibility(View.INVISIBLE);
            holder.showBtn.setVisibility(View.INVISIBLE);
            holder.horizontalScreenBtn.setVisibility(View.GONE);
            holder.activityList.setVisibility(View.GONE);
        }
    }

    /**
     * Picks or reuses the player's control panel and starts playback if this row is
     * playingPosition. It then caches the holder and fills author, counts, like and follow state,
     * the strip, click handlers and the violation bar. Click lambdas capture this position, which
     * is why deleteWork rebinds the rows that shift.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TopIcDetailNew item = items.get(position);
        AbsControlPanel  panel= holder.player.getControlPanel();
        boolean requireHorizontal = horizontal;
        // An existing HorizontalBottomView is kept when horizontal is set. In vertical mode an
        // existing BottomView is kept, and its double-click callback is re-pointed at this item
        // and position, since a recycled holder carries the previous row's callback. Any other
        // combination gets a fresh panel from createControlPanel.
        if (!(panel instanceof HorizontalBottomView) || !requireHorizontal) {
            if ((panel instanceof BottomView) && !requireHorizontal) {
                ((BottomView) panel).setOnDoubleClickCallBack(() -> onBottomDoubleClick(item, position));
            } else {
                holder.player.setControlPanel(createControlPanel(item, position));
            }
        }
        holder.player.setName(playerTag);
        if (playingPosition == position) {
            // setUp is skipped when the player for playerTag is already playing, so rebinding the
            // playing row does not reload its video.
            if(!PlayerManager.getInstance(playerTag).isPlaying()){
                holder.player.setUp(items.get(position).getVideo());
                PlayerManager.getInstance(playerTag).setAutoStart(true);
                holder.player.start();
            }
        }
        // Cached after the player setup, so playAt and refreshControlPanel can reach this holder
        // by its position.
        holders.put(position, holder);

            ImageLoader.loadWithPlaceholder(context, item.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);

        holder.avatar.setOnClickListener( v->openUserHome(item, v));
        holder.nickname.setText(item.getUserName());
        holder.titleText.setText(item.getTitle());
        holder.shareText.setText("");
        //分享
        holder.shareBtn.setOnClickListener( v->onShareClick(item, v));
        int number=item.getLikes()+item.getVirtualLikes();
        holder.likeCount.setText(number>0?""+number:"");

        holder.commentCount.setText(item.getComment()>0?""+item.getComment():"");

        // Here any liked value other than 1 shows the unliked icon, whereas the payload branch
        // handles only 0 and 1.
        if(item.getLiked()==1){
            holder.zanIcon.setImageResource(R.mipmap.like_yes);
            ImageViewCompat.setImageTintList(holder.zanIcon, ColorStateList.valueOf(Color.parseColor("#E13844")));
        }else {
            holder.zanIcon.setImageResource(R.mipmap.like_no);
            ImageViewCompat.setImageTintList(holder.zanIcon, ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
        }
        holder.zanBtn.setOnClickListener( v->onZanClick(item, position, v));
        // The follow button stays laid out as INVISIBLE on the viewer's own posts, so the row
        // keeps its layout.
        if(currentUserId.equals(item.getUserId())){
            holder.followText.setVisibility(View.INVISIBLE);
        }
        else {
            holder.followText.setVisibility(View.VISIBLE);
        }
        // Any isFollowed value other than 0 shows the followed state.
        if(item.getIsFollowed()==0){
            holder.followText.setText("关注");
            holder.followText.setTextColor(Color.WHITE);
            holder.followText.setBackgroundResource(R.drawable.shape_no_follow);
        }else {
            holder.followText.setText("已关注");
            holder.followText.setTextColor(Color.WHITE);
            holder.followText.setBackgroundResource(R.drawable.shape_yes_follow);
        }


        holder.followText.setOnClickListener( v->onFollowClick(item, position, v));

        // The strip holds the goods entry first, then the event entry. An empty list hides the
        // strip and cancels any auto-scroll left over from the holder's previous row.
        final List<GoodAndActivity> goodAndActivityList = buildActivityList(item);
        if (goodAndActivityList.isEmpty()) {
            holder.activityList.setVisibility(View.GONE);
            holder.stopAutoScroll();
        } else {
            holder.activityList.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every bind. The spacing decoration is
            // added only when none is present, so repeated binds do not stack decorations.
            holder.activityList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            if (holder.activityList.getItemDecorationCount() == 0) {
                holder.activityList.addItemDecoration(new HoriSpaceItemDecoration(8));
            }
            VideoGoodAndActivityListAdapter goodAndActivityListAdapter = new VideoGoodAndActivityListAdapter(context, goodAndActivityList);
            holder.activityList.setAdapter(goodAndActivityListAdapter);
            // startAutoScroll resets the index to 0 and restarts the 2-second timer for this row's
            // list.
            holder.startAutoScroll(goodAndActivityList);
        }

        holder.sayHint.setOnClickListener(v-> onSayClick(item, position, holder, v));
        holder.showBtn.setOnClickListener(v-> onShowClick(item, position, holder, v));
        holder.commentBtn.setOnClickListener( v->onCommentClick(item, position, holder, v));
        holder.horizontalScreenBtn.setOnClickListener(v-> onCloseClick(holder, v));

        // Shown when auditStatus is 2, or when neither auditStatus nor reviewStatus is 1.
        // Examples: audit 0 with review 0 shows it, audit 1 hides it, audit 0 with review 1 hides
        // it, and audit 2 with review 1 shows it. The same test blocks likes and sheet taps in the
        // handlers below.
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            holder.violationBar.setVisibility(View.VISIBLE);
            holder.reasonText.setText(item.getViolateReasonBrief());
        } else {
            holder.violationBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads horizontal at call time. Panels created before a setHorizontal call keep their type
     * until refreshControlPanel or a bind replaces them.
     */
    public final AbsControlPanel createControlPanel(TopIcDetailNew item, int position){
        AbsControlPanel panel;
        if (horizontal) {
            panel = createHorizontalPanel(item, position);
        } else {
            panel = createBottomPanel(item, position);
        }
        return panel;
    }

    /**
     * Turns the item's goods into a type 1 entry with discount price and sold count as strings.
     * The event becomes a type 2 entry without price or count. Null parts are skipped, so the list
     * has zero, one or two entries.
     */
    public final List<GoodAndActivity> buildActivityList(final TopIcDetailNew item) {
        List<GoodAndActivity> goodAndActivityList = new ArrayList<>();
        Goods goods = item.getGoods();
        if (goods != null) {
            GoodAndActivity goodAndActivity = new GoodAndActivity();
            goodAndActivity.setId(goods.getId());
            goodAndActivity.setCover(goods.getImage());
            goodAndActivity.setName(goods.getName());
            goodAndActivity.setType(1);
            goodAndActivity.setPrice(goods.getDiscountPrice() + "");
            goodAndActivity.setNumber(goods.getSoldInventory() + "");
            goodAndActivityList.add(goodAndActivity);
        }
        CircleActivity circleActivity = item.getCircleActivity();
        if (circleActivity != null) {
            GoodAndActivity goodAndActivity = new GoodAndActivity();
            goodAndActivity.setId(circleActivity.getId());
            goodAndActivity.setCover(circleActivity.getImage());
            goodAndActivity.setName(circleActivity.getName());
            goodAndActivity.setType(2);
            goodAndActivityList.add(goodAndActivity);
        }
        return goodAndActivityList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stops the strip timer so a recycled holder does not keep scrolling an old list. The holders
     * map still refers to this holder until its position is bound again.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.stopAutoScroll();
    }

    public void setClickCallBackListener(ItemActionListener listener) {
        clickCallback = listener;
    }

    /**
     * Both branches rebuild the panel for every position from 0 to getItemCount()-1, and positions
     * without a cached holder are skipped. The flag is set before the loop because
     * createControlPanel reads it.
     */
    public void setHorizontal(boolean value) {
        horizontal = value;

        if(value){
            for(int i=0;i<getItemCount();i++) {
                refreshControlPanel(i);
            }
        }
        else {
            for(int i=0;i<getItemCount();i++) {
                refreshControlPanel(i);
            }
        }
    }

    /**
     * Replaces the panel even if it already matches the mode. Each cached row gets a new panel
     * bound to the item now at that position.
     */
    private void refreshControlPanel(int pos) {
        ViewHolder holder = holders.get(pos);
        if (holder == null) {
            return;
        }

        TopIcDetailNew item = items.get(pos);
        AbsControlPanel panel;
        panel= createControlPanel(item, pos);
        holder.player.setControlPanel(panel);
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontalListener(CommentListener listener) {
        commentListener = listener;
    }

    /**
     * Vertical panel whose double tap runs the like toggle for this item and position.
     */
    public final BottomView createBottomPanel(final TopIcDetailNew item, final int position) {
        BottomView bottomView = new BottomView(context, playerTag);
        bottomView.setOnDoubleClickCallBack(() -> onBottomDoubleClick(item, position));
        return bottomView;
    }

    /**
     * Landscape panel. Comments typed in it go to commentListener.onCommentSent, and its back
     * action sends this item to onContentAction. Close does nothing here, and a double tap runs
     * the like toggle.
     */
    public final HorizontalBottomView createHorizontalPanel(final TopIcDetailNew item, final int position) {
        HorizontalBottomView horizontalBottomView = new HorizontalBottomView(context, playerTag);
        horizontalBottomView.setCommentListener(comment -> {
            dispatchComment(comment);
        });
        horizontalBottomView.setCallback(new AbsControlPanel.BackListener() {
            @Override
            public void onBack() {
                if (commentListener != null) {
                    commentListener.onContentAction(item);
                }
            }

            @Override
            public void onClose() {

            }
        });
        horizontalBottomView.setOnDoubleClickCallBack(() -> onHorizontalDoubleClick(item, position));
        return horizontalBottomView;
    }

    /**
     * The comment is dropped when no CommentListener has been set.
     */
    public final void dispatchComment(final Article comment) {
        if (commentListener != null) {
            commentListener.onCommentSent(comment);
        }
    }

    /**
     * Opens the home page of the post's author through MyHomePageActivity.launch, using the item's
     * user id.
     */
    public final void openUserHome(final TopIcDetailNew item, final View v) {
        MyHomePageActivity.launch(context, item.getUserId());

    }

    private void onShareClick(final TopIcDetailNew item, final View v) {
        if (clickCallback != null) {
            clickCallback.onShareClicked(item);
        }
    }

    /**
     * Blocked posts show the violation reason in a TipDialog instead. Otherwise the two checks
     * below toggle the like. likeVideo sets requestingLike before it returns, so the unlike check
     * that follows fails and one tap sends one request. The liked flag changes only after the
     * server succeeds.
     */
    public final void onZanClick(TopIcDetailNew item, int position, final View v) {
        // 视频审核中不能操作
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            TipDialog  dialog = new TipDialog(context,item.getViolateReasonBrief());
            dialog.show();
            return;
        }
        if(item.getLiked()==0&&!requestingLike) {
            likeVideo(item,position);
        }
        if(item.getLiked()==1&&!requestingLike){
            unlikeVideo(item,position);
        }
    }
    /**
     * 给作品点赞
     */
    private void likeVideo(TopIcDetailNew item,int position) {
        // Set before the request so further like taps on any row are ignored until onFinish clears
        // it.
        requestingLike=true;
        // An empty id is sent when the item has none. The request runs on the IO scheduler and its
        // callbacks on the main scheduler, so the item and the adapter are changed on the main
        // thread.
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .likeTheme(TextUtils.isEmpty(item.getId())?"":item.getId())
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {


                    @Override
                    public void onFinish() {
                        requestingLike=false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        // Only code 200 counts as success; any other code shows the server message
                        // and leaves the item unchanged. On success likes grows by one, and the
                        // payload redraws the count and the icon.
                        if (result.getCode() == 200) {
                            item.setLiked(1);
                            int number=item.getLikes()+1;
                            item.setLikes(number);

                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
    /**
     * Same flow as likeVideo, but it calls cancelThemeLike and marks the item unliked on code 200.
     */
    private void unlikeVideo(TopIcDetailNew item,int position) {
        requestingLike=true;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .cancelThemeLike(TextUtils.isEmpty(item.getId())?"":item.getId())
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {

                    @Override
                    public void onFinish() {
                        requestingLike=false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode() == 200) {
                            item.setLiked(0);
                            // Example: 6 likes with 10 virtual likes become 5 likes, and the label
                            // shows 15.
                            int number=item.getLikes()-1;
                            item.setLikes(number);

                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Same guard and toggle as onZanClick, reached from a double tap on the vertical panel.
     */
    public final void onBottomDoubleClick(TopIcDetailNew item,int position) {
        // 视频审核中不能操作
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            TipDialog  dialog = new TipDialog(context,item.getViolateReasonBrief());
            dialog.show();
            return;
        }
        //双击是点赞
        if(item.getLiked()==0&&!requestingLike) {
            likeVideo(item,position);
        }
        if(item.getLiked()==1&&!requestingLike){
            unlikeVideo(item,position);
        }
    }

    /**
     * Same guard and toggle as onZanClick, reached from a double tap on the landscape panel.
     */
    public final void onHorizontalDoubleClick(TopIcDetailNew item,int position) {
        // 视频审核中不能操作
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            TipDialog  dialog = new TipDialog(context,item.getViolateReasonBrief());
            dialog.show();
            return;
        }
        if(item.getLiked()==0&&!requestingLike) {
            likeVideo(item,position);
        }
        if(item.getLiked()==1&&!requestingLike){
            unlikeVideo(item,position);
        }
    }

    /**
     * Any isFollowed value other than 0 is treated as followed, so the tap sends an unfollow.
     */
    public final void onFollowClick(TopIcDetailNew item, int position, final View v) {
        if(item.getIsFollowed()==0)
            followUser(item,position);
        else
            unfollowUser(item,position);
    }

    /**
     * 关注某人
     */
    public final void followUser(TopIcDetailNew item,int position) {
        // An empty id is sent when the item has none. On code 200 the listener hears "yes" with
        // the author id before the local flag flips. The updateFollow payload then redraws only
        // this row, so other rows by the same author keep their drawn state until rebound.
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .followUser(TextUtils.isEmpty(item.getUserId())?"":item.getUserId())
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode() == 200) {
                            if(clickCallback!=null){
                                clickCallback.onFollowChanged("yes",item.getUserId());
                            }
                            item.setIsFollowed(1);
                            notifyItemChanged(position, "updateFollow");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 取消关注某人
     */
    public final void unfollowUser(TopIcDetailNew item, int position) {
        // Same flow as followUser, with "no" sent to the listener and isFollowed set to 0.
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .unfollowUser(TextUtils.isEmpty(item.getUserId())?"":item.getUserId())
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode() == 200) {
                            if(clickCallback!=null){
                                clickCallback.onFollowChanged("no",item.getUserId());
                            }
                            item.setIsFollowed(0);
                            notifyItemChanged(position, "updateFollow");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Hides the placeholder shown when the sheet opened and brings back the seek bar through the
     * showprogress payload. onSayDone and onShowDone do the same for their buttons.
     */
    public final void onCommentDone(final ViewHolder holder, final int position) {
        holder.placeholder.setVisibility(View.GONE);
        notifyItemChanged(position,"showprogress");
    }

    /**
     * 评论栏
     */
    public final void onCommentClick(final TopIcDetailNew item, final int position, final ViewHolder holder, final View v) {
        // 视频审核中不能操作
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            TipDialog  dialog = new TipDialog(context,item.getViolateReasonBrief());
            dialog.show();
            return;
        }
        // In horizontal mode the host handles the tap through onPanelAction. In vertical mode the
        // seek bar is hidden and the placeholder shown before the sheet opens, and the callback
        // passed to the sheet undoes both. context must be a BaseActivity, or the cast throws
        // ClassCastException.
        if (isHorizontal()) {
            if (clickCallback != null) {
                clickCallback.onPanelAction();
            }
        } else {
            notifyItemChanged(position,"dismisprogress");
            holder.placeholder.setVisibility(View.VISIBLE);
            CommentSheet.getInstance().showCommentSheet((BaseActivity) context, item, () -> {
                onCommentDone(holder, position);
            });
        }
    }

    public final void onSayDone(final ViewHolder holder, final int position) {
        holder.placeholder.setVisibility(View.GONE);
        notifyItemChanged(position,"showprogress");
    }

    public final void onShowDone(final ViewHolder holder, final int position) {
        holder.placeholder.setVisibility(View.GONE);
        notifyItemChanged(position,"showprogress");
    }

    /**
     * Same guard and flow as onCommentClick, finishing through onShowDone.
     */
    public final void onShowClick(final TopIcDetailNew item, final int position, final ViewHolder holder, final View v) {
        // 视频审核中不能操作
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            TipDialog  dialog = new TipDialog(context,item.getViolateReasonBrief());
            dialog.show();
            return;
        }
        if (isHorizontal()) {
            if (clickCallback != null) {
                clickCallback.onPanelAction();
            }
        } else {
            notifyItemChanged(position,"dismisprogress");
            holder.placeholder.setVisibility(View.VISIBLE);
            CommentSheet.getInstance().showCommentSheet((BaseActivity) context, item, () -> {
                onShowDone(holder, position);
            });
        }
    }

    /**
     * Same guard and flow as onCommentClick, finishing through onSayDone.
     */
    public final void onSayClick(final TopIcDetailNew item, final int position, final ViewHolder holder, final View v) {
        // 视频审核中不能操作
        if (item.getAuditStatus() == 2 || (item.getAuditStatus() != 1 && item.getReviewStatus() != 1)) {
            TipDialog  dialog = new TipDialog(context,item.getViolateReasonBrief());
            dialog.show();
            return;
        }
        if (isHorizontal()) {
            if (clickCallback != null) {
                clickCallback.onPanelAction();
            }
        } else {
            notifyItemChanged(position,"dismisprogress");
            holder.placeholder.setVisibility(View.VISIBLE);
            CommentSheet.getInstance().showCommentSheet((BaseActivity) context, item, () -> {
                onSayDone(holder, position);
            });
        }
    }

    /**
     * Hides the screen button at once, then lets the host react through onCloseClicked.
     */
    public final void onCloseClick(final ViewHolder holder, final View v) {
        holder.horizontalScreenBtn.setVisibility(View.GONE);
        if (clickCallback != null) {
            clickCallback.onCloseClicked();
        }
    }

    /**
     * Host callbacks. onFollowChanged receives "yes" after a follow or "no" after an unfollow,
     * together with the author id.
     */
    public interface ItemActionListener {
        void onShareClicked(TopIcDetailNew item);

        void onFollowChanged(String state,String userId);

        void onPanelAction();

        void onCloseClicked();
    }


    /**
     * Host callbacks from the landscape panel: a sent comment, and the back action with its item.
     */
    public interface CommentListener {
        void onCommentSent(final Article comment);

        void onContentAction(TopIcDetailNew item);
    }

    /**
     * Holds the row's views plus the timer state for the goods and event strip. handler and
     * scrollRunnable are set only between startAutoScroll and stopAutoScroll.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public VideoView player;
        public ScaleRelativeLayout placeholder;
        public LinearLayout content;
        public LinearLayout bottomBar;
        public LinearLayout shareBtn;
        public TextView shareText;
        public LinearLayout zanBtn;
        public BaseImageView zanIcon;
        public TextView likeCount;
        public LinearLayout commentBtn;
        public TextView commentCount;
        public TextView sayHint;
        public CircleImageView avatar;
        public TextView nickname;
        public TextView followText;
        public TextView titleText;
        public TextView showBtn;
        public RecyclerView activityList;
        public LinearLayout horizontalScreenBtn;
        public LinearLayout violationBar;
        public TextView reasonText;
        /**
         * Strip index last scrolled to; stopAutoScroll resets it to 0.
         */
        public int scrollIndex = 0;
        public Handler handler;
        public Runnable scrollRunnable;
        /**
         * True while the timer is meant to run. Detaching from the window cancels queued steps but
         * leaves this true, so reattaching can resume.
         */
        public boolean autoScrolling = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            player=itemView.findViewById(R.id.player);
            horizontalScreenBtn=itemView.findViewById(R.id.horizontal_screen_btn);
            placeholder=itemView.findViewById(R.id.srl_placeholder);
            bottomBar=itemView.findViewById(R.id.rl_bottom);
            shareBtn=itemView.findViewById(R.id.ll_share);
            shareText=itemView.findViewById(R.id.tv_share);
            zanBtn=itemView.findViewById(R.id.ll_zan);
            zanIcon=itemView.findViewById(R.id.biv_zan);
            likeCount=itemView.findViewById(R.id.tv_like);
            commentBtn=itemView.findViewById(R.id.ll_comment);
            commentCount=itemView.findViewById(R.id.tv_comment);
            sayHint=itemView.findViewById(R.id.tv_say_something);
            avatar=itemView.findViewById(R.id.iv_avatar);
            nickname=itemView.findViewById(R.id.tv_nickname);
            followText=itemView.findViewById(R.id.tv_follow);
            titleText=itemView.findViewById(R.id.tv_title);
            showBtn=itemView.findViewById(R.id.tv_show);
            activityList=itemView.findViewById(R.id.rv_activity_good);
            // Pauses the timer while the strip is off the window and resumes it on return.
            activityList.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // removeCallbacks runs first so an attach never leaves two copies of the
                    // runnable queued. The resumed timer waits a full 2 seconds before its first
                    // step.
                    if (autoScrolling && handler != null && scrollRunnable != null) {
                        handler.removeCallbacks(scrollRunnable);
                        handler.postDelayed(scrollRunnable, 2000);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (handler != null && scrollRunnable != null) {
                        handler.removeCallbacks(scrollRunnable);
                    }
                }
            });
            content=itemView.findViewById(R.id.ll_content);
            violationBar=itemView.findViewById(R.id.ll_violation);
            reasonText=itemView.findViewById(R.id.tv_reason);
        }
        /**
         * 开始自动滚动
         */
        public void startAutoScroll(List<GoodAndActivity> entries) {
            // Null or empty input just stops any running timer.
            if (entries == null || entries.isEmpty()) {
                stopAutoScroll();
                return;
            }
            // Stopping first cancels the previous list's runnable and resets scrollIndex, so each
            // start begins from the first entry.
            stopAutoScroll();
            autoScrolling = true;
            handler = new Handler(Looper.getMainLooper());
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!autoScrolling) return;
                    final int size = entries.size();
                    if (size == 0) return;

                    // Wraps around: with two entries the index goes 1, 0, 1 and so on, and with
                    // one entry it stays 0.
                    scrollIndex = (scrollIndex + 1) % size;

                    activityList.smoothScrollToPosition(scrollIndex);

                    // The runnable re-posts itself, giving one step every 2000 ms until
                    // stopAutoScroll or a detach removes it.
                    handler.postDelayed(this, 2000);
                }
            };
            handler.postDelayed(scrollRunnable, 2000);
        }


        /**
         * 停止自动滚动
         */
        public void stopAutoScroll() {
            // Cancels any queued step and drops handler and runnable, so the attach listener has
            // nothing to resume.
            autoScrolling = false;
            if (scrollRunnable != null && handler != null) {
                handler.removeCallbacks(scrollRunnable);
            }
            handler = null;
            scrollRunnable = null;
            scrollIndex = 0;
        }
    }

    /**
     * Deletes the post on the server. On code 200 it posts a DeleteWork event, removes the first
     * item with that id and animates the removal. It then rebinds the shifted rows and plays the
     * item at the same index, or at the new last one.
     */
    public void deleteWork(final String workId) {
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .deleteMyTheme(workId)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode() == 200) {
                            DeleteWork deleteWork = new DeleteWork(workId);
                            EventBus.getDefault().post(deleteWork);
                            // Stays -1 when no item matches the id; then only the event is posted.
                            int position = -1;
                            for (int i = 0; i < items.size(); i++) {
                                if (workId.equals(items.get(i).getId())) {
                                    // 找到要删除的item的位置
                                    position = i;
                                    break;
                                }
                            }
                            if (position >= 0 && position < items.size()) {
                                // 从数据源移除
                                items.remove(position);
                                // 通知RecyclerView有一个item被移除了，这将触发删除动画
                                notifyItemRemoved(position);
                                // 通知RecyclerView范围内的items需要重新绑定（位置已经改变）
                                if (position < items.size()) {
                                    // Rows after the removed one moved up, and rebinding them
                                    // refreshes click handlers that captured old positions.
                                    // Example: with 5 items, removing index 2 leaves 4 and rebinds
                                    // positions 2 and 3.
                                    notifyItemRangeChanged(position, items.size() - position);
                                }

                                if (items.size() > 0) {
                                    // Removing the last row moves playback to the new last row.
                                    // Example: with 3 items, removing index 2 leaves a size of 2,
                                    // so position becomes 1.
                                    if (position >= items.size()) {
                                        position = position - 1;
                                    }
                                    if (position >= 0) {
                                        // The shared player for this tag is released and given a
                                        // fresh ExoPlayer before playAt selects the next video.
                                        PlayerManager.getInstance(playerTag).release();
                                        PlayerManager.getInstance(playerTag).setMediaPlayer(new ExoPlayer(context, playerTag));
                                        // If the holder cached under this index is no longer bound
                                        // to it, playAt only records playingPosition. The row then
                                        // starts when it is next fully bound.
                                        playAt(position);
                                    }

                                }
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
