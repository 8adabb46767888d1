package com.news.yingtianxia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.activity.ArticleActivity;
import com.selveno.bdarticles.activity.AudioActivity;
import com.selveno.bdarticles.service.ArticleSessionPlayerService;
import com.selveno.bdelements.activity.SearchActivity;
import com.news.yingtianxia.activity.PageActivity;
import com.selveno.bdarticles.activity.ChannelActivity;
import com.selveno.bdarticles.ArticlePageTypes;
import com.selveno.newcircle.activity.TopicDetailActivity;
import com.selveno.newcircle.activity.two.CircleRootActivity;
import com.selveno.newcircle.fragment.two.WorkFragment;
import com.selveno.bdregioncircle.fragment.UserCircleFragment;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.fragment.CircleFragment;
import com.selveno.bdregioncircle.fragment.CircleTabListFragment;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.bdprofile.activity.LoginPwdActivity;
import com.selveno.bdbase.MyCrashHandler;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdconnector.ConnectorConfig;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdelements.ElementTypes;
import com.selveno.bdlive.LivePageTypes;
import com.selveno.bdlive.activity.OperationLiveActivity;
import com.selveno.bdregionlive.activity.PreLiveListActivity;
import com.selveno.bdregionlive.activity.LivePlayActivity;
import com.selveno.bdregionlive.fragment.OfficialLiveElementsFragment;
import com.selveno.bdregionlive.fragment.PersonalLiveListFragment;
import conference.ConferenceManager;
import logo.LogoManager;
import navigation.ChannelNavigator;
import com.selveno.bdelements.activity.LinkFullActivity;

import java.util.ArrayList;
import java.util.List;

import app.events.AccountHost;
import app.events.ArticleHost;
import app.events.ChatHost;
import app.events.CircleHost;
import app.events.SessionHost;
import app.events.GridHost;
import app.events.GroupHost;
import app.events.InviteHost;
import app.events.LiveHost;
import app.events.LiveStudioHost;
import app.events.LoginHost;
import app.events.MainHost;
import pages.PageTypes;
import push.PushManager;
import com.selveno.bdintegral.activity.InviteActivity;
import com.selveno.bdintegral.activity.MissionActivity2;
import com.selveno.bdrobot.activity.BusinessRobotActivity;
import com.selveno.bdrobot.activity.PolicyRobotActivity;
import com.selveno.bdrobot.activity.RobotActivity2;
import com.news.yingtianxia.activity.UserMainPageActivity;
import app.events.NewsHost;
import app.events.PdfHost;
import app.events.ReportHost;
import app.events.RobotHost;
import app.events.RtcEventHub;
import app.events.RtcHost;
import app.events.ShareHost;
import app.events.ShopHost;
import app.events.SubjectHost;
import app.events.TaskHost;
import app.events.TrackHost;
import app.events.WebHost;
import app.meeting.MeetingRingManager;
import app.network.ApiClientConfig;
import app.network.TokenRefresher;
import app.state.ActivityStack;
import app.state.AppConfig;
import app.toast.ToastUtil;
import t1.PlayingAudio;
import util.PrivacyUtil;

/**
 * Sets up what the screens expect before the first one opens: the toast's context, the app's
 * configuration, where the backend is (the connector settings), the crash handler, and the
 * callbacks through which app.events.Router opens the app's screens (Router reads them once, when
 * it is first used). A callback whose screen the app does not have does nothing and says so.
 */
public class MyApplication extends Application {

