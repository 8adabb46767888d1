/*
 * Declares the HTTP endpoints of the circle community service as a Retrofit interface, plus one
 * mall goods lookup, one profile update and one upload status query, each returning an RxJava
 * Observable of a Result wrapper. Callers such as the presenters in this package create an
 * implementation from a Retrofit instance, subscribe on the IO scheduler, observe on the main
 * scheduler and then read the Result code and data. Most paged queries take pageNum and pageSize
 * and yield a PageItem, though the follow, fan and joined-circle lists yield a plain List instead.
 * Mutations send either an id as a query parameter or an @Body object.
 */
package app.circle;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.bean.AllCircleList;
import com.selveno.newcircle.bean.CiecleDetailsCircleMemberList;
import com.selveno.newcircle.bean.CircleActivity;
import com.selveno.newcircle.bean.CircleMember;
import com.selveno.newcircle.bean.FollowUser;
import com.selveno.newcircle.bean.Goods;
import com.selveno.newcircle.bean.HomePageInfor;
import com.selveno.newcircle.bean.HotRecommendOrFollowedList;
import com.selveno.newcircle.bean.NewOneComment;
import com.selveno.newcircle.bean.NewTwoComment;
import com.selveno.newcircle.bean.PublishParam;
import com.selveno.newcircle.bean.SavaCircleParam;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.bean.UserCircleRole;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.HotRecommendList;
import com.selveno.newcircle.entity.JoinCircleParam;
import com.selveno.newcircle.entity.OneComment;
import com.selveno.newcircle.entity.SaveThemeParam;
import com.selveno.newcircle.entity.SelectCircleList;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.entity.TwoComment;
import com.selveno.newcircle.entity.VideoStatus;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method only describes a request: Retrofit builds the call, and with an RxJava call adapter
 * nothing is sent until the returned Observable is subscribed. Several methods share one path and
 * differ only in the bean the response is parsed into; themePage, rootCommentPage and
 * replyCommentPage each have an older form and a New form. Choosing the method therefore chooses
 * the model, not the server behaviour. Retrofit omits a query parameter whose argument is null, so
 * a null content or name sends no filter. getVideoStatus starts with a slash, so its path resolves
 * from the host root rather than under the base URL path.
 */
public interface CircleApi {

