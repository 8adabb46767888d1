/*
 * Binds an Article's approve, collect and comment counts and states to four inflated TextViews and
 * wires their clicks. initViews runs from every constructor: it inflates the layout, prepares the
 * icon drawables, starts two asynchronous integral-mission loads and creates the
 * InteractionManager whose callback applies results. setData must then be called to attach an
 * article and the click listeners. Approve and collect clicks pass a login check before reaching
 * InteractionManager, and its onSuccess callback flips the icon, adjusts the count on the shared
 * Article, reports integral tasks and posts an EventBus event. Sharing goes to the hosting
 * ShortVideoPlayerActivity and comments to a CommentView panel.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.activity.ShortVideoPlayerActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;


import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.ApproveEvent;
import event.CollectEvent;

import interaction.InteractionManager;


import router.LoginNavigator;

import app.toast.ToastUtil;

import session.IntegralTaskReporter;

public class RightView extends LinearLayout {

    public TextView approveView;
    public TextView collectView;
    public TextView commentView;
    public TextView shareView;
    public CommentView commentPanel;

    public InteractionManager interactionManager;

    public Drawable approveIcon;
    public Drawable approveSelectedIcon;
    public Drawable collectIcon;
    public Drawable collectSelectedIcon;


    /**
     * The same object passed to setData; the click listeners and the interaction callback mutate
     * it, so the state read at the next click reflects earlier successes.
     */
    public Article article;

    /**
     * Filled asynchronously from initViews. They stay null until the loads return, and stay null
     * if a load fails, in which case a success reports no integral tasks.
     */
    public List<IntegralConfig> approveIntegralConfigs;
    public List<IntegralConfig> collectIntegralConfigs;
    public MissionRepository integralManager;

    public RightView(Context context) {
        super(context);
        initViews();
    }

    public RightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    /**
     * Ignores null and keeps any previous article and listeners. Each call builds a fresh
     * CommentView and replaces every click listener, so calling it again rebinds the view to the
     * new article.
     */
    public void setData(Article data) {
        if (data == null) {
            return;
        }
        article = data;
        // Concatenating with an empty string turns each count into text; an int passed straight to
        // setText would be taken as a string resource id.
        approveView.setText("" + data.getApproveNum());
        collectView.setText("" + data.getCollectNum());
        commentView.setText("" + data.getCommentNum());
        commentPanel = new CommentView(getContext(), data.getId(), data.getDivcol());
        commentPanel.setOnCommentAddedListener(new CommentView.OnCommentAddedListener() {
            @Override
            public void onCommentAdded() {
                // The panel reports each added comment and the count is bumped here, so a label
                // showing 12 becomes 13.
                data.setCommentNum(data.getCommentNum() + 1);
                commentView.setText("" + data.getCommentNum());
            }
        });
        // setCompoundDrawables uses the bounds set in initViews, and the top slot places the state
        // icon above the count.
        if (data.isCollected()) {
            collectView.setCompoundDrawables(null, collectSelectedIcon, null, null);
        } else {
            collectView.setCompoundDrawables(null, collectIcon, null, null);
        }
        if (data.isApproved()) {
            approveView.setCompoundDrawables(null, approveSelectedIcon, null, null);
        } else {
            approveView.setCompoundDrawables(null, approveIcon, null, null);
        }
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collect();
            }
        });
        approveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, not bind time, so after a successful approve
                // sets it to true the next click sends 1.
                approve(data.isApproved() ? 1 : 0);
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing only works when the view is hosted by ShortVideoPlayerActivity; in any
                // other context the click does nothing.
                Context context = getContext();
                if (context instanceof ShortVideoPlayerActivity) {
                    ((ShortVideoPlayerActivity) context).showSharePopup(data);
                }
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPanel.show();
            }
        });
    }

    /**
     * Sends 1 when the article is already collected and 0 otherwise; the UI changes only later, in
     * the callback's COLLECT or UNCOLLECT branch. Without an article nothing happens, and without
     * an access token the user is sent to login instead.
     */
    public final void collect() {
        if (article == null) {
            return;
        }
        if (TextUtils.isEmpty(ConnectorData.getAccessToken(getContext()))) {
            LoginNavigator.toLogin(getContext());
            return;
        }
        interactionManager.collect(
                article.getId(), article.getDivcol(),
                article.isCollected() ? 1 : 0, -1);

    }

    /**
     * Runs from every constructor before setData can be called, so every field set below exists by
     * the time any listener fires.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.short_video_player_right, this, true);
        approveView = findViewById(R.id.approve);
        collectView = findViewById(R.id.collect);
        commentView = findViewById(R.id.comment);
        shareView = findViewById(R.id.share);


        collectSelectedIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.viedio_collect_icon_sel, getContext().getTheme());
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is sized
        // to its minimum dimensions.
        collectSelectedIcon.setBounds(0, 0, collectSelectedIcon.getMinimumWidth(), collectSelectedIcon.getMinimumHeight());

        approveSelectedIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.viedio_appreciate_icon_sel, getContext().getTheme());
        approveSelectedIcon.setBounds(0, 0, approveSelectedIcon.getMinimumWidth(), approveSelectedIcon.getMinimumHeight());

        collectIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.viedio_collect_icon_nor, getContext().getTheme());
        // The normal icons reuse the selected icons' size, so swapping between the two keeps the
        // same bounds.
        collectIcon.setBounds(0, 0, collectSelectedIcon.getMinimumWidth(), collectSelectedIcon.getMinimumHeight());

        approveIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.viedio_appreciate_icon_nor, getContext().getTheme());
        approveIcon.setBounds(0, 0, approveSelectedIcon.getMinimumWidth(), approveSelectedIcon.getMinimumHeight());

        // integral task configs: 8 for approving, 3 for collecting
        integralManager = new MissionRepository(getContext());
        // The two loads are independent and may finish in either order or not at all; error leaves
        // the list null.
        integralManager.loadMissions(8, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List<IntegralConfig> configs) {
                approveIntegralConfigs = configs;
            }

            @Override
            public void error() {

            }
        });
        integralManager.loadMissions(3, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List<IntegralConfig> configs) {
                collectIntegralConfigs = configs;
            }

            @Override
            public void error() {

            }
        });

        interactionManager = new InteractionManager(getContext(), new InteractionManager.InteractionCallback() {
            @Override
            public void onError(int code, String message) {
                // A failure only shows the message; the article, counts and icons are left
                // unchanged.
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(InteractionManager.InteractionType type, String description, int respCode) {
                switch (type) {

                    case APPROVE:
                        approveView.setCompoundDrawables(null, approveSelectedIcon, null, null);
                        // One report goes out per loaded config; with none loaded, the approval
                        // still counts but nothing is reported.
                        if (approveIntegralConfigs != null && approveIntegralConfigs.size() > 0) {
                            for (IntegralConfig config : approveIntegralConfigs) {
                                IntegralTaskReporter.reportIntegral(getContext(),
                                        config.getId(), article.getId(),
                                        article.getDivcol(), 0);
                            }
                        }

                        // Counts change locally by one: 41 approvals become 42 here and go back to
                        // 41 on UNAPPROVE.
                        article.setApproveNum(article.getApproveNum() + 1);
                        article.setApproved(true);

                        approveView.setText(article.getApproveNum() + "");
                        // Lets other listeners holding the same article id sync their approval
                        // state.
                        EventBus.getDefault().post(new ApproveEvent(article.getId(), true));
                        break;
                    case UNAPPROVE:
                        approveView.setCompoundDrawables(null, approveIcon, null, null);
                        article.setApproveNum(article.getApproveNum() - 1);
                        article.setApproved(false);
                        approveView.setText(article.getApproveNum() + "");
                        EventBus.getDefault().post(new ApproveEvent(article.getId(), false));

                        break;
                    case COLLECT:
                        collectView.setCompoundDrawables(null, collectSelectedIcon, null, null);
                        article.setCollectNum(article.getCollectNum() + 1);
                        article.setCollected(true);
                        collectView.setText(article.getCollectNum() + "");
                        if (collectIntegralConfigs != null && collectIntegralConfigs.size() > 0) {
                            for (IntegralConfig config : collectIntegralConfigs) {
                                IntegralTaskReporter.reportIntegral(getContext(),
                                        config.getId(), article.getId(),
                                        article.getDivcol(), 0);
                            }
                        }

                        EventBus.getDefault().post(new CollectEvent(article.getId(), false));
                        break;
                    case UNCOLLECT:
                        collectView.setCompoundDrawables(null, collectIcon, null, null);
                        article.setCollectNum(article.getCollectNum() - 1);
                        article.setCollected(false);
                        collectView.setText(article.getCollectNum() + "");
                        EventBus.getDefault().post(new CollectEvent(article.getId(), true));

                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * type is 1 when the article is already approved and 0 otherwise, as chosen by the click
     * listener in setData. The null-article and login guards match collect.
     */
    public final void approve(Integer type) {
        if (article == null) {
            return;
        }
        if (TextUtils.isEmpty(ConnectorData.getAccessToken(getContext()))) {
            LoginNavigator.toLogin(getContext());
            return;
        }
        interactionManager.approve(
                article.getId(), article.getDivcol(),
                type, -1);

    }

}
