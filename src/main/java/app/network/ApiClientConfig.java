package app.network;

import android.content.Context;
import android.util.Log;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * API 客户端配置管理器
 *
 * 负责管理应用的 API 连接配置
 * 使用单例模式，通过 getInstance() 获取唯一实例
 */
public class ApiClientConfig {

    /**
     * RxJava 全局错误处理
     *
     * 捕获未处理的异常，并记录日志
     */
    public ApiClientConfig() {
        // Each construction replaces the RxJava global error handler. Undelivered errors are then
        // logged under the RxJava tag.
        RxJavaPlugins.setErrorHandler(throwable -> {
            Log.e("RxJava", String.valueOf(throwable.getMessage()), throwable);
        });
    }

    /**
     * API 监听器
     *
     * 用于处理需要重新登录等事件
     */
    public ApiListener listener;

    /**
     * API 日志级别
     *
     * NONE: 不打印日志
     * HEADERS: 打印请求头和响应头
     * BODY: 打印完整的请求和响应内容
     */
    public HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

    /**
     * 应用场景 ID
     */
    public String sceneId;

    /**
     * API 服务器地址（不含协议前缀）
     */
    public String url;

    /**
     * API 服务器的协议，默认 https
     */
    public String scheme = "https";

    /**
     * 当前登录用户 ID
     */
    public String userId;

    /**
     * 单例实例
     */
    public static volatile ApiClientConfig instance = null;

    /**
     * 登录域名（可选，含协议前缀）
     * 当登录 API 使用不同域名时，单独指定
     * 如果不设置，使用 {scheme}:// 加 url
     */
    public String loginDomain;

    /**
     * 认证版本，默认值为 0
     */
    public int authVersion = 0;

    /**
     * 获取单例实例
     *
     * @return ApiClientConfig 实例
     */
    public static ApiClientConfig getInstance() {
        // Double-checked locking. Because the field is volatile, another thread never sees a
        // partly built instance.
        if (instance == null) {
            synchronized (ApiClientConfig.class) {  // 线程安全的单例
                if (instance == null) {
                    instance = new ApiClientConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 获取认证版本
     *
     * @return 认证版本号
     */
    public int getAuthVersion() {
        return authVersion;
    }

    /**
     * 获取 API 监听器
     *
     * @return 监听器
     */
    public ApiListener getListener() {
        return listener;
    }

    /**
     * 获取日志级别
     *
     * @return 日志级别
     */
    public HttpLoggingInterceptor.Level getLogLevel() {
        return logLevel;
    }

    /**
     * 获取登录 API 的前缀（用于登录相关接口）
     *
     * 如果 loginDomain 未设置，格式为：{scheme}://{url}/cloud/apis/
     * 否则为：{loginDomain}/cloud/apis/
     *
     * @return 完整的登录 API 前缀
     */
    public String getLoginApiPre() {
        // loginDomain is used verbatim, so it must carry its own scheme and have no trailing
        // slash, or the prefix gets a doubled slash. If url is null, the result contains the text
        // null.
        if (loginDomain == null) {
            return this.scheme + "://" + this.url + "/cloud/apis/";
        }
        return this.loginDomain + "/cloud/apis/";
    }

    /**
     * 获取登录域名
     *
     * 未设置时返回 {scheme}://{url}
     *
     * @return 完整的登录域名 URL
     */
    public String getLoginDomain() {
        return this.loginDomain == null ? this.scheme + "://" + this.url : this.loginDomain;
    }

    /**
     * 获取 API 请求前缀
     *
     * 网址格式：{scheme}://{url}/cloud/apis/
     *
     * @return 完整的 API 请求前缀
     */
    public String getRequestPre() {
        // This never looks at loginDomain. The result ends in a slash, which Retrofit requires of
        // a base URL.
        return this.scheme + "://" + this.url + "/cloud/apis/";
    }

    /**
     * 获取应用场景 ID
     *
     * @return 场景 ID
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 获取 API 服务器地址
     *
     * @return 服务器地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取当前登录用户 ID
     *
     * @return 用户 ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置认证版本
     *
     * @param authVersion 认证版本号
     */
    public void setAuthVersion(int authVersion) {
        this.authVersion = authVersion;
    }

    /**
     * 设置 API 监听器
     *
     * @param listener 监听器
     */
    public void setListener(ApiListener listener) {
        // TokenRefresher copies the listener once, when it is first created. A listener set after
        // that is never seen there.
        this.listener = listener;
    }

    /**
     * 设置日志级别
     *
     * @param level 日志级别
     *              1: HEADERS（打印请求头和响应头）
     *              2: BODY（打印完整的请求和响应内容）
     *              其他: NONE（不打印日志）
     */
    public void setLogLevel(int level) {
        // The level is read only when a logging interceptor is built. Clients that already exist
        // keep their old level.
        switch (level) {
            case 1:
                this.logLevel = HttpLoggingInterceptor.Level.HEADERS;
                return;
            case 2:
                this.logLevel = HttpLoggingInterceptor.Level.BODY;
                return;
            default:
                this.logLevel = HttpLoggingInterceptor.Level.NONE;
        }
    }

    /**
     * 设置登录域名
     *
     * 当登录 API 使用特殊域名时指定
     *
     * @param loginDomain 登录域名
     */
    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    /**
     * 设置应用场景 ID
     *
     * @param sceneId 场景 ID
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 设置 API 服务器地址
     *
     * 不包含协议前缀
     *
     * @param url 服务器地址
     */
    public void setUrl(String url) {
        // This is a host, with its port where it has one, without a scheme. AuthInterceptor
        // retries 202 responses only for hosts that contain this value, and every request prefix
        // is built from it.
        this.url = url;
    }

    /**
     * 设置 API 服务器的协议
     *
     * @param scheme 协议，例如 https 或 http
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * 设置当前登录用户 ID
     *
     * @param userId 用户 ID
     */
    public void setUserId(String userId) {
        // This value is encrypted and sent with every token refresh.
        this.userId = userId;
    }

    /**
     * API 监听器接口
     *
     * 用于处理登录失效等事件
     */
    public interface ApiListener {
        /**
         * Token 刷新失败、登录信息被清除时触发
         *
         * @param context 上下文
         */
        void onTokenExpired(Context context);

        /**
         * 需要重新登录时触发，附带提示消息
         *
         * @param context 上下文
         * @param message 消息内容
         */
        void onApiMessage(Context context, String message);
    }
}