    /**
     * 用户所有话题分页
     * @param content 内容搜索
     */
    @GET("circlecommunity/api/circleCommunityTheme/allThemePageByUserId")
    Observable<Result<PageItem<TopIcDetailNew>>> getUserThemePage(
            @Query("userId") String userId,
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    /**
     * 用户点赞话题分页
     *
     * @param userId 用户Id
     * @return 返回用户点赞话题分页
     */
    @GET("circlecommunity/api/circleCommunityTheme/app/myLikeThemePage")
    Observable<Result<PageItem<TopIcDetailNew>>> getLikedThemePage(
            @Query("userId") String userId,
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    /**
     * 根据id获取用户圈子角色
     *
     * @param userId 用户ID
     * @return 返回用户的圈子角色信息
     */
    @GET("circlecommunity/api/circleMasterShop/app/getUserCircleRole")
    Observable<Result<UserCircleRole>> getUserCircleRole(
            @Query("userId") String userId);

    /**
     * 所有话题分页接口
     *
     * @param content 内容关键词
     * @param pageNum     页码
     * @param pageSize    每页条数
     * @return 返回话题分页
     */
    @GET("circlecommunity/api/circleCommunityTheme/allThemePage")
    Observable<Result<PageItem<TopIcDetail>>> getAllThemePageOld(
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    /**
     * 用户获取圈子成员列表,包括圈主
     *
     * @param circleId 圈子ID
     * @return 返回圈子成员列表
     */
    @GET("circlecommunity/api/circleCommunityMember/app/listCircleMembersWithMaster")
    Observable<Result<List<CiecleDetailsCircleMemberList>>> getCircleMembersWithMaster(
            @Query("circleId") String circleId);

    /**
     * 最热话题分页
     *
     * @param circleId 圈子ID
     * @param content  内容搜索
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return 返回最热话题分页
     */
    @GET("circlecommunity/api/circleCommunityTheme/hottestThemePage")
    Observable<Result<PageItem<TopIcDetailNew>>> getHottestThemePageNew(
            @Query("circleId") String circleId,
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    /**
     * 圈子搜索
     * @param name 圈子名称
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @return 返回圈子搜索结果
     */
    @GET("circlecommunity/api/circleCommunity/allCirclePage")
    Observable<Result<PageItem<CircleDetail>>> searchCircles(
        @Query("name") String name,
        @Query("pageNum") Integer pageNum,
        @Query("pageSize") Integer pageSize);

    /**
     * 创建圈子
     *
     * @param createCircleParam 创建圈子参数
     * @return 返回创建圈子结果
     */
    @POST("circlecommunity/api/circleCommunity/app/applyCircle")
    Observable<Result> applyCircle(@Body SavaCircleParam createCircleParam);

    /**
     * 获取用户主页信息
     *
     * @return 返回用户主页信息
     */
    @GET("circlecommunity/api/circleMasterShop/app/getUserProfile")
    Observable<Result<HomePageInfor>> getUserProfile(@Query("userId") String userId);

    /**
     * 获取回复评论列表分页
     *
     * @param commentId 父评论ID
     * @param pageNum   页码
     * @param pageSize  每页数量
     * @return 返回回复评论列表
     */
    @GET("circlecommunity/api/circleThemeComment/replyCommentPage")
    Observable<Result<PageItem<NewTwoComment>>> getReplyCommentsNew(
            @Query("parentId") String commentId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    /**
     * 获取热门推荐/我订阅的圈子
     * @return 返回热门推荐/我订阅的圈子
     */
    @GET("circlecommunity/api/circleCommunity/app/hotCircleList")
    Observable<Result<HotRecommendOrFollowedList>> getHotRecommendOrFollowData();

    /**
     * 圈子话题分页
     *
     * @param circleId 圈子ID
     * @param content  内容搜索
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return 返回圈子话题分页
     */
    @GET("circlecommunity/api/circleCommunityTheme/themePage")
    Observable<Result<PageItem<TopIcDetail>>> getCircleThemePage(
            @Query("circleId") String circleId,
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    //圈子话题分页新
    @GET("circlecommunity/api/circleCommunityTheme/themePage")
    Observable<Result<PageItem<TopIcDetailNew>>> getCircleThemePageNew(
            @Query("circleId") String circleId,
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    //点赞话题
    @POST("circlecommunity/api/circleThemeLike/saveThemeLike")
    Observable<Result> likeTheme(@Query("themeId") String postID);

    //根据id查询话题
    @GET("circlecommunity/api/circleCommunityTheme/getThemeById")
    Observable<Result<TopIcDetail>> getThemeDetail(@Query("themeId") String postID);

    /**
     * 根据id查询话题新
     * @param themeId 话题ID
     * @return 返回话题详情
     */
    @GET("circlecommunity/api/circleCommunityTheme/getThemeById")
    Observable<Result<TopIcDetailNew>> getThemeDetailNew(@Query("themeId") String themeId);

    //取消点赞话题
    @POST("circlecommunity/api/circleThemeLike/cancelThemeLike")
    Observable<Result> cancelThemeLike(@Query("themeId") String postID);

    //获取首页热门推荐
    @GET("circlecommunity/api/circleCommunity/circleList")
    Observable<Result<List<HotRecommendList>>> getHomeHotRecommend();

    //通过一级评论ID获取二级评论列表
    @GET("circlecommunity/api/circleThemeComment/replyCommentPage")
    Observable<Result<PageItem<TwoComment>>> getReplyComments(
            @Query("parentId") String commentId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);


    /**
     * 点赞评论
     * - 传入评论ID，及参数“commentId”，点赞接口会触发。
     */
    @POST("circlecommunity/api/circleThemeCommentLike/saveCommentLike")
    Observable<Result> likeComment(@Query("commentId") String commentId);

    /**
     * 取消点赞
     * @param commentId 评论ID
     * @return 返回取消点赞结果
     */
    @POST("circlecommunity/api/circleThemeCommentLike/cancelCommentLike")
    Observable<Result> cancelCommentLike(@Query("commentId") String commentId);

    //APP获取一级评论列表分页
    @GET("circlecommunity/api/circleThemeComment/rootCommentPage")
    Observable<Result<PageItem<OneComment>>> getRootComments(
            @Query("themeId") String themeId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    //APP获取一级评论列表分页新
    @GET("circlecommunity/api/circleThemeComment/rootCommentPage")
    Observable<Result<PageItem<NewOneComment>>> getRootCommentsNew(
            @Query("themeId") String themeId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    //发表评论/回复
    @POST("circlecommunity/api/circleThemeComment/saveComment")
    Observable<Result> sendComment(@Body SendCommentParam param);

    /**
     * 发表评论
     */
    @POST("circlecommunity/api/circleThemeComment/saveComment")
    Observable<Result> sendCommentV2(@Body SendCommentParam param);

    //关注用户
    @GET("circlecommunity/api/userFollow/app/saveUserFollow")
    Observable<Result> followUser(@Query("followUserId") String userId);

    //获取订阅列表
    @GET("circlecommunity/api/userFollow/app/getUserFollowPage")
    Observable<Result<List<FollowUser>>> getFollowUserPage(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);

    //取消关注
    @GET("circlecommunity/api/userFollow/app/deleteUserFollow")
    Observable<Result> unfollowUser(@Query("followUserId") String userId);

    /**
     * 发表话题
     */
    @POST("circlecommunity/api/circleCommunityTheme/saveTheme")
    Observable<Result> publishTheme(@Body PublishParam param);

    /**
     * 编辑话题
     */
    @POST("circlecommunity/api/circleCommunityTheme/saveTheme")
    Observable<Result> saveTheme(@Body SaveThemeParam param);

    //获取已加入的圈子列表
    @GET("circlecommunity/api/circleCommunityMember/circleMemberlist")
    Observable<Result<List<SelectCircleList>>> getCircleMemberSelectList(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //APP获取粉丝分页
    @GET("circlecommunity/api/userFollow/app/getFansPage")
    Observable<Result<List<FollowUser>>> getFansPage(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //删除自己的话题
    @GET("circlecommunity/api/circleCommunityTheme/app/deleteMyTheme")
    Observable<Result> deleteMyTheme(@Query("themeId") String themeId);
    
    //App用户申请加入圈子
    @POST("circlecommunity/api/circleCommunityMember/circleMemberSave")
    Observable<Result> joinCircle(@Body JoinCircleParam param);
    
    // App查询圈子详情
    @GET("circlecommunity/api/circleCommunity/getCircleById")
    Observable<Result<CircleDetail>> getCircleDetail(@Query("circleId") String circleId);
    
    //App获取圈子成员分页
    @GET("circlecommunity/api/circleCommunityMember/circleMemberPage")
    Observable<Result<PageItem<CircleMember>>> getCircleMemberPage(
            @Query("circleId") String circleId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //App获取自己订阅的话题列表分页
    @GET("circlecommunity/api/circleCommunityTheme/app/listFollowingThemes")
    Observable<Result<PageItem<TopIcDetailNew>>> getFollowingThemes(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //App获取所有话题分页
    @GET("circlecommunity/api/circleCommunityTheme/allThemePage")
    Observable<Result<PageItem<TopIcDetailNew>>> getAllThemePage(
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //获取最热话题分页
    @GET("circlecommunity/api/circleCommunityTheme/hottestThemePage")
    Observable<Result<PageItem<TopIcDetail>>> getHottestThemePage(
            @Query("circleId") String circleId,
            @Query("content") String content,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //获取视频话题分页列表
    @GET("circlecommunity/api/circleCommunityTheme/app/allVideoThemePage")
    Observable<Result<PageItem<TopIcDetailNew>>> getVideoThemePage(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //获取圈子活动分页
    @GET("circlecommunity/api/circleActivity/app/getAppActivityPage")
    Observable<Result<PageItem<CircleActivity>>> getActivityPage(
            @Query("circleId") String circleId,
            @Query("activityName") String activityName,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //获取所有圈子列表分页
    @GET("circlecommunity/api/circleCommunity/allCirclePage")
    Observable<Result<PageItem<AllCircleList>>> getAllCirclePage(
            @Query("name") String name,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize);
    
    //退出圈子
    @GET("circlecommunity/api/circleCommunityMember/exit")
    Observable<Result> exitCircle(@Query("circleId") String circleId);
    
    //获取商品列表
    @GET("mall/api/goods/")
    Observable<Result<List<Goods>>> getShopGoods(@Query("shopId") String shopId);
    
    //更新个人资料
    @POST("background/api/user/updateProfile")
    Observable<Result> updateProfile(@Body HomePageInfor homePageInfor);
    
    //获取视频状态
    @GET("/cloud/apis/upload/api/file/one/{id}/{divcol}")
    Observable<Result<VideoStatus>> getVideoStatus(@Path("id") String id, @Path("divcol") String divcol);
}
