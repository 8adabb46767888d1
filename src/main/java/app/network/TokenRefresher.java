/*
 * Refreshes the access token synchronously using the stored refresh token and the encrypted user
 * id. On success it saves the new token pair; on failure it clears the stored login data and
 * notifies the ApiClientConfig listener. refreshToken guards entry with the refreshing flag, so
 * concurrent callers return at once without waiting. doRefresh clears the flag both on its early
 * return for an empty token and at its end. The listener is read from ApiClientConfig once, when
 * the singleton is constructed.
 */
package app.network;

import android.content.Context;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.TokenResult;

import java.io.IOException;

import json.CipherUtils;

import api.TokenApi;

/**
 * Token 刷新工具类
 *
 * 负责刷新过期的 Token
 * 使用单例模式，通过 getInstance() 获取唯一实例
 *
 * 使用方式：
 * ```java
 * TokenRefresher.getInstance().refreshToken(context);
 * ```
 */
public class TokenRefresher {

    /**
     * 防止重复刷新标记
     */
    public volatile boolean refreshing;

    /**
     * API 监听器
     * 创建实例时从 ApiClientConfig 取得
     */
    public final ApiClientConfig.ApiListener listener;

    /**
     * 单例实例
     */
    public static TokenRefresher instance = null;

    /**
     * 获取单例实例
     *
     * @return TokenRefresher 实例
     */
    public static TokenRefresher getInstance() {
        if (instance == null) {
            instance = new TokenRefresher();
        }
        return instance;
    }

    /**
     * 初始化监听器和刷新标记
     */
    public TokenRefresher() {
        this.refreshing = false;
        // Captured at construction, so a listener set in ApiClientConfig afterwards is not seen by
        // this instance.
        this.listener = ApiClientConfig.getInstance().getListener();
    }

    /**
     * 刷新 Token
     *
     * 仅在未进行刷新操作时才执行
     *
     * @param context 应用上下文
     */
    public void refreshToken(Context context) {
        // The check and the set happen under the lock, so only one caller goes on to doRefresh.
        // The others return immediately, before that refresh has finished.
        synchronized (this) {
            if (this.refreshing) {
                return;
            }
            this.refreshing = true;
        }
        doRefresh(context);
    }

    /**
     * 执行 Token 刷新操作
     *
     * 刷新流程：
     * 1. 获取当前的刷新 Token
     * 2. 获取当前用户 ID
     * 3. 同步调用刷新 Token API
     * 4. 保存新的 Token
     * 5. 处理各种错误情况
     *
     * @param context 应用上下文
     */
    public final void doRefresh(Context context) {
        // 获取刷新 Token
        String refreshToken = ConnectorData.getRefreshToken(context);
        // 验证刷新 Token 是否存在
        if (refreshToken.isEmpty()) {
            // Without a refresh token no request is made. Clearing the flag here lets a later call
            // try again.
            this.refreshing = false;
            return;
        }
        String userId = ApiClientConfig.getInstance().getUserId();
        // execute runs the request on the calling thread, so this blocks until the server answers
        // or the client's timeout expires.
        try {
            // 调用刷新 Token API
            Result<TokenResult> body = RetrofitFactory.forBaseUrl(context, ApiClientConfig.getInstance().getLoginApiPre())
                   .getRetrofit()
                    .create(TokenApi.class)
                    .refreshToken(refreshToken, CipherUtils.encrypt(userId))
                    .execute()
                    .body();

            // 处理响应结果
            if (body == null) {
                // 响应为空，清除登录信息
                ConnectorData.clear(context);
                UserSave.clear(context);
                this.listener.onTokenExpired(context);
            } else if (body.getCode().intValue() == 200) {
                // 刷新成功，保存新 Token
                ConnectorData.saveToken(body.getData().getAccess_token(), body.getData().getRefresh_token(), context);
            } else if (body.getCode().intValue() == 413) {
                // 登录过期，清除登录信息
                UserSave.clear(context);
                ConnectorData.clear(context);
                this.listener.onApiMessage(context, "登陆过期，请重新登录");
            } else if (body.getCode().intValue() != 222) {
                // 其他错误（222 除外），清除登录信息
                UserSave.clear(context);
                ConnectorData.clear(context);
                this.listener.onTokenExpired(context);
            }
        } catch (IOException e) {
            // 网络错误，清除登录信息
            ConnectorData.clear(context);
            UserSave.clear(context);
            this.listener.onTokenExpired(context);
        }
        // Reached after every handled outcome. This includes code 222, which leaves the stored
        // tokens as they were and notifies no listener.
        this.refreshing = false;
    }
}
