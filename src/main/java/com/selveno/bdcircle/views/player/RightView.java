/*
 * Drives the side panel of a circle video post. The panel holds the avatar, name, address, text,
 * and the like, comment, collect, delete and follow controls, all bound to one CirclePost through
 * setData. Taps reach onClick and go to a CircleItemActions presenter. Its callbacks update
 * selection state, counters and labels, post EventBus events and report integral missions. Mission
 * configs load asynchronously in init, so rewards are reported only after a list has arrived.
 * setData must run before any tap, because the click handlers and the delete confirmation all read
 * theme.
 */
package com.selveno.bdcircle.views.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.events.Router;
import app.network.ApiClientConfig;
import app.state.AppConfig;
import app.toast.ToastUtil;

import com.selveno.bdcircle.R;
import com.selveno.bdcircle.entity.CirclePost;
import com.selveno.bdcircle.views.CommentReplyView;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdviews.dialog.MyAlertDialog;

import java.text.DecimalFormat;
import java.util.List;

import circleevent.CircleEvent;

import event.ApproveEvent;
import event.FollowEvent;

import presenter.CircleItemActions;

import image.ImageLoader;

import session.IntegralTaskReporter;

import org.greenrobot.eventbus.EventBus;

public class RightView extends LinearLayout implements View.OnClickListener {
    public Context context;
    public CircleItemActions presenter;

    public RelativeLayout likeLayout;
    public TextView likeText;
    public RelativeLayout commentLayout;
    public TextView commentText;
    public RelativeLayout starLayout;
    public RelativeLayout deleteLayout;
    public ImageView starIcon;
    public TextView starText;

    public ImageView headImage;
    public TextView nameText;
    public TextView followText;
    public TextView addressText;
    public TextView contentText;

    public CommentReplyView commentReply = null;
    public CirclePost theme;

    /**
     * Stays null until the like-mission load succeeds, and each element is cast to IntegralConfig
     * when it is reported; followIntegrals works the same way for follow missions.
     */
    public List likeIntegrals;
    public List followIntegrals;

