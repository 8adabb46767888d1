package app.robot2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.network.ApiClientConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StreamRequest {
    public final Context context;
    public final StreamListener listener;
    /**
     * While host is empty, sendAsync returns without starting a thread or firing any callback.
     */
    public String host = "";
    /**
     * Only a value above zero is applied, so -1 keeps the scheme's default port.
     */
    public int port = -1;
    public String scheme = ApiClientConfig.getInstance().scheme;
    public String path = "";
    /**
     * Written by the caller in sendAsync and read on the worker thread in readStream, hence
     * volatile.
     */
    public volatile String requestId = null;
    /**
     * Each timeout is 1000 seconds unless a subclass changes it.
     */
    public long readTimeoutSeconds = 1000L;
    public long writeTimeoutSeconds = 1000L;
    public long connectTimeoutSeconds = 1000L;

    public StreamRequest(Context context, StreamListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void send(String prompt, String requestId) {
        post(prompt, requestId);
    }

    public boolean shouldRefreshToken(int code) {
        // An exact match with the configured URL, unlike the substring check in AuthInterceptor;
        // subclasses may override it.
        return code == 202 && host.equals(ApiClientConfig.getInstance().getUrl());
    }

    public final void post(String prompt, String requestId) {
        post(prompt, requestId, false);
    }

    /**
     * retried limits each send to one refresh-and-retry, so a second 202 falls through to
     * onFail(202).
     */
    private void post(String prompt, String requestId, boolean retried) {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .build();
        Request.Builder builder = new Request.Builder();
        // HttpUrl.get throws on a malformed scheme or host; this happens before the try below, so
        // the thread ends without onFail or onComplete.
        HttpUrl.Builder urlBuilder = HttpUrl.get(scheme + "://" + host).newBuilder();
        if (port > 0) {
            urlBuilder.port(port);
        }
        // The path is split on "/" into separate segments, so "a/b" adds two segments after the
        // host.
        urlBuilder.addEncodedPathSegments(path);
        builder.url(urlBuilder.build());
        //header
        builder.addHeader("Authorization", "Bearer " + getToken());
        //body
        builder.post(RequestBody.create(prompt, MediaType.parse("application/json;charset=UTF-8")));
        // try-with-resources closes the response in every branch, including after the nested retry
        // returns.
        try (Response response = client.newCall(builder.build()).execute()) {
            int code = response.code();
            if (code == 200) {
                readStream(response, requestId);
            } else if (!retried && shouldRefreshToken(code)) {
                refreshToken();
                // The retry is a nested post that fires onComplete itself, so this call returns
                // without firing it again.
                post(prompt, requestId, true);
                // The outer call returns here so onComplete fires only once for the request.
                return;
            } else {
                if (listener != null) {
                    listener.onFail(code);
                }
            }
        } catch (Exception e) {
            // Errors from building or executing the call land here as -2; read errors inside
            // readStream are reported there as -1 and do not reach this catch.
            Log.e("StreamResponseRequest", "error " + e.getMessage());
            if (listener != null) {
                listener.onFail(-2);
            }
        }
        // Runs after a streamed reply, after onFail, and after the -2 case alike.
        if (listener != null) {
            listener.onComplete(requestId);
        }
    }

    public void refreshToken() {
        TokenManager.getInstance().refresh(context);
    }

    public void sendAsync(String prompt, String requestId) {
        // requestId is set before the host check, so even a skipped send replaces the current id
        // and stops an older stream still reading.
        this.requestId = requestId;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
            return;
        }
        new Thread(() -> send(prompt, requestId)).start();
    }

    public void readStream(Response response, String requestId) {
        ResponseBody responseBody = response.body();
        // With no body nothing is streamed, but post still fires onComplete afterwards.
        if (responseBody == null) {
            return;
        }
        try (InputStream in = responseBody.byteStream()) {
            Reader reader = new InputStreamReader(in, Charset.defaultCharset());
            char[] buf = new char[1024];
            int len;
            StringBuilder content = new StringBuilder();
            while ((len = reader.read(buf)) != -1) {
                // stop reading once a newer request has replaced this one
                if (this.requestId == null || !this.requestId.equals(requestId)) {
                    break;
                }
                content.append(buf, 0, len);
                if (listener != null) {
                    // onChunk gets all text so far, not just the new piece: reads of "Hel" then
                    // "lo" give onChunk("Hel") and then onChunk("Hello").
                    listener.onChunk(content.toString(), requestId);
                }
            }
        } catch (IOException e) {
            Log.e("StreamResponseRequest", "error " + e.getMessage());
            if (listener != null) {
                listener.onFail(-1);
            }
        }
    }

    public String getToken() {
        // TokenStore returns "" when nothing is stored, which yields the header "Bearer ".
        return TokenStore.getToken(context);
    }

    /**
     * onFail receives the HTTP status, -1 for a stream read error or -2 for a call failure;
     * onComplete follows it.
     */
    public interface StreamListener {
        void onChunk(String chunk, String requestId);

        void onFail(int code);

        void onComplete(String requestId);
    }
}
