package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import com.selveno.bdconnector.data.ConnectorData;

import json.RequestSigner;

/**
 * 认证拦截器
 *
 * 负责处理 HTTP 请求的认证和签名
 *
 * 功能说明：
 * 1. Token 管理：添加请求头中的 token 和 backos 信息
 * 2. 身份认证：支持 Bearer Token 认证方式
 * 3. 请求签名：对 API 请求进行签名（可选）
 * 4. 自动重试：响应码为 202 时刷新 Token 并重试请求
 */
public class AuthInterceptor implements Interceptor {
    /**
     * 应用上下文
     */
    public final Context context;

    /**
     * 是否使用 Bearer Token 认证
     * true: 额外添加 Authorization: Bearer {token} 和 url 请求头
     */
    public final boolean bearerAuth;

    /**
     * 是否对请求进行签名
     */
    public final boolean signRequests;

    /**
     * 构造认证拦截器
     *
     * @param context 应用上下文
     * @param bearerAuth 是否使用 Bearer Token 认证
     * @param signRequests 是否对请求进行签名
     */
    public AuthInterceptor(Context context, boolean bearerAuth, boolean signRequests) {
        this.context = context;
        this.bearerAuth = bearerAuth;
        this.signRequests = signRequests;
    }

    /**
     * 拦截 HTTP 请求
     *
     * 执行步骤：
     * 1. 获取当前的 Token
     * 2. 构建新的请求，添加认证请求头
     * 3. 检查是否需要签名，如果是则添加签名
     * 4. 执行请求
     * 5. 响应码为 202 时刷新 Token 并重试
     * 6. 返回最终的响应
     *
     * @param chain OkHttp 拦截器链
     * @return 最终的 HTTP 响应
     * @throws IOException 网络错误
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Headers are added with addHeader, so if a request already carries token, backos, Referer
        // or Authorization, it ends up with two values.
        Request originalRequest = chain.request();
        // 获取访问令牌
        String accessToken = ConnectorData.getAccessToken(context);
        // 获取域名
        String hostName = originalRequest.url().host();
        // The configured url may carry a port, so the retry check compares host and port.
        String hostAndPort = originalRequest.url().port() == HttpUrl.defaultPort(originalRequest.url().scheme())
                ? hostName : hostName + ":" + originalRequest.url().port();

        // 构建基础请求头
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader("backos", "phone")  // 标记为手机端请求
                .addHeader("Referer", "https://" + hostName);  // 设置来源

        // 添加认证信息
        if (!TextUtils.isEmpty(accessToken)) {
            requestBuilder.addHeader("token", accessToken);
        }

        // 如果启用了 Bearer Token 认证，添加授权请求头
        if (this.bearerAuth) {
            requestBuilder.addHeader("Authorization", "Bearer " + accessToken);
            requestBuilder.addHeader("url", hostName);
        }

        // 检查是否需要签名
        String url = originalRequest.url().toString();
        // Only URLs containing /cloud/apis/ are signed. The signed path drops the first segment
        // after that prefix and any query. Example: for …/cloud/apis/user/info/list?page=1,
        // ultra_uri is /info/list.
        addSign(requestBuilder, url);
        // 执行请求
        Response response = chain.proceed(requestBuilder.build());

        // 检查是否需要重试（HTTP 202，且存在刷新 Token）
        int retries = 0;
        while (retries < 3 && response.code() == 202
                && hostAndPort.contains(ApiClientConfig.getInstance().getUrl())
                && !TextUtils.isEmpty(ConnectorData.getRefreshToken(context))) {
            // 关闭之前的响应
            response.close();

            // 刷新 Token 并重试
            response = retryRequest(chain, hostName);
            // The counter is local to this call, so each request gets at most three retries.
            retries++;
        }
        // This may still be a 202 once retries run out or the refresh token has been cleared.
        return response;
    }

    /**
     * 重试请求
     *
     * 刷新 Token 后重试原始请求
     *
     * @param chain OkHttp 拦截器链
     * @param hostName 主机名
     * @return HTTP 响应
     * @throws IOException 网络错误
     */
    public final Response retryRequest(Chain chain, String hostName) throws IOException {
        // 刷新 Token
        TokenRefresher.getInstance().refreshToken(this.context);

        // 获取新的 Token
        String newAccessToken = ConnectorData.getAccessToken(this.context);

        // 构建请求并添加新的 Token
        Request.Builder newRequestBuilder = chain.request().newBuilder()
                .addHeader("token", newAccessToken)
                .addHeader("backos", "phone")
                .addHeader("Referer", "https://" + hostName);

        // 如果使用 Bearer Token 认证，也更新授权请求头
        if (this.bearerAuth) {
            // The retry rebuilds from the original request and signs it again below.
            // If another refresh is already running, refreshToken returns at once and the
            // token read here may be the old one.
            newRequestBuilder.addHeader("Authorization", "Bearer " + newAccessToken);
            newRequestBuilder.addHeader("url", hostName);
        }
        addSign(newRequestBuilder, chain.request().url().toString());
        // 执行重试请求
        return chain.proceed(newRequestBuilder.build());
    }

    private void addSign(Request.Builder builder, String url) {
        if (!this.signRequests || !url.contains("/cloud/apis/")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // 从 URL 中提取 API 路径
            String data = url.split("/cloud/apis/")[1];
            // If data has no slash, index is -1 and substring throws. The catch below then
            // sends the request without a sign header.
            int index = data.indexOf("/");
            int queryIndex = data.indexOf("?");

            // 处理查询参数
            if (queryIndex > 0) {
                jsonObject.put("ultra_uri", data.substring(index, queryIndex));
            } else {
                jsonObject.put("ultra_uri", data.substring(index));
            }

            // 对请求进行签名
            String sign = RequestSigner.sign(jsonObject.toString().replace("\\/", "/"));
            // The replace above turns the \/ that org.json writes back into plain slashes
            // before signing. Any exception in this block sends the request unsigned instead of
            // failing it.
            builder.addHeader("sign", sign);
        } catch (Exception ignored) {
        }
    }
}
