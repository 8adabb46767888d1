package app.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.toast.ToastUtil;
import c2.MiniProgramLauncher;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdbase.qttrack.ArticleInfo;
import t1.PlayingAudio;

import java.util.List;

public abstract class Router {


    /**
     * Each static final field reads its host's callback once, when Router is first initialised, so
     * every host needs its callback set before any code touches Router; a callback registered or
     * replaced later is never seen through these fields, and one that was null then leaves its
     * routes doing nothing. Despite its name this field holds the ShareHost callback, which serves
     * the album, channel, article, news, subject, szln and hang routes.
     */
    public static final ShareHost.ShareCallback albumCallback =      ShareHost.getInstance().getCallback();
    public static final WebHost.WebCallback webCallback =      WebHost.getInstance().getCallback();
    static {
        // The result is not kept; the call only makes sure the host instance exists.
        LoginHost.getInstance().getCallback();
    }
    public static final CircleHost.CircleCallback circleCallback =     CircleHost.getInstance().getCircleCallback();
    public static final ArticleHost.ArticleCallback articleCallback =     ArticleHost.getInstance().getCallback();
    public static final ConferenceHost.ConferenceCallback conferenceCallback =   ConferenceHost.getInstance().getConferenceCallback();
    public static final GroupHost.GroupCallback groupCallback =     GroupHost.getInstance().getCallback();
    static {
        GridHost.getInstance().getGridCallback();
    }
    public static final InviteHost.InviteCallback inviteCallback =    InviteHost.getInstance().getCallback();
    /**
     * Serves live rooms and the live-studio page; the circle-live routes use liveStudioCallback
     * instead.
     */
    public static final LiveHost.LiveCallback liveCallback =       LiveHost.getInstance().getCallback();
    public static final MainHost.MainCallback mainCallback =      MainHost.getInstance().getMainCallback();
    public static final PdfHost.PdfCallback pdfCallback =      PdfHost.getInstance().getPdfCallback();
    public static final SessionHost.SessionCallback sessionCallback =        SessionHost.getInstance().getCallback();
    public static final LiveStudioHost.LiveStudioCallback liveStudioCallback =LiveStudioHost.getInstance().getLiveCallback();
    public static final SubjectHost.SubjectCallback subjectCallback =SubjectHost.getInstance().getCallback();
    public static final NewsHost.NewsCallback newsCallback =NewsHost.getInstance().getCallback();
    public static final ShopHost.ShopCallback shopCallback =ShopHost.getInstance().getCallback();
    public static final RtcHost.RtcCallback rtcCallback =RtcHost.getInstance().getRtcCallback();
    static {
        ReportHost.getInstance().getCallback();
    }
    public static final TaskHost.TaskCallback taskCallback =TaskHost.getInstance().getCallback();
    public static final AccountHost.AccountCallback accountCallback =AccountHost.getInstance().getCallback();
    public static final TrackHost.TrackCallback trackCallback =TrackHost.getInstance().getCallback();
    static {
        ChatHost.getInstance().getCallback();
    }
    public static final RobotHost.RobotCallback robotCallback =RobotHost.getInstance().getCallback();
    /**
     * Calls closeMain on the main callback; with none registered nothing happens.
     */
    public static void showMainPopup(Context context) {
        if(mainCallback!=null){
            mainCallback.closeMain(context);
        }
    }
    public static void openSubpage(Context context, String title, String url) {
        if(accountCallback!=null){
            accountCallback.openSubpage(context,title,url);
        }
    }

    public static void openShopMain(Context context) {
        if(shopCallback!=null){
            shopCallback.openShopMain(context);
        }
    }

    public static void resetState(Context context) {

    }

    /**
     * roleId and isRefresh go to the account callback unchanged.
     */
    public static void openDomainPage(Context context, Domain domain, String domainUrl, long roleId, boolean isRefresh) {
        if(accountCallback!=null){
            accountCallback.openDomainPage(context,domain,domainUrl,roleId,isRefresh);
        }
    }

    public static void openWlArticle(Context context, int source, int type) {
    }

    public static void openShopCart(Context context) {
        if(shopCallback!=null){
            shopCallback.openShopCart(context);
        }
    }

