/*
 * Caches one Retrofit builder per base URL, set up with Gson reading dates as "yyyy-MM-dd
 * HH:mm:ss" and with RxJava3 call adapters. Each createRetrofit call makes a new OkHttpClient with
 * 60-second timeouts, an AuthInterceptor and a logger, sets it on the shared builder and returns a
 * fresh Retrofit. getRetrofit asks for authentication without logging, which is what the TTS
 * requests use.
 */
package app.robot2;

import android.content.Context;

import app.network.LogInterceptors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    /**
     * Keyed by base URL; the values are RetrofitProvider objects, cast back in getInstance.
     */
    public final static Map instances = new HashMap<>();
    public final Retrofit.Builder builder;
    public final Context context;

    public RetrofitProvider(Context context, String baseUrl) {
        this.context = context;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        //create
        builder = new Retrofit.Builder().baseUrl(baseUrl).
                addConverterFactory(GsonConverterFactory.create(gson)).
                addCallAdapterFactory(RxJava3CallAdapterFactory.create());
    }

    public static RetrofitProvider getInstance(Context context, String baseUrl) {
        Object provider = instances.get(baseUrl);
        if (provider == null) {
            synchronized (RetrofitProvider.class) {
                // The application context is stored so a cached provider does not keep an activity
                // passed in as context.
                provider = new RetrofitProvider(context.getApplicationContext(), baseUrl);
                instances.put(baseUrl, provider);
            }
        }
        return (RetrofitProvider) provider;
    }

    public Retrofit createRetrofit(boolean printLog, boolean authRequired) {
        // AuthInterceptor is added before the logger, so the logger sees each request after the
        // Authorization header is set, including a resend after a token refresh.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor(context, authRequired));
        //log
        clientBuilder.addInterceptor(LogInterceptors.createLogger(printLog));
        // The shared builder's client is replaced on every call; Retrofit objects built earlier
        // keep the client they were built with.
        return builder.client(clientBuilder.build()).build();
    }

    public Retrofit getRetrofit() {
        return createRetrofit(false, true);
    }
}
