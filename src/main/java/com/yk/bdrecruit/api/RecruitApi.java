package com.yk.bdrecruit.api;

import com.selveno.bdconnector.entity.Result;
import com.yk.bdrecruit.entity.BlackUser;
import com.yk.bdrecruit.entity.CompanyPosition;
import com.yk.bdrecruit.entity.ChatMessage;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The recruitment chat's requests, for the signed-in user.
 */
public interface RecruitApi {
    /** The conversations, newest first, each with its unread count. */
    @GET("recruit/api/message/list")
    Observable<Result<List<ChatMessage>>> getMessageList();

    /** Every message with one user, newest first. */
    @GET("recruit/api/message/history")
    Observable<Result<List<ChatMessage>>> getHistory(@Query("uid") String uid);

    /** The messages of a conversation that came after the message lastId, newest first. */
    @GET("recruit/api/message/after")
    Observable<Result<List<ChatMessage>>> getMessagesAfter(@Query("lastId") String lastId);

    /** Stores and delivers a message; answers it with its id. */
    @POST("recruit/api/message/send")
    Observable<Result<ChatMessage>> send(@Body ChatMessage message);

    /** Marks the conversation of the message id read up to it. */
    @POST("recruit/api/message/read")
    Observable<Result<Object>> read(@Query("id") String id);

    @GET("recruit/api/user/photo")
    Observable<Result<String>> getMyPhoto();

    @POST("recruit/api/user/photo")
    Observable<Result<String>> setMyPhoto(@Query("photo") String photo);

    /** Whether the user is on the signed-in user's blacklist. */
    @GET("recruit/api/blacklist/check")
    Observable<Result<Boolean>> checkBlack(@Query("uid") String uid);

    @POST("recruit/api/blacklist/add")
    Observable<Result<Object>> addBlack(@Body BlackUser user);

    @POST("recruit/api/blacklist/remove")
    Observable<Result<Object>> removeBlack(@Body BlackUser user);

    /** Tells a candidate to come to a second interview. */
    @POST("recruit/api/retest")
    Observable<Result<Object>> retest(@Query("uid") String uid);

    /** The position a conversation is about. */
    @GET("recruit/api/position")
    Observable<Result<CompanyPosition>> getPosition(@Query("roomId") String roomId);

}