    /**
     * Same as the four-argument form with a null ArticleInfo.
     */
    public static void openTrackedLink(Context context, String url, long position) {
        if(trackCallback!=null){
            trackCallback.openTrackedLink(context,url,position,null);
        }
    }

    public static void openTrackedLink(Context context, String url, long position, ArticleInfo articleInfo) {
        if(trackCallback!=null){
            trackCallback.openTrackedLink(context,url,position,articleInfo);
        }
    }
    /**
     * Only the context and userId reach openMainUrl.
     */
    public static void openMainTab(Context context, String userId) {
        if(mainCallback!=null){
            mainCallback.openMainUrl(context,userId);
        }
    }

    public static void refreshSession() {
        if(sessionCallback!=null){
            sessionCallback.refreshSession();
        }
    }

    /**
     * handleLink also lands here for ordinary web links, passing its source in the webId position.
     */
    public static void openWebPage(Context context, int webId, String url, String title) {
        if(webCallback!=null){
            webCallback.openWebPage(context,webId,url,title);
        }
    }

    public static void openWebHome(Context context) {
        if(webCallback!=null){
            webCallback.openWebHome(context);
        }
    }

    public static void openLiveRoom(Context context, int audioc, String liveId, int liveVideoOptionIndex, int liveOptionIndex) {
        if(liveCallback!=null){
            liveCallback.openLiveRoomWith(context,audioc,liveId,liveVideoOptionIndex,liveOptionIndex);
        }
    }

    public static void openArticleDetail(Context context, Article article) {
        if(articleCallback!=null){
            articleCallback.openArticleDetail(context,article);
        }
    }

    /**
     * Uses newsSource 0; openAlbumWithType forwards any other source.
     */
    public static void openAlbum(Integer albumId, Context context) {
        openAlbumWithType(albumId,context,0);
    }
    public static void openAlbumWithType(Integer albumId, Context context,int newsSource) {
        if(albumCallback!=null){
            albumCallback.openAlbumWithType(albumId,context,newsSource);
        }
    }

    /**
     * Uses newsSource 0, like openAlbum.
     */
    public static void openChannel(int channelId, Context context) {
        openChannelWithType(channelId,context,0);
    }
    public static void openChannelWithType(int channelId, Context context,int newsSource) {
        if(albumCallback!=null){
            albumCallback.openChannelWithType(channelId,context,newsSource);
        }
    }

    public static void openNewsItem(Context context, int source, int itemId) {
        if(albumCallback!=null){
            albumCallback.openNewsItem(context,source,itemId);
        }
    }

    public static void openGroup(Context context) {
        if(groupCallback!=null){
            groupCallback.openGroup(context);
        }
    }

    public static void openGroupAction(Context context) {
        if(groupCallback!=null){
            groupCallback.openGroupAction(context);
        }
    }

    public static void openMission(Context context, int missionId) {
        if(inviteCallback!=null){
            inviteCallback.openMission(context,missionId);
        }
    }

    public static void openMainPage(Context context, int openIndex) {
        if(mainCallback!=null){
            mainCallback.openMainTabIndex(context,openIndex);
        }
    }

    public static void openMainFull(Context context, int tabIndex, boolean isIndexMenu, int subIndex) {
        if(mainCallback!=null){
            mainCallback.openMainWith(context, tabIndex, isIndexMenu,  subIndex);
        }
    }
    /**
     * Goes to the article callback, not the circle callback.
     */
    public static void openNewCircle(Context context) {
        if(articleCallback!=null){
             articleCallback.openNewCircle(context);
        }
    }
    public static void openCircleVideo(Context context, int circleId, String videoTitle, String circleType) {
        if(subjectCallback!=null){
            subjectCallback.openCircleVideo(context,circleId,videoTitle,circleType);
        }
    }
    /**
     * Uses circle id 0.
     */
    public static void openCircleVideoDefault(Context context, String videoTitle, String circleType) {
        openCircleVideo(context,0,videoTitle,circleType);
    }
    public static void openArticle(String articleId, String divcol, Context context) {
        openArticleWithType(articleId,divcol,context,0);

    }
    public static void openArticleWithType(String articleId, String divcol, Context context,int source) {
        if(albumCallback!=null){
            albumCallback.openArticleWithType(articleId,divcol,context,source);
        }
    }

