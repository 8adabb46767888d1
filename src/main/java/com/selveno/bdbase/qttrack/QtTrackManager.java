/*
 * Wraps the QtTrackAgent and QtConfigure analytics SDK behind a lazily created singleton, whose
 * appKey, channel and enabled flag gate every call. Start-up runs in order: preInit stores the key
 * and channel and configures hosts, logging, event interval and manual background mode, then init
 * registers user properties, starts the SDK and enables it. Until enableSdk has run, the static
 * report methods return without touching the SDK. Each report method copies ArticleInfo fields
 * into a property map sent under fixed event or page codes. The article timer methods hand back
 * and accept an SDK-issued handle string.
 */
package com.selveno.bdbase.qttrack;

import android.content.Context;
import android.text.TextUtils;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.analytics.timeevent.BGDurationMode;
import com.quick.qt.commonsdk.QtConfigure;

import keys.AppKeyResolver;

import java.util.HashMap;
import java.util.Map;

public class QtTrackManager {
    public static QtTrackManager instance;
    /**
     * Only enableSdk sets this, and only after a non-empty appKey; nothing here sets it back to
     * false, so once set, isDisabled stays false for this instance.
     */
    public boolean enabled = false;
    /**
     * Set by preInit. Null or empty makes setForeground, enableSdk and init return early. It
     * reaches the SDK only after AppKeyResolver has combined it with the package name.
     */
    public String appKey;
    public String channel;

    public static QtTrackManager getInstance() {
        if (instance == null) {
            instance = new QtTrackManager();
        }
        return instance;
    }

