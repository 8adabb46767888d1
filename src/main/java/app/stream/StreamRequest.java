package app.stream;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selveno.bdconnector.data.ConnectorData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import app.network.ApiClientConfig;
import app.network.TokenRefresher;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StreamRequest {

    public final Context context;
    public final StreamCallback callback;
    public String host = "";
    public int port = -1;
    public String scheme = ApiClientConfig.getInstance().scheme;
    public String path = "";

    public String tag = null;

    /**
     * Timeouts are applied in seconds below, so each default of 1000 * 1L means 1000 seconds.
     */
    public long readTimeout = 1000 * 1L;

    public long writeTimeout = 1000 * 1L;

    public long connectTimeout = 1000 * 1L;

    public StreamRequest(Context context, StreamCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void send(String body, String tag) {
        execute2(body, tag);
    }

    public boolean shouldRetry(int code) {
        return  code == 202 && host.equals(ApiClientConfig.getInstance().getUrl());
    }

    public final void execute2(String body, String tag){
        execute2(body, tag, false);
    }

    /**
     * retried is true only on the resend, which caps token refresh at one per send.
     */
    private void execute2(String body, String tag, boolean retried){

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        Request.Builder builder = new Request.Builder();

        // HttpUrl.get throws on an unparseable base such as an empty host; this runs before the
        // try, so the exception reaches the caller and no callback fires.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.get(scheme + "://" + host).newBuilder();
        if (port > 0) {
            httpUrlBuilder.port(port);
        }
        // The path may hold several segments: a/b adds a and then b.
        httpUrlBuilder.addEncodedPathSegments(path);

        builder.url(httpUrlBuilder.build());

        // Read on each attempt, so the resend uses whatever token is stored once refreshToken
        // returns.
        String token = getToken();
        builder.addHeader("token", token);

        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json;charset=UTF-8"));
        builder.post(requestBody);

        try {
            Response response = client.newCall(builder.build()).execute();
            int statusCode = response.code();
            // A 200 body is closed by readStream's try-with-resources; other bodies are never
            // read, so they are closed here.
            if (statusCode != 200) {
                response.close();
            }
            if (statusCode == 200) {
                readStream(response, tag);
            } else if (shouldRetry(statusCode) && !retried) {
                // 刷新 token 后重新请求
                refreshToken();
                // The resend runs its own onComplete at the end, so this call returns without
                // reporting completion again.
                execute2(body, tag, true);
                return;
            } else if (callback != null) {
                callback.onFail(statusCode);
            }

        } catch (Exception e) {
            Log.e("ChatBaseStreamRequest", "error " + e.getMessage());
            if (callback != null) {
                callback.onFail(-2);
            }
        }

        // Reached after a streamed 200, an onFail report or a caught exception alike, so in those
        // cases onComplete follows onFail.
        if (callback != null) {
            callback.onComplete(tag);
        }
    }

    public void refreshToken() {
        TokenRefresher.getInstance().refreshToken(context);
    }

    /**
     * Nothing happens, not even a callback, when host or scheme is empty; otherwise each call
     * starts its own thread.
     */
    public void executeAsync(String body, String tag) {
        this.tag = tag;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
            new Thread(() -> send(body, tag)).start();
        }
    }

    // 逐行读取 "data:" 流，每收到一段就把累计内容回调出去
    public void readStream(Response response, String tag) {
        ResponseBody body = response.body();


        // A null body yields no chunk and no onFail, though execute2 still calls onComplete.
        if (body == null) {
            return;
        }

        try (
                InputStream inputStream = body.byteStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))
        ) {

            StringBuilder sb = new StringBuilder();

            String line;
            int segment = 0;

            while ((line = reader.readLine()) != null) {

                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("data:")) {
                    line = line.substring("data:".length()).trim();
                }

                // Empty data: lines count as separators, and two or more in a row add a newline
                // before the next text. Example: data: a, data:, data:, data: b gives a, newline,
                // b, while a single data: between them gives ab. Raw blank lines are skipped above
                // and count for nothing.
                if(line.isEmpty()){
                    segment++;
                    continue;
                }

                if (segment > 1) {
                    sb.append("\n");
                }

                segment = 0;

                sb.append(line);

                if (callback != null) {
                    callback.onChunk(sb.toString(), tag);
                }
            }

        } catch (IOException e) {
            Log.e("ChatBaseStreamRequest", "error " + e.getMessage());
            if (callback != null) {
                // Chunks already delivered stand; execute2 still reports completion afterwards.
                callback.onFail(-1);
            }
        }
    }

    public String getToken() {
        return ConnectorData.getAccessToken(context);
    }

    public interface StreamCallback {

        void onChunk(String chunk, String tag);

        /**
         * statusCode -> -1 读取流出错, -2 请求异常, 其他为 HTTP 状态码
         *
         * @param statusCode 错误码
         */
        void onFail(int statusCode);

        void onComplete(String tag);
    }


}