    /**
     * Optional and may be null; it receives the post id after the presenter reports a successful
     * delete.
     */
    public OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDeleted(String id);
    }

    public RightView(Context context) {
        super(context);
        init(context);
    }

    public RightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this method. It inflates the layout into this view, looks up
     * the child views, starts both mission loads and builds the presenter. The layout must contain
     * every id looked up here, because the click listeners at the end are attached to these views
     * directly.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.circle_video_player_right, this, true);
        likeLayout = findViewById(R.id.like);
        likeText = findViewById(R.id.like_txt);
        commentLayout = findViewById(R.id.com);
        commentText = findViewById(R.id.com_txt);
        starLayout = findViewById(R.id.star);
        starIcon = findViewById(R.id.star_img);
        starText = findViewById(R.id.star_txt);
        deleteLayout = findViewById(R.id.del);

        headImage = findViewById(R.id.head_img);
        nameText = findViewById(R.id.name);
        followText = findViewById(R.id.guanzhu);
        addressText = findViewById(R.id.address);
        contentText = findViewById(R.id.content);

        // Errors from either load are ignored, which leaves the matching list null so that no
        // reward is reported for that action.
        MissionRepository repository = new MissionRepository(context);
        // missions rewarded when liking
        repository.loadMissions(8, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List configs) {
                likeIntegrals = configs;
            }

            @Override
            public void error() {

            }
        });

        // missions rewarded when following
        repository.loadMissions(9, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List configs) {
                followIntegrals = configs;
            }

            @Override
            public void error() {

            }
        });

        presenter = new CircleItemActions(context, new CircleItemActions.ActionCallback() {
            @Override
            public void onLike(String circleId, String divcol, boolean like) {
                // Adjusts the count by one locally instead of refetching: with 12 likes and like
                // set to true, theme becomes 13 and the label shows the plain number 13.
                ToastUtil.showToast(like ? "点赞成功" : "取消点赞");
                likeLayout.setSelected(like);
                theme.setMyLike(like ? 1 : 0);
                int likes = theme.getLikes();
                likes = like ? likes + 1 : likes - 1;
                theme.setLikes(likes);
                likeText.setText(String.valueOf(likes));
                EventBus.getDefault().post(new ApproveEvent(circleId, like));

                // Reports every loaded like mission against this post and its divcol; if the list
                // has not loaded, nothing is reported.
                if (likeIntegrals != null && likeIntegrals.size() > 0) {
                    for (Object integral : likeIntegrals) {
                        IntegralConfig config = (IntegralConfig) integral;
                        IntegralTaskReporter.reportIntegral(context, config.getId(), circleId, divcol);
                    }
                }
            }

            @Override
            public void onDelete(String circleId) {
                // Notifies the listener with the id the presenter returned, then posts a
                // CircleEvent built from theme's id for EventBus subscribers.
                ToastUtil.showToast("删除成功");
                if (listener != null) {
                    listener.onDeleted(circleId);
                }
                EventBus.getDefault().post(new CircleEvent(theme.getId()));
            }

            @Override
            public void onFollow(String userId, boolean follow) {
                // The follow event carries the current time. Rewards are reported only when
                // following, not when unfollowing, and they pass the user id with no divcol.
                followText.setText(follow ? "已关注" : "关注");
                followText.setSelected(follow);
                EventBus.getDefault().post(new FollowEvent(userId, System.currentTimeMillis()));

                if (follow && followIntegrals != null) {
                    for (Object item : followIntegrals) {
                        IntegralConfig config = (IntegralConfig) item;
                        IntegralTaskReporter.reportIntegral(context, config.getId(), userId, null);
                    }
                }
            }

            @Override
            public void onCollect(String circleId, boolean star) {
                // Only the selection state changes; no collection count is kept in this view.
                ToastUtil.showToast(star ? "收藏成功" : "取消收藏");
                starLayout.setSelected(star);
            }

            @Override
            public void error(int code, String msg) {
                // Shows the message from the presenter as it is.
                ToastUtil.showToast(msg);
            }
        });

        // All the controls share this view's onClick, which tells them apart by object identity.
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        followText.setOnClickListener(this);
    }

    /**
     * Shortens counts above 1000 to one decimal: 1500 gives "1.5k" and 25000 gives "2.5w". The
     * comparisons are strict, so 10000 gives "10.0k", 1000 stays "1000", and zero or negative
     * values pass through unchanged.
     */
    public final String formatCount(int num) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (num > 10000) {
            return format.format(num / 10000.0) + "w";
        } else if (num > 1000) {
            return format.format(num / 1000.0) + "k";
        }
        return String.valueOf(num);
    }

    @Override
    public void onClick(View v) {
        if (v == likeLayout) {
            // Requests the opposite of the current selection; the view's selected state flips only
            // when the presenter calls back with success.
            presenter.like(theme.getId(), theme.getDivcol(), !likeLayout.isSelected());
        } else if (v == commentLayout) {
            // Commenting needs a login, otherwise the login screen opens. One CommentReplyView is
            // created lazily and reused, and it is retargeted to the current post each time before
            // it is shown.
            if (AppConfig.getInstance(context).isLogin()) {
                if (commentReply == null) {
                    commentReply = new CommentReplyView(context);
                }
                commentReply.setTarget(theme.getId(), theme.getDivcol());
                if (!commentReply.isShowing()) commentReply.show();
            } else {
                Router.openShopLogin(context);
            }
        } else if (v == starLayout) {
            presenter.collect(theme.getId(), theme.getDivcol(), !starLayout.isSelected());
        } else if (v == deleteLayout) {
            // Deletion is confirmed first; only the positive button reaches onDeleteConfirmed, and
            // the cancel action is empty.
            new MyAlertDialog.AlertBuilder(context)
                    .setTitle("提示").setMessage("确定删除该内容？")
                    .setPositiveButton("删除", v1 -> onDeleteConfirmed(v1))
                    .setNegativeButton("取消", v2 -> {})
                    .create().show();

        } else if (v == followText) {
            // Follows or unfollows the post's author, not the post.
            presenter.follow(theme.getUserId(), !followText.isSelected());
        }
    }

    public final void onDeleteConfirmed(View v) {
        presenter.delete(theme.getId(), theme.getDivcol());
    }

    /**
     * A null argument is ignored and the previous post stays bound. The flags come from integer
     * fields where 1 means selected and any other value means unselected.
     */
    public void setData(CirclePost theme) {
        if (theme == null) return;
        this.theme = theme;
        likeLayout.setSelected(theme.getMyLike() == 1);
        starLayout.setSelected(theme.getCollection() == 1);
        likeText.setText(formatCount(theme.getLikes()));
        commentText.setText(formatCount(theme.getComment()));
        // The delete control shows only when the post author matches the current user id; the
        // post's user id must not be null, because equals is called on it.
        deleteLayout.setVisibility(theme.getUserId().equals(ApiClientConfig.getInstance().getUserId()) ? View.VISIBLE : View.GONE);

        followText.setSelected(theme.getFollow() == 1);
        // The label is derived from the selection just set, matching the text onFollow writes.
        followText.setText(followText.isSelected() ? "已关注" : "关注");

        ImageLoader.load(context, theme.getUserPhoto(), headImage);
        nameText.setText(theme.getUserName());
        contentText.setText(theme.getContent());
        // A null or empty address hides the row. Otherwise VISIBLE is set again, because setData
        // can rebind this view to another post after an empty address hid the row.
        if (TextUtils.isEmpty(theme.getAddress())) addressText.setVisibility(GONE);
        else {
            addressText.setVisibility(VISIBLE);
            addressText.setText(theme.getAddress());
        }

    }

    /**
     * Replaces any earlier listener; passing null stops delete notifications.
     */
    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }
}