    /**
     * Checks only appKey, not enabled, so it acts any time after preInit, even before init. It
     * pairs with the manual background mode chosen in preInit.
     */
    public void setForeground(boolean isForeground) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        if (isForeground) {
            QtTrackAgent.setEventTimerToForeground();
        } else {
            QtTrackAgent.setEventTimerToBackground();
        }
    }

    public void enableSdk() {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        QtTrackAgent.enableSDK();
        enabled = true;
    }


    /**
     * Depends on preInit having stored appKey and channel; without that, appKey is null and
     * nothing happens. User properties are registered before QtConfigure.init, and the SDK is
     * enabled last.
     */
    public void init(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        registerUserProperties(context);
        QtConfigure.init(context,
                AppKeyResolver.resolve(appKey, context.getPackageName())
                , channel, 1, "");
        enableSdk();
    }

    public final void registerUserProperties(Context context) {
        // If the stored user is null, the guest property map from buildUserProperties is
        // registered instead.
        QtTrackAgent.registerGlobalProperties(context, buildUserProperties(UserSave.getUser(context)));
    }

    /**
     * 预初始化，保存appKey和渠道并配置SDK
     */
    public void preInit(Context context, String host, String backupHost, String appKey, String channel) {
        // SDK configuration is given the application context, not the caller's, so it is not tied
        // to an Activity's lifetime.
        Context applicationContext = context.getApplicationContext();

        // Stored before any SDK call, because init, enableSdk and setForeground read these fields
        // later.
        this.appKey = appKey;
        this.channel = channel;

        QtConfigure.resetStorePath();
        /**设置部署方式为私有化部署,并设置上报地址*/
        QtConfigure.setCustomDomain(host, backupHost);
        /**设置SDK是否输出Log日志*/
        QtConfigure.setLogEnabled(ConnectorData.isDebug(applicationContext));

        // The raw appKey never goes to the SDK directly; here and in init it is first resolved
        // with the package name.
        QtConfigure.preInit(applicationContext, AppKeyResolver.resolve(appKey, applicationContext.getPackageName()), channel);

        /**
         * 设置事件时间间隔，单位是毫秒
         */
        QtConfigure.setEventTimeInterval(5 * 1000);

        /** 关闭QtTrack SDK自动采集*/
        QtTrackAgent.disableActivityPageCollection();
        //设置模式为手动调整
        QtConfigure.setEventTimeBgMode(BGDurationMode.Manual);

    }

    public boolean isDisabled() {
        return !enabled;
    }

    /**
     * 登录/退出时调用
     *
     * @param user 当user为null时，表示用户退出
     */
    public static void updateUserProfile(Context context, User user) {
        if (getInstance().isDisabled()) {
            return;
        }
        // The map is built before the branch so that the closing $$_user_profile event carries the
        // guest map on sign-off and the user's map on sign-in. On sign-off the global properties
        // are cleared, not replaced with guest values.
        Map properties = QtTrackManager.buildUserProperties(user);
        if (user == null) {
            QtTrackAgent.clearGlobalProperties(context);
            QtTrackAgent.onProfileSignOff();
        } else {
            QtTrackAgent.registerGlobalProperties(context, properties);
            QtTrackAgent.onProfileSignIn(user.getId());
        }
        QtTrackAgent.onEventObject(context, "$$_user_profile", properties);
    }

    /**
     * 构建用户属性，user为null时为游客
     */
    public static Map buildUserProperties(User user) {
        Map<String, Object> userMap = new HashMap<>();
        // Every key is always present. For a null user each value is an empty string, except
        // user_type, which is guest.
        userMap.put("_user_id", user == null ? "" : user.getId());
        userMap.put("user_type", user == null ? "guest" : "user");
        // sex 1 maps to 女; any other value, including 0, maps to 男.
        userMap.put("gender", user == null ? "" : (user.getSex() == 1 ? "女" : "男"));
        // An age of 0 is treated as unknown and sent as an empty string; other ages become text,
        // so 25 gives "25".
        userMap.put("age", user == null || user.getAge() == 0 ? "" : user.getAge() + "");
        userMap.put("registration_source", user == null ? "" : "手机号");
        userMap.put("first_account_regist_date", user == null ? "" : user.getCreateTime());
        return userMap;
    }

    /**
     * 统计稿件点击
     */

    public static void reportArticleClick(Context context, ArticleInfo info, String clickName) {
        if (getInstance().isDisabled()) {
            return;
        }
        // Sent under article_details_clk for page article_details_pg. current_page_title comes
        // from pageName, while reportArticleResult puts the article title there.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        map.put("event_code", "article_details_clk");
        map.put("button_name", clickName);
        map.put("article_name", info.getTitle());
        map.put("article_type", info.getType());
        map.put("current_page_name", "稿件详情\u2eda");
        map.put("current_page_id", "article_details_pg");
        map.put("current_page_title", info.getPageName());
        map.put("article_author", info.getAuthor());
        map.put("article_id", info.getId());
        map.put("originality", info.getIsOrigin());
        map.put("special_topic_name", "");
        QtTrackAgent.onEventObject(context.getApplicationContext(), "article_details_clk", map, "article_details_pg");
    }


    /**
     * 统计稿件点击时长
     */
    public static String startArticleTimer(Context context, ArticleInfo info) {
        // Returns null when disabled; otherwise it returns whatever handle the SDK gives. Callers
        // pass this handle to timerPause, timerResume and timerEnd, each of which ignores a null
        // or empty handle.
        if (getInstance().isDisabled()) {
            return null;
        }
        String eventName = "manuscript_play";
        String timerHandle = QtTrackAgent.eventTimerStart(context.getApplicationContext(), eventName);
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("article_name", info.getTitle());
        eventProperties.put("article_type", info.getType());
        eventProperties.put("article_author", info.getAuthor());
        eventProperties.put("article_id", info.getId());
        eventProperties.put("originality", info.getIsOrigin());
        // The page fields here come from PAGE_NAME and PAGE_ID, not from pageName as in the click
        // and page-view events.
        eventProperties.put("current_page_name", info.getPAGE_NAME());
        eventProperties.put("current_page_id", info.getPAGE_ID());
        eventProperties.put("current_create_date", info.getPublishTime());
        eventProperties.put("special_topic_name", "");
        // Properties are attached only to a non-empty handle; the handle is still returned as is.
        if (!TextUtils.isEmpty(timerHandle)) {
            QtTrackAgent.setTimerProperties(timerHandle, eventProperties);
        }
        return timerHandle;
    }

    public static void timerPause(String timeTrack) {
        if (getInstance().isDisabled() || timeTrack == null || TextUtils.isEmpty(timeTrack)) {
            return;
        }
        QtTrackAgent.eventTimerPause(timeTrack);
    }

    public static void timerResume(String timeTrack) {
        if (getInstance().isDisabled() || timeTrack == null || TextUtils.isEmpty(timeTrack)) {
            return;
        }
        QtTrackAgent.eventTimerResume(timeTrack);
    }

    public static void timerEnd(String timeTrack) {
        if (getInstance().isDisabled() || timeTrack == null || TextUtils.isEmpty(timeTrack)) {
            return;
        }
        QtTrackAgent.eventTimerEnd(timeTrack);
    }

    /**
     * 统计稿件点击结果
     *
     * @param context
     * @param title   按钮名称
     * @param result  按钮状态
     */


    public static void reportArticleResult(Context context, ArticleInfo info, String title, String result) {
        if (getInstance().isDisabled()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("button_name", title);
        map.put("button_status", result);
        map.put("current_page_name", "稿件详情\u2eda");
        map.put("current_page_id", "article_details_pg");
        // Unlike the click and page-view events, current_page_title here holds the article title,
        // not pageName.
        map.put("current_page_title", info.getTitle());
        map.put("article_name", info.getTitle());
        map.put("article_type", info.getType());
        map.put("article_author", info.getAuthor());
        map.put("article_id", info.getId());
        map.put("special_topic_name", "");
        map.put("originality", info.getIsOrigin());

        QtTrackAgent.onEventObject(context.getApplicationContext(), "article_details_result", map, "article_details_pg");
    }

    /**
     * 统计稿件详情
     */

    public static void trackArticlePageView(Context context, ArticleInfo articleDetail) {

        if (getInstance().isDisabled()) {
            return;
        }
        // The page is started before its properties are set under the same page code.
        // endArticlePage closes it with onPageEnd.
        QtTrackAgent.onPageStart("article_details_pg");

        Map<String, Object> properties = new HashMap<>();
        properties.put("event_type", "pageview");
        properties.put("current_page_name", "稿件详情\u2eda");
        properties.put("current_page_id", "article_details_pg");
        properties.put("current_page_title", articleDetail.getPageName());

        properties.put("article_name", articleDetail.getTitle());
        properties.put("article_type", articleDetail.getType());
        properties.put("article_author", articleDetail.getAuthor());
        properties.put("originality", articleDetail.getIsOrigin());
        properties.put("article_id", articleDetail.getId());
        // publishTime goes in as a Long and may be null.
        properties.put("current_create_date", articleDetail.getPublishTime());
        properties.put("special_topic_name", "");
        QtTrackAgent.setPageProperty(context.getApplicationContext(), "article_details_pg", properties);

    }

    public static void endArticlePage() {
        if (getInstance().isDisabled()) {
            return;
        }
        QtTrackAgent.onPageEnd("article_details_pg");
    }

    /**
     * 首页点击
     *
     * @param context
     * @param info
     */
    public static void reportHomeClick(Context context, ArticleInfo info) {
        if (getInstance().isDisabled()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        map.put("event_code", "home_clk");
        map.put("article_name", info.getTitle());
        map.put("article_type", info.getType());
        map.put("article_author", info.getAuthor());
        map.put("article_id", info.getId());
        map.put("originality", info.getIsOrigin());
        map.put("current_page_name", "\u2fb8\u2eda");
        map.put("current_page_id", "home_pg");
        map.put("current_page_title", info.getPageName());
        map.put("current_create_date", info.getPublishTime());
        map.put("special_topic_name", "");
        // Unlike the article events, this one is sent without a page code argument.
        QtTrackAgent.onEventObject(context.getApplicationContext(), "home_clk", map);

    }

    // Home Page View Event(Page Name: home_pg)
    public static void trackHomePageView(Context context, String name, String channelName) {

        if (getInstance().isDisabled()) {
            return;
        }
        // A null name or channelName means neither onPageStart nor the page properties are sent.
        if (name == null) {
            return;
        }
        if (channelName == null) {
            return;
        }
        QtTrackAgent.onPageStart("home_pg");
        Map<String, Object> properties = new HashMap<>();
        properties.put("event_type", "pageview");
        properties.put("event_code", "home_pg");
        properties.put("current_page_id", "home_pg");
        properties.put("current_page_name", "\u2fb8\u2eda");
        properties.put("current_page_title", name);
        properties.put("current_channel_name", channelName);

        QtTrackAgent.setPageProperty(context.getApplicationContext(), "home_pg", properties);

    }

    public static void endHomePage() {
        if (getInstance().isDisabled()) {
            return;
        }
        QtTrackAgent.onPageEnd("home_pg");
    }

    /**
     * 转发结果
     *
     * @param context context
     * @param isOk    是否转发成功
     */
    public static void reportShareResult(Context context, boolean isOk) {
        if (getInstance().isDisabled()) {
            return;
        }
        // Reports the article saved by ArticleParamSaver as a result with a status based on isOk,
        // then clears it. One saved article therefore yields at most one share result, and when
        // nothing is saved nothing is reported.
        ArticleInfo info = ArticleParamSaver.getArticle(context);
        if (info != null) {
            QtTrackManager.reportArticleResult(context, info, "转发", isOk ? "转发" : "转发失败");
            ArticleParamSaver.clear(context);
        }
    }
}
