package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.selveno.bdconnector.data.ConnectorData;

/**
 * Retrofit 工厂类
 *
 * 负责创建和管理 Retrofit 实例
 * 按 BaseUrl 缓存工厂实例
 * 配置 OkHttp、日志拦截器和 Gson 转换器
 *
 * 使用方式：
 * 1. 获取应用 API 的 Retrofit：RetrofitFactory.forApp(context).getRetrofit()
 * 2. 获取自定义 URL 的 Retrofit：RetrofitFactory.forBaseUrl(context, url).getRetrofit()
 *
 * 功能特性：
 * - 认证：通过 AuthInterceptor 添加 Token 请求头
 * - 日志记录：根据应用设置启用请求/响应日志
 * - 超时配置：支持自定义请求超时时间
 * - 日期格式：yyyy-MM-dd HH:mm:ss
 */
public class RetrofitFactory {
    /**
     * 应用上下文
     */
    public final Context context;

    /**
     * Retrofit 构建器
     */
    public final Retrofit.Builder builder;

    /**
     * 工厂实例缓存映射表
     * 用于缓存已创建的实例，避免重复创建
     */
    public static final Map instances = new HashMap();

    /**
     * 请求超时时间（秒）
     */
    public long timeoutSeconds = 15L;

    /**
     * 构造 Retrofit 工厂
     *
     * 初始化 Retrofit 构建器，配置 Gson 转换器和 RxJava 支持
     *
     * @param context 应用上下文
     * @param baseUrl API 基础 URL
     */
    public RetrofitFactory(Context context, String baseUrl) {
        this.context = context;

        // 创建自定义的 Gson 实例，配置日期格式
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        // 配置 Retrofit 构建器
        this.builder = new Retrofit.Builder()
                .baseUrl(baseUrl)  // 设置 API 基础 URL
               .addConverterFactory(GsonConverterFactory.create(gson))  // 添加 Gson 转换器
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create());  // 支持 RxJava3
    }

    /**
     * 获取应用 API 的 Retrofit 工厂
     *
     * 基础 URL 从 ApiClientConfig 获取
     *
     * @param context 应用上下文
     * @return RetrofitFactory 实例
     */
    public static RetrofitFactory forApp(Context context) {
        // The cache key is the current request prefix. After url changes, a new factory is created
        // instead of reusing the old one.
        return create(context, ApiClientConfig.getInstance().getRequestPre(), 15L);
    }

    /**
     * 获取特定 URL 的 Retrofit 工厂
     *
     * @param context 应用上下文
     * @param baseUrl API 基础 URL
     * @return RetrofitFactory 实例
     */
    public static RetrofitFactory forBaseUrl(Context context, String baseUrl) {
        return create(context, baseUrl, 15L);
    }

    /**
     * 创建 Retrofit 工厂
     *
     * 相同的 baseUrl 会复用同一个实例
     *
     * @param context 应用上下文
     * @param baseUrl API 基础 URL
     * @param timeoutSeconds 请求超时时间（秒），仅在新建实例时生效
     * @return RetrofitFactory 实例
     */
    public static RetrofitFactory create(Context context, String baseUrl, long timeoutSeconds) {
        // Entries are keyed by the exact baseUrl string and never removed. The timeout applies
        // only when an entry is first created; a later call with a different timeout gets the
        // cached factory unchanged.
        synchronized (RetrofitFactory.class) {
            Object instance = instances.get(baseUrl);
            if (instance == null) {
                // 创建新实例并缓存
                RetrofitFactory retrofitFactory = new RetrofitFactory(context.getApplicationContext(), baseUrl);
                retrofitFactory.setTimeout(timeoutSeconds);
                instances.put(baseUrl, retrofitFactory);
                return retrofitFactory;
            }
            return (RetrofitFactory) instance;
        }
    }

    /**
     * 构建 Retrofit 实例（快捷版本）
     *
     * @param attachToken 是否使用 Bearer Token 认证
     * @return 配置好的 Retrofit 实例
     */
    public Retrofit buildRetrofit(boolean attachToken) {
        // This turns on the Bearer header and leaves signing off.
        return buildRetrofitFull(attachToken, false, false);
    }

    /**
     * 构建 Retrofit 实例（带头部日志选项）
     *
     * @param attachToken 是否使用 Bearer Token 认证
     * @param logHeadersOnly 是否仅记录头部（用于下载操作）
     * @return 配置好的 Retrofit 实例
     */
    public Retrofit buildRetrofitWithLog(boolean attachToken, boolean logHeadersOnly) {
        return buildRetrofitFull(attachToken, logHeadersOnly, false);
    }

    /**
     * 构建完整配置的 Retrofit 实例
     *
     * 包括：
     * - 认证拦截器：添加 Token
     * - 日志拦截器：根据应用设置记录请求/响应
     * - 超时配置：设置连接、读、写超时
     *
     * @param attachToken 是否使用 Bearer Token 认证
     * @param logHeadersOnly 是否仅记录头部（用于下载操作）
     * @param signRequests 是否签名请求
     * @return 配置好的 Retrofit 实例
     */
    public Retrofit buildRetrofitFull(boolean attachToken, boolean logHeadersOnly, boolean signRequests) {
        // 创建 OkHttpClient 构建器
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                // 配置超时时间
                .connectTimeout(this.timeoutSeconds, TimeUnit.SECONDS)  // 连接超时
                .readTimeout(this.timeoutSeconds, TimeUnit.SECONDS)     // 读取超时
                .writeTimeout(this.timeoutSeconds, TimeUnit.SECONDS)    // 写入超时
                // 添加认证拦截器
                .addInterceptor(new AuthInterceptor(this.context, attachToken, signRequests));

        // 如果启用了日志，添加日志拦截器
        if (ConnectorData.isLogEnabled(this.context)) {
            // This is added after AuthInterceptor, so it sees the added auth headers. Logging
            // needs both this switch and a level other than NONE in ApiClientConfig.
            httpClientBuilder.addInterceptor(LogInterceptors.createLogger(logHeadersOnly));
        }

        // 构建 OkHttpClient
        OkHttpClient httpClient = httpClientBuilder.build();

        // 使用 OkHttpClient 构建 Retrofit 实例
        synchronized (this.builder) {
            return this.builder.client(httpClient).build();
        }
    }

    /**
     * 获取默认配置的 Retrofit 实例
     *
     * 无 Bearer 认证，无请求签名
     *
     * @return 配置好的 Retrofit 实例
     */
    public Retrofit getRetrofit() {
        // Every call builds a new OkHttpClient and Retrofit on the shared builder. Keep the
        // returned instance instead of calling this per request.
        return buildRetrofitFull(false, false, false);
    }

    /**
     * 获取附加签名的 Retrofit 实例
     *
     * @return 配置好的 Retrofit 实例
     */
    public Retrofit getRetrofitSigned() {
        // A sign header is added only for URLs containing /cloud/apis/.
        return buildRetrofitFull(false, false, true);
    }

    /**
     * 设置请求超时时间
     *
     * @param timeoutSeconds 超时时间（秒）
     */
    public void setTimeout(long timeoutSeconds) {
        // This affects only Retrofit instances built after the call. The value is used separately
        // for the connect, read and write timeouts.
        this.timeoutSeconds = timeoutSeconds;
    }
}