    public static void openCircleSubject(Context context, int circleId, String subType) {
        if(subjectCallback!=null){
            subjectCallback.openCircleSubject(context,circleId,subType);
        }
    }

    public static void openSubject(int subjectId, Context context, int source) {
        if(albumCallback!=null){
            albumCallback.openSubject(subjectId,context,source);
        }
    }

    /**
     * Uses source 0.
     */
    public static void openNewsPageDefault(Context context, int type, String title) {
        openNewsPage(context,0,type,title);

    }
    public static void openNewsPage(Context context, int source, int type, String title) {
        if(albumCallback!=null){
            albumCallback.openNewsPage(context,source,type,title);
        }
    }

    public static void openPageSzln(int categoryId, Context context, int isPublish) {
        if(albumCallback!=null){
            albumCallback.openPageSzln(categoryId,context,isPublish);
        }
    }
    public static void openSzlnGg(int subjectId, Context context, int isPublish) {
        if(albumCallback!=null){
            albumCallback.openSzlnGg(subjectId,context,isPublish);
        }
    }

    /**
     * Unlike most page routes, this one goes through the group callback.
     */
    public static void openPage(int pageId, Context context, int newsSource) {
        if(groupCallback!=null){
            groupCallback.openPage(pageId,context,newsSource);
        }
    }

    public static void openNewspage(Context context, int newsId, int isPublish) {
        if(albumCallback!=null){
            albumCallback.openNewspage(context,newsId,isPublish);
        }

    }

    public static void openGroupLink(Context context, String fullUrl, String title) {
        if(groupCallback!=null){
            groupCallback.openGroupLink(context,fullUrl,title);
        }
    }

    public static void openMeeting(Context context, int meetId, String wsUrl, String loginUrl, String memberUrl, int meetType) {
        if(rtcCallback!=null){
            rtcCallback.openMeeting(context,meetId,wsUrl,loginUrl,memberUrl,meetType);
        }
    }

    /**
     * Opens with no title and source 0 by way of handleLink.
     */
    public static void openUrl(String url,Context context) {
        openUrlWithTitle(url,context,null);
    }
    public static void openUrlWithTitle(String url,Context context,String title) {
        handleLink(url,context,title,0);
    }

