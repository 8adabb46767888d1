package app.network;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 日志拦截器工厂
 *
 * 用于创建 HTTP 请求和响应的日志拦截器
 * 日志级别由 ApiClientConfig 配置控制
 *
 * 日志级别说明：
 * - NONE: 不记录日志
 * - HEADERS: 记录请求和响应的头部信息
 * - BODY: 记录完整的请求和响应内容
 */
public abstract class LogInterceptors {

    /**
     * 创建默认的日志拦截器
     *
     * 使用 ApiClientConfig 中配置的日志级别
     *
     * @return 配置好的 HttpLoggingInterceptor 实例
     */
    public static HttpLoggingInterceptor createDefaultLogger() {
        return createLogger(false);
    }

    /**
     * 创建日志拦截器
     *
     * @param download 为 true 时，BODY 级别降为 HEADERS
     * @return 配置好的 HttpLoggingInterceptor 实例
     */
    public static HttpLoggingInterceptor createLogger(boolean download) {
        // The level is fixed when the interceptor is built. Later setLogLevel calls do not affect
        // it.
        HttpLoggingInterceptor.Level level = ApiClientConfig.getInstance().getLogLevel();

        // 对于下载操作，不记录完整的 BODY
        if (download && level == HttpLoggingInterceptor.Level.BODY) {
            // Download bodies are not logged in full. NONE and HEADERS pass through unchanged.
            level = HttpLoggingInterceptor.Level.HEADERS;
        }

        // 创建并配置日志拦截器，日志输出为空实现，不写到任何地方
        return new HttpLoggingInterceptor(__ -> {}).setLevel(level);
    }
}