    /** The notification channel of the push notifications is named after the package. */
    public static String packageName;

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
        ToastUtil.setAppContext(this);
        AppConfig config = AppConfig.getInstance(this);
        config.setAppName(getString(R.string.app_name));
        config.setApplicationId(getPackageName());
        config.setWxConfig(getString(R.string.wx_app_id), getString(R.string.wx_app_secret));
        // Articles with their own audio offer to be read aloud (AudioActivity).
        ArticleSdkConfig.getInstance().setVoiceRead(true, 1);
        ApiClientConfig.getInstance().setUrl(ConnectorConfig.getInstance().getHost());
        ApiClientConfig.getInstance().setScheme(ConnectorConfig.getInstance().getScheme());
        ApiClientConfig.getInstance().setListener(new ApiClientConfig.ApiListener() {
            @Override
            public void onTokenExpired(Context context) {
                signedOut();
            }

            @Override
            public void onApiMessage(Context context, String message) {
                signedOut();
                // A refused token refresh tells it from OkHttp's thread: the toast shows on the main one.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast(message));
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler(this));
        registerRoutes();
        ArticlePageTypes.register();
        ElementTypes.register();
        // A user's home page lists their circle posts under its first tab (type 5) and their region
        // circle videos under its second (type 6).
        PageTypes.getInstance().setCircleCreator((type, userId, regionId, inMain) -> type == 6 ? userCircles(userId) : new WorkFragment(userId));
        LivePageTypes.register();
        // Page type 16: the circles' theme list.
        PageTypes.getInstance().register(16, false, CircleFragment::newInstance);
        // Page type 17: the official lives (the page's elements and the coming lives).
        PageTypes.getInstance().register(17, false, OfficialLiveElementsFragment::new);
        // Page type 18: the region circle's items of one type ({"typeId": id}).
        PageTypes.getInstance().register(18, false, CircleTabListFragment::new);
        // Page type 19: the personal lives.
        PageTypes.getInstance().register(19, false, PersonalLiveListFragment::newInstance);
        ChannelNavigator.getInstance().init(this);
        startPush();
        QtTrackManager.getInstance().preInit(this, ConnectorConfig.getInstance().getHost(),
                ConnectorConfig.getInstance().getHost(), getString(R.string.qttrack_app_key), getString(R.string.qttrack_channel));
        // Tracking starts only once the user has agreed to the privacy policy.
        if (PrivacyUtil.isAgreed(this)) {
            QtTrackManager.getInstance().init(this);
        }
    }

    /**
     * Sets the vendors' credentials, then registers with the channel of this phone's maker (OTHER,
     * Umeng's own channel, when it is none of them).
     */
    public final void startPush() {
        PushManager.xiaomiAppId = getString(R.string.push_xiaomi_app_id);
        PushManager.xiaomiAppKey = getString(R.string.push_xiaomi_app_key);
        PushManager.huaweiAppId = getString(R.string.push_huawei_app_id);
        PushManager.honorAppId = getString(R.string.push_honor_app_id);
        PushManager.oppoAppKey = getString(R.string.push_oppo_app_key);
        PushManager.oppoAppSecret = getString(R.string.push_oppo_app_secret);
        PushManager.vivoAppId = getString(R.string.push_vivo_app_id);
        PushManager.PushType type = PushManager.PushType.OTHER;
        for (PushManager.PushType each : PushManager.PushType.allTypes()) {
            if (each.name().equalsIgnoreCase(Build.MANUFACTURER)) {
                type = each;
            }
        }
        PushManager.getInstance().switchPushType(this, type);
    }

    public final void signedOut() {
        ConnectorData.clear(this);
        UserSave.clear(this);
        AppConfig.getInstance(this).setLogin(false);
    }

    /**
     * Opens the main screen at a bottom tab (1 to 5) and sub-page (-1 none), opening url over it
     * when given. A main screen already open is brought forward and switched; otherwise a new one
     * starts.
     */
    /**
     * A user's region circle videos; the page reads the user's id from its "id" argument.
     */
    public static Fragment userCircles(String userId) {
        Bundle args = new Bundle();
        args.putString("id", userId);
        UserCircleFragment fragment = new UserCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Starts the screen, in a new task when the context is no activity (a service, the app). */
    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMain(Context context, int tab, int sel, String url) {
        for (Activity activity : ActivityStack.getInstance().getActivityList()) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                ((MainActivity) activity).navigateTo(tab, sel);
                Intent front = new Intent(context, MainActivity.class);
                front.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(front);
                if (!TextUtils.isEmpty(url)) {
                    app.events.Router.openUrl(url, activity);
                }
                return;
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("sel", sel);
        intent.putExtra("url", url);
        startFrom(context, intent);
    }

    public final void registerRoutes() {
        MainHost.getInstance().setMainCallback(new MainHost.MainCallback() {
            @Override
            public void closeMain(Context context) {
                for (Activity activity : ActivityStack.getInstance().getActivityList()) {
                    if (activity instanceof MainActivity) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void openMainUrl(Context context, String userId) {
                // Every caller hands over a user id: that user's home page.
                UserMainPageActivity.start(context, userId);
            }

            @Override
            public void openMainTabIndex(Context context, int openIndex) {
                openMain(context, openIndex, -1, null);
            }

            @Override
            public void openMainWith(Context context, int tabIndex, boolean isIndexMenu, int subIndex) {
                openMain(context, tabIndex, subIndex, null);
            }
        });
        WebHost.getInstance().setCallback(new WebHost.WebCallback() {
            @Override
            public void openWebPage(Context context, int source, String url, String title) {
                LinkFullActivity.start(context, url, title);
            }

            @Override
            public void openWebHome(Context context) {
                SearchActivity.open(context);
            }

            @Override
            public void openBarProgram(Context context, int source, String url, String title) {
                LinkFullActivity.start(context, url, title);
            }

            @Override
            public void openMiniProgram(Context context, int source, String url, String title) {
                LinkFullActivity.start(context, url, title);
            }

            @Override
            public void openGridFront(Context context, int source, String url, String title) {
                LinkFullActivity.start(context, url, title);
            }

            @Override
            public void sendMessage(Context context, String message, String[] members) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + (members == null ? "" : TextUtils.join(";", members))));
                intent.putExtra("sms_body", message);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    ToastUtil.showToast("无法发送短信");
                }
            }

            @Override
            public void openChat(Context context, String url) {
                LinkFullActivity.start(context, url);
            }
        });
        AccountHost.getInstance().setCallback(new AccountHost.AccountCallback() {
            @Override
            public void openSubpage(Context context, String title, String url) {
                LinkFullActivity.start(context, url, title);
            }

            @Override
            public void openDomainPage(Context context, Domain domain, String domainUrl, long roleId, boolean isRefresh) {
                // The app has no player over other screens for a picked radio domain (the radio list
                // asks leave to draw over other apps for it).
            }

            @Override
            public void openArticleWithFlag(Context context, Article article, boolean onlyOne) {
                AudioActivity.start(context, article);
            }

            @Override
            public void openAccountListPage(Context context, List<PlayingAudio> data, int index) {
                // The callers hand over the articles of their list: read aloud from the one tapped.
                AudioActivity.start(context, new ArrayList<Article>((List) data), index);
            }

            @Override
            public void openAccountList(Context context, List data) {
                AudioActivity.start(context, new ArrayList<Article>(data), 0);
            }

            @Override
            public void openAccountPage(Context context) {
                // Nothing in the app calls this (Router.openAccountPage has no caller).
            }

            @Override
            public void openDomainLink(Context context, Domain domain, String domainUrl) {
                // The app has no screen for a domain's link.
            }

            @Override
            public long getAccountId(Context context) {
                // Nothing asks for it: what plays is getPlayingAudio's.
                return 0;
            }

            @Override
            public PlayingAudio getPlayingAudio(Context context) {
                // The read-aloud player's items are "id-divcol", articles (type 0).
                ArticleSessionPlayerService player = ArticleSessionPlayerService.getInstance();
                MediaItem item = player == null ? null : player.exoPlayer.getCurrentMediaItem();
                return item == null ? new PlayingAudio("", -1) : new PlayingAudio(item.mediaId.split("-")[0], 0);
            }
        });
        GroupHost.getInstance().setCallback(new GroupHost.GroupCallback() {
            @Override
            public void openGroup(Context context) {
                // The app has no group page.
            }

            @Override
            public void openGroupAction(Context context) {
                // The app has no page of the group's actions.
            }

            @Override
            public void openPage(int pageId, Context context, int source) {
                startFrom(context, new Intent(context, PageActivity.class).putExtra("id", pageId));
            }

            @Override
            public void openGroupLink(Context context, String fullUrl, String title) {
                LinkFullActivity.start(context, fullUrl, title);
            }

            @Override
            public void openLivelihood(Context context, int source) {
                // The app has no livelihood page.
            }
        });
        SessionHost.getInstance().setCallback(() -> TokenRefresher.getInstance().refreshToken(this));
        ShareHost.getInstance().setCallback(new ShareHost.ShareCallback() {
            @Override
            public void openAlbumWithType(Integer albumId, Context context, int source) {
                // The app has no album page.
            }

            @Override
            public void openChannelWithType(int channelId, Context context, int source) {
                ChannelActivity.start(context, 0, channelId);
            }

            @Override
            public void openNewsItem(Context context, int source, int itemId) {
                // The app has no news item page.
            }

            @Override
            public void openArticleWithType(String articleId, String divcol, Context context, int source) {
                // Every caller hands over the article's id first and its divcol second.
                Intent intent = new Intent(context, ArticleActivity.class).putExtra("id", articleId).putExtra("divcol", divcol);
                startFrom(context, intent);
            }

            @Override
            public void openSubject(int subjectId, Context context, int source) {
                // The app has no subject page.
            }

            @Override
            public void openNewsPage(Context context, int source, int type, String title) {
                // The app has no news page by type.
            }

            @Override
            public void openPageSzln(int categoryId, Context context, int isPublish) {
                // The app has no category page.
            }

            @Override
            public void openSzlnGg(int subjectId, Context context, int isPublish) {
                // The app has no notice page.
            }

            @Override
            public void openNewspage(Context context, int newsId, int isPublish) {
                // The app has no news page by id.
            }

            @Override
            public void openHang(Context context, int source, int hangId) {
                // The app has no hang page.
            }

            @Override
            public void openHomeTab(Context context, int source, String subTabTitle, String url) {
                // The app's main screen opens its tabs by index, not by a sub-tab's title.
            }
        });
        ArticleHost.getInstance().setCallback(new ArticleHost.ArticleCallback() {
            @Override
            public void openArticleDetail(Context context, Article article) {
                Intent intent = new Intent(context, ArticleActivity.class).putExtra("data", article);
                startFrom(context, intent);
            }

            @Override
            public void openNewCircle(Context context) {
                CircleRootActivity.start(context);
            }
        });
        CircleHost.getInstance().setCircleCallback(new CircleHost.CircleCallback() {
            @Override
            public void openCycle(Context context, int source, String id, String style) {
                CircleDetailData data = new CircleDetailData();
                data.setCircleId(id);
                Intent intent = new Intent(context, CircleDetailActivity2.class).putExtra("data", data);
                startFrom(context, intent);
            }

            @Override
            public void openCycleArticle(Context context, int source, String id, String title, String type, String clientCode) {
                Intent intent = new Intent(context, TopicDetailActivity.class).putExtra("themeId", id);
                startFrom(context, intent);
            }
        });
        SubjectHost.getInstance().setCallback(new SubjectHost.SubjectCallback() {
            @Override
            public void openCircleVideo(Context context, int circleId, String videoTitle, String circleType) {
                // The app has no screen that plays a circle's video by its id.
            }

            @Override
            public void openCircleSubject(Context context, int circleId, String subType) {
                // The app has no circle subject page.
            }
        });
        ConferenceManager.getInstance().init(getString(R.string.conference_channel), LogoManager.getInstance().getLogoBitmap(), null);
        LiveHost.getInstance().setCallback(new LiveHost.LiveCallback() {
            @Override
            public void openLiveStudioPage(Context context, int source) {
                // The app has no live studio page.
            }

            @Override
            public void openLiveRoomWith(Context context, int audioc, String liveId, int liveVideoOptionIndex, int liveOptionIndex) {
                OperationLiveActivity.startWithId(context, liveId);
            }

            @Override
            public void openLiveUrl(Context context, String url, LiveHost.LiveEventCallback liveEventCallback) {
                // The app has no screen that opens a live by its link.
            }
        });
        LiveStudioHost.getInstance().setLiveCallback(new LiveStudioHost.LiveStudioCallback() {
            @Override
            public void openCircleLivePre(Context context, int source, String clientCode) {
                PreLiveListActivity.start(context);
            }

            @Override
            public void openCircleLive(Context context, int source, String clientCode) {
                LivePlayActivity.startRegionLiveWithFlags(context, context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK, clientCode);
            }

            @Override
            public void openLiveStudioUrl(Context context, String url) {
                // The app has no live studio page.
            }
        });
        NewsHost.getInstance().setCallback(new NewsHost.NewsCallback() {
            @Override
            public void openCircleRegion(Context context, int source, String clientCode) {
                // The app has no region main page.
            }

            @Override
            public void openNewsHome(Context context) {
                // The app has no regional news home.
            }
        });
        MeetingRingManager.getInstance().initRingAndLogo(this, getString(R.string.conference_channel), LogoManager.getInstance().getLogoBitmap(), null);
        // No RTC engine here: a meeting request is ready at once, and RtcEventHub routes it.
        // Router's meeting link hands its id on in the place of wsUrl: the meeting screen shows it.
        RtcHost.getInstance().setRtcCallback((context, meetId, wsUrl, loginUrl, memberUrl, meetType) -> {
            MeetingRingManager.getInstance().ringChannelId = wsUrl;
            RtcEventHub.getInstance().getRtcCallback().onRtcReady(context);
        });
        InviteHost.getInstance().setCallback(new InviteHost.InviteCallback() {
            @Override
            public void openMission(Context context, int source) {
                MissionActivity2.start(context, 0);
            }

            @Override
            public void openInvite(Context context, int source) {
                InviteActivity.start(context, true);
            }
        });
        ShopHost.getInstance().setCallback(new ShopHost.ShopCallback() {
            @Override
            public void openShopMain(Context context) {
                // The app has no shop.
            }

            @Override
            public void openShopCart(Context context) {
                // The app has no shop.
            }

            @Override
            public void openShopRefresh(Context context) {
                // The app has no shop.
            }

            @Override
            public void openShopLogin(Context context) {
                LoginPwdActivity.start(context);
            }

            @Override
            public void openShopOrders(Context context) {
                // The app has no shop.
            }

            @Override
            public void openShopSearch(Context context) {
                // The app has no shop.
            }

            @Override
            public void openShopFragment(Fragment parentFragment) {
                // The app has no shop.
            }

            @Override
            public void openShopActivity(Activity activity, int requestCode) {
                // Callers ask a guest to sign in first; a sign-in answers RESULT_OK to the request.
                activity.startActivityForResult(new Intent(activity, LoginPwdActivity.class), requestCode);
            }
        });
        TrackHost.getInstance().setCallback(new TrackHost.TrackCallback() {
            @Override
            public void openTrackedLink(Context context, String url, long position, ArticleInfo articleInfo) {
                // The players keep where their video was left (its url and position) to go back to it.
                app.events.Router.savePlayPosition(context, url, position);
            }

            @Override
            public long getTrackedValue(Context context) {
                return app.events.Router.getPlayPosition(context);
            }

            @Override
            public void openTrackPage(Context context) {
                app.events.Router.clearPlayPosition(context);
            }
        });
        RobotHost.getInstance().setCallback(new RobotHost.RobotCallback() {
            @Override
            public void openRobot(Context context, int source) {
                RobotActivity2.start2(context, source);
            }

            @Override
            public void openRobotBusiness(Context context, int source) {
                BusinessRobotActivity.launch(context, source);
            }

            @Override
            public void openRobotPolicy(Context context, int source) {
                PolicyRobotActivity.launch(context, source);
            }
        });
        LoginHost.getInstance().setCallback(new LoginHost.LoginCallback() {
        });
        GridHost.getInstance().setGridCallback(new GridHost.GridCallback() {
        });
        PdfHost.getInstance().setPdfCallback(new PdfHost.PdfCallback() {
        });
        ReportHost.getInstance().setCallback(new ReportHost.ReportCallback() {
        });
        TaskHost.getInstance().setCallback(new TaskHost.TaskCallback() {
        });
        ChatHost.getInstance().setCallback(new ChatHost.ChatCallback() {
        });
    }
}