    public static void handleLink(String url,Context context,String title,int source){
        if(url==null || url.isEmpty()){
            return;
        }
        url = url.trim();
        if(url.startsWith("http") || url.startsWith("https")){

            // Among web links the live-studio page wins over gridfront, which wins over the two
            // bar-program paths; any other web link opens as a plain web page. Any match here
            // gives idx above 0, since the url starts with http.
            int idx = url.indexOf("lib/Livestudio/index3.html");
            if(idx>0){
                openLivestudio(context,source);
                return;
            }
            if(url.contains("gridfront")){
                openGridFront(context,source,url,title);
                return;
            }
            // Both path fragments take the same route as a bdyBarProgram link.
            if(url.contains("pages/yingkou-rms/front/#/") || url.contains("pages/yingkou-shop-app/index.html#/")){
                openBarProgram(context,source,url,title);
            }else {
                openWebPage(context, source,url,title);
            }
            return;
        }

        if(url.startsWith("bdyProgram")){
            openMiniProgram(context,source,url.replace("bdyProgram","https"),title);
            return;
        }
        if(url.startsWith("bdyBarProgram")){
            openBarProgram(context,source,url.replace("bdyBarProgram","https"),title);
            return;
        }
        // Tested with contains, so the marker counts anywhere in the link, not only at the start.
        // A missing gh_id or path arrives as an empty string, since getQueryParam returns that for
        // absent keys.
        if(url.contains("wxMiniProgram")){
            String ghId = getQueryParam(url,"gh_id");
            String path = getQueryParam(url,"path");
            new MiniProgramLauncher(context).launch(ghId,path);
            return;
        }
        if(url.startsWith("bdy://")){
            handleAppScheme(url,context,source);
            return;
        }
        // 动态解析并跳转第三方App
        if(url.startsWith("bdyPackage:")){
            // The package name is the text between the first and second colon, so
            // bdyPackage:pkg.name gives pkg.name.
            String packageName = url.split(":")[1];
            try {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            } catch (Exception e) {
                // Any exception thrown while launching ends here with a toast.
                ToastUtil.showToast("您所打开的第三方App未安装！");
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context; SINGLE_TOP reuses the target when it is already on top of its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }catch (Exception e){
            // A link no app can open is logged and otherwise ignored.
            Log.e("IntentUtil", "openLink: ", e);
        }
    }

    public static void openBarProgram(Context context, int source, String url, String title) {
        if(webCallback!=null){
            webCallback.openBarProgram(context,source,url,title);
        }
    }
    /**
     * Reached from handleLink for the live-studio page; only the source is passed, not the URL.
     */
    public static void openLivestudio(Context context, int source) {
        if(liveCallback!=null){
            liveCallback.openLiveStudioPage(context,source);
        }
    }
    /**
     * Receives the https form of a bdyProgram link.
     */
    public static void openMiniProgram(Context context, int source, String url, String title) {
        if(webCallback!=null){
            webCallback.openMiniProgram(context,source,url,title);
        }
    }
    public static void openGridFront(Context context, int source, String url, String title) {
        if(webCallback!=null){
            webCallback.openGridFront(context,source,url,title);
        }
    }
    public static void openCircleRegionDefault(Context context, String clientCode) {
        openCircleRegion(context,0,clientCode);
    }
    public static void openCircleRegion(Context context, int source, String clientCode) {
        if(newsCallback!=null){
            newsCallback.openCircleRegion(context,source,clientCode);
        }
    }

    public static void openNewsHome(Context context) {
        if(newsCallback!=null){
            newsCallback.openNewsHome(context);
        }
    }

    public static void handleAppScheme(String url, Context context, int source) {

        String[] urlParts = url.split("//");
        String host = urlParts[1];

        String[] hostParts = host.split("\\?");
        String module = hostParts[0];
        String id = getQueryParam(url,"id");
        // title is the divcol value; the article, cycleart and circleVideoPlay cases pass it on.
        String title = getQueryParam(url,"divcol");
        switch (module){

            // Numeric modules parse id and return without navigating when it is absent or not an
            // int; an absent id arrives as an empty string, which fails to parse.
            case "page":
                int pageId = 0;
                try {
                    pageId = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openPage(pageId,context,source);
                break;
            case "newspage":
                int newsId = 0;
                try {
                    newsId = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openNewspage(context,newsId,source);
                break;
            // type and style are optional and default to 0. getQueryParam gives an empty string
            // rather than null, so a link without style reaches parseInt on an empty string, which
            // throws; the catch keeps whatever type already parsed, so ...&type=2 alone gives
            // video option 2 and live option 0. id goes on as text, unparsed.
            case "live":
                int liveVideoOptionIndex = 0;
                int liveOptionIndex = 0;
                try {
                    String typeParam = getQueryParam(url,"type");
                    String styleParam = getQueryParam(url,"style");
                    if(!TextUtils.isEmpty(typeParam)){
                        liveVideoOptionIndex = Integer.parseInt(typeParam);
                    }
                    if(styleParam!=null){
                        liveOptionIndex = Integer.parseInt(styleParam);
                    }
                } catch (Exception e) {

                }
                openLiveRoom(context,source,id,liveVideoOptionIndex,liveOptionIndex);
                break;
            case "circleLive":
                openCircleLive(context,source,id);
                break;
            // id serves as the token; stream and rate become room id and role, each 0 when empty.
            case "livePush":
                String token = id;
                String roomid = getQueryParam(url,"stream");
                String role = getQueryParam(url,"rate");
                openLivePush(context,source,token,!TextUtils.isEmpty(roomid)?Integer.parseInt(roomid):0,!TextUtils.isEmpty(role)?Integer.parseInt(role):0);
                break;
            case "album":
                int albumid = 0;
                try {
                    albumid = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openAlbumWithType(albumid,context,source);
                break;
            case "channel":
                int channelId = 0;
                try {
                    channelId = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openChannelWithType(channelId,context,source);
                break;
            case "hang":
                int hangid = 0;
                try {
                    hangid = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openHang(context,source,hangid);
                break;
            case "page_szln":
                int szid = 0;
                try {
                    szid = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openPageSzln(szid,context,source);
                break;
            case "page_szln_gg":
                int ggid = 0;
                try {
                    ggid = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openSzlnGg(ggid,context,source);
                break;
            // id goes on as text, unparsed.
            case "conference":
                openConference(context,id);
                break;
            // Only source and id are passed; the login and member URLs are null and the meeting
            // type is fixed at 1.
            case "meeting":
                openMeeting(context,source,id,null,null,1);

                break;
            case "subject":
                int subid = 0;
                try {
                    subid = Integer.parseInt(id);
                } catch (Exception e) {
                    return;
                }
                openSubject(subid,context,source);
                break;
            // style goes on as text and is empty when missing.
            case "cycle":
                String style = getQueryParam(url,"style");
                openCycle(context,source,id,style);
                break;
            case "article":
                openArticleWithType(id,title,context,source);
                break;
            // type and circleId go on as strings; the circleId value fills the callback's
            // clientCode argument.
            case "cycleart":
                String includeItem = getQueryParam(url,"type");
                String circleId = getQueryParam(url,"circleId");
                openCycleArticle(context,source,id,title,includeItem,circleId);
                break;
            // tab defaults to 1, sel to -1 and the menu flag to false; type 0 means no menu and
            // any other non-empty value means menu. The three are parsed in order inside one try,
            // so for tab=3&sel=x&type=1 the tab becomes 3, sel fails, and type is never checked,
            // giving tab 3, sub -1, menu false.
            case "main":
                String tabindex = getQueryParam(url,"tab");
                String isIndexMenu = getQueryParam(url,"type");
                String subIndex = getQueryParam(url,"sel");
                int tabIndex = 1;
                int sub = -1;
                boolean isMenu = false;
                try {
                    if(!TextUtils.isEmpty(tabindex)){
                        tabIndex = Integer.parseInt(tabindex);
                    }
                    if(!TextUtils.isEmpty(subIndex)){
                        sub = Integer.parseInt(subIndex);
                    }
                    if(!TextUtils.isEmpty(isIndexMenu)){
                        isMenu = !"0".equals(isIndexMenu);
                    }
                }catch (Exception e){

                }
                openMainFull(context,tabIndex,isMenu,sub);
                break;
            case "circleSubject":
                openCircleSubject(context,source,id);
                break;
            // id fills the client-code argument, as for circleLive and circleRegionMain.
            case "circleLivePre":
                openCircleLivePre(context,source,id);
                break;
            case "circleVideoPlay":
                openCircleVideo(context,source,id,title);
                break;
            case "newCircle":
                openNewCircle(context);
                break;
            case "circleRegionMain":
                openCircleRegion(context,source,id);
                break;
            // livelihood, mission, invite, robot, robotBusiness and robotPolicy read no query
            // values; only the context and source go on.
            case "livelihood":
                openLivelihood(context,source);
                break;
            case "mission":
                openMission(context,source);
                break;
            case "invite":
                openInvite(context,source);
                break;
            case "robot":
                //机器人
                openRobot(context,source);
                break;
            case "wlarticle":
                int type = 0;
                try {
                    String articleType = getQueryParam(url,"type");
                    if(articleType!=null){
                        type = Integer.parseInt(articleType);
                    }
                } catch (Exception e) {

                }
                openWlArticle(context,source,type);
                break;
            case "wlcircle":
                openWlArticle(context,source,3);
                break;
            case "robotBusiness":
                //机器人业务
                openRobotBusiness(context,source);
                break;
            case "robotPolicy":
                openRobotPolicy(context,source);
                break;

        }

    }

    public static void openConference(Context context,String id) {
        if(conferenceCallback!=null){
            conferenceCallback.openConference(context,id);
        }
    }
    /**
     * roomid and role arrive already parsed by the livePush case.
     */
    public static void openLivePush(Context context, int source,String token, int roomid, int role) {
        if(conferenceCallback!=null){
            conferenceCallback.openLivePush(context,source,token,roomid,role);
        }
    }


    public static void openCycle(Context context, int source, String id,String style) {
        if(circleCallback!=null){
            circleCallback.openCycle(context,source,id,style);
        }
    }
    public static void openCycleArticle(Context context, int source, String id, String title, String type, String clientCode) {
        if(circleCallback!=null){
            circleCallback.openCycleArticle(context,source,id,title,type,clientCode);
        }
    }

    /**
     * Goes through the ShareHost-backed albumCallback, like the album and channel routes.
     */
    public static void openHang(Context context, int source, int hangid) {
        if(albumCallback!=null){
            albumCallback.openHang(context,source,hangid);
        }
    }
    public static void openCircleLivePreDefault(Context context, String clientCode) {
        openCircleLivePre(context,0,clientCode);
    }
    /**
     * Both circle-live routes go through liveStudioCallback, not liveCallback.
     */
    public static void openCircleLivePre(Context context, int source, String clientCode) {
        if(liveStudioCallback!=null){
            liveStudioCallback.openCircleLivePre(context,source,clientCode);
        }
    }
    public static void openCircleLive(Context context, int source, String clientCode) {
        if(liveStudioCallback!=null){
            liveStudioCallback.openCircleLive(context,source,clientCode);
        }
    }
    public static void openCircleLiveDefault(Context context, String clientCode) {
        openCircleLive(context,0,clientCode);
    }

    public static void openLivelihood(Context context,int source) {
        if(groupCallback!=null){
            groupCallback.openLivelihood(context,source);
        }
    }

    /**
     * Goes through the web callback; message and members pass unchanged.
     */
    public static void sendGroupMessage(Context context, String message,String[] members) {
        if(webCallback!=null){
            webCallback.sendMessage(context,message,members);
        }
    }

    public static void openLiveStudioUrl(Context context, String url) {
        if(liveStudioCallback!=null){
            liveStudioCallback.openLiveStudioUrl(context,url);
        }
    }

    public static void openChat(Context context, String url) {
        if(webCallback!=null){
            webCallback.openChat(context,url);
        }
    }

    /**
     * onlyOne defaults to false.
     */
    public static void openArticleDefault(Context context, Article article) {
        openArticleWithFlag(context,article,false);
    }

    public static void openArticleWithFlag(Context context, Article article, boolean onlyOne) {
        if(accountCallback!=null){
            accountCallback.openArticleWithFlag(context,article,onlyOne);
        }
    }

    public static void openRobot(Context context, int source) {
        if(robotCallback!=null){
            robotCallback.openRobot(context,source);
        }
    }
    public static void openRobotBusiness(Context context, int source) {
        if(robotCallback!=null){
            robotCallback.openRobotBusiness(context,source);
        }
    }
    public static void openRobotPolicy(Context context, int source) {
        if(robotCallback!=null){
            robotCallback.openRobotPolicy(context,source);
        }
    }

    public static void openShopRefresh(Context context) {
        if(shopCallback!=null){
            shopCallback.openShopRefresh(context);
        }
    }

    public static void openShopLogin(Context context) {
        if(shopCallback!=null){
            shopCallback.openShopLogin(context);
        }
    }

    public static void openShopOrders(Context context) {
        if(shopCallback!=null){
            shopCallback.openShopOrders(context);
        }
    }

    /**
     * Returns 0 when no track callback is registered, the same value a callback could return.
     */
    public static long getTrackedValue(Context context) {
        if(trackCallback!=null){
            return trackCallback.getTrackedValue(context);
        }
        return 0;
    }

    public static void openTrackPage(Context context) {
        if(trackCallback!=null){
            trackCallback.openTrackPage(context);
        }
    }

    public static void openInvite(Context context, int source) {
        if(inviteCallback!=null){
            inviteCallback.openInvite(context,source);
        }
    }

    public static void openHomeTab(Context context, int source, String subTabTitle, String url4Article) {
        if(albumCallback!=null){
            albumCallback.openHomeTab(context,source,subTabTitle,url4Article);
        }
    }

    public static void openShopSearch(Context context) {
        if(shopCallback!=null){
            shopCallback.openShopSearch(context);
        }
    }

    public static void openAccountListPage(Context context, List<PlayingAudio> data, int index) {
        if(accountCallback!=null){
            accountCallback.openAccountListPage(context,data,index);
        }
    }

    /**
     * Takes an untyped List; what its elements are is left to the account callback.
     */
    public static void openAccountList(Context context, List data) {
        if(accountCallback!=null){
            accountCallback.openAccountList(context,data);
        }
    }

    public static void openAccountPage(Context context) {
        if(accountCallback!=null){
            accountCallback.openAccountPage(context);
        }
    }

    public static void openDomainLink(Context ctx, Domain domain,String domainUrl) {
        if(accountCallback!=null){
           accountCallback.openDomainLink(ctx,domain,domainUrl);
        }
    }

    /**
     * The only route keyed on a Fragment rather than a Context.
     */
    public static void openShopFragment(Fragment parentFrag) {
        if(shopCallback!=null){
            shopCallback.openShopFragment(parentFrag);
        }
    }

    /**
     * Takes an Activity rather than a Context, plus the source.
     */
    public static void openShopActivity(Activity activity, int source) {
        if(shopCallback!=null){
            shopCallback.openShopActivity(activity, source);
        }
    }

    /**
     * Returns the value of the first query pair whose text contains key, or an empty string when
     * none does, never null. The value is not URL-decoded.
     */
    public static String getQueryParam(String url, String key){
        String param = "";
        // With no ?, indexOf gives -1, so the whole url becomes the query.
        String query = url.substring(url.indexOf("?")+1);
        String[] pairs = query.split("&");
        for(String pair:pairs){
            // The pair only has to contain key somewhere, and key= is then removed from it; for
            // key id on id=7&divcol=News the pairs are id=7 and divcol=News, and the first yields
            // 7.
            if(pair.contains(key)){
                param = pair.replace(key+"=","");
                break;
            }
        }
        return param;
    }


    /**
     * Returns 0 when no account callback is registered.
     */
    public static long getAccountId(Context context) {
        if(accountCallback!=null){
            return accountCallback.getAccountId(context);
        }
        return 0;
    }
    /**
     * Never returns null. Without a callback it returns a new PlayingAudio("", -1).
     */
    public static PlayingAudio getPlayingAudio(Context context) {
        if(accountCallback!=null){
            return accountCallback.getPlayingAudio(context);
        }

        return new PlayingAudio("",-1);
    }

    /**
     * A screen with its own player opens: the activity listener hears it (the app stops what plays
     * in the background).
     */
    public static void openAccountHome(Activity activity) {
        ActivityEventHub.ActivityListener listener = ActivityEventHub.getInstance().getCallback();
        if (listener != null) {
            listener.onActivityStart(activity);
        }
    }

    /**
     * Same as openAccountHome. The listener there is looked up on each call, unlike the static
     * callbacks above, so one registered after Router loads is still reached.
     */
    public static void register(Activity activity) {
        openAccountHome(activity);
    }

    /**
     * A player on a screen starts playing: the context listener hears it.
     */
    public static void notifyPlaying(Context context) {
        ContextEventHub.getInstance().notifyContext(context);
    }

    /**
     * Keeps where a stream was left, to go back to it once (getPlayPosition, then
     * clearPlayPosition).
     */
    public static void savePlayPosition(Context context, String url, long position) {
        // Both values are stored as strings in the play_position group, the position through
        // String.valueOf.
        java.util.Map<String, String> values = new java.util.HashMap<>();
        values.put("url", url);
        values.put("position", String.valueOf(position));
        com.selveno.bdconnector.data.PreferenceStore.putAll(context, "play_position", values);
    }

    /**
     * Only the position is read back; when getString gives null the result is 0.
     */
    public static long getPlayPosition(Context context) {
        String position = com.selveno.bdconnector.data.PreferenceStore.getString(context, "play_position", "position");
        return position == null ? 0 : Long.parseLong(position);
    }

    /**
     * Removes both keys savePlayPosition writes, url as well as position, though only position is
     * read back in this class.
     */
    public static void clearPlayPosition(Context context) {
        com.selveno.bdconnector.data.PreferenceStore.remove(context, "play_position", "url");
        com.selveno.bdconnector.data.PreferenceStore.remove(context, "play_position", "position");
    }
}
