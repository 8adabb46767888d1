package app.network;

import android.content.Context;

import com.selveno.bdconnector.entity.ErrResult;
import com.selveno.bdconnector.entity.Result;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

import com.selveno.bdconnector.data.ConnectorData;

/**
 * API 请求观察者抽象类
 *
 * 用于处理 RxJava 中的网络请求结果
 * 统一处理响应、错误、超时等情况
 *
 * 错误类型：
 * - PARSE_ERROR: 数据解析错误
 * - BAD_NETWORK: 网络错误
 * - CONNECT_ERROR: 连接错误
 * - CONNECT_TIMEOUT: 请求超时
 * - UNKNOWN_ERROR: 未知错误
 */
public abstract class ApiObserver<T> implements Observer<T> {

    /**
     * 应用上下文
     */
    public final Context context;

    /**
     * 是否处理结果码
     * true: 处理 Result 中的结果码（401、413、429）
     */
    public final boolean handleResultCodes;

    /**
     * 构造 API 观察者
     *
     * @param context 应用上下文
     */
    public ApiObserver(Context context) {
        // Result codes 401, 413 and 429 are handled by default.
        this(context, true);
    }

    /**
     * 构造 API 观察者（可配置版本）
     *
     * @param context 应用上下文
     * @param handleResultCodes 是否处理特殊的结果码
     */
    public ApiObserver(Context context, boolean handleResultCodes) {
        this.context = context;
        this.handleResultCodes = handleResultCodes;
    }

    /**
     * 处理登录错误
     *
     * 当收到 401 或 413 结果码时调用
     * 清除登录信息并通知上层
     *
     * @param msg 错误消息
     */
    public final void handleLoginError(String msg) {
        // 清除登录信息
        ConnectorData.clear(this.context);
        // 通知上层需要重新登录
        if (ApiClientConfig.getInstance().getListener() != null) {
            // Login data is cleared before the listener runs, so the listener sees a logged-out
            // state. With no listener, only onFinish follows.
            ApiClientConfig.getInstance().getListener().onApiMessage(this.context, msg);
        }
        // 完成回调
        onFinish();
    }

    /**
     * 频率限制回调
     *
     * 当收到 429 时调用，子类可重写
     */
    public void onRateLimited() {}

    /**
     * 请求完成回调
     *
     * 子类应实现此方法处理请求完成后的逻辑
     */
    public abstract void onFinish();

    /**
     * 成功响应回调
     *
     * 子类应实现此方法处理成功的响应
     *
     * @param response 响应对象
     * @throws UnsupportedEncodingException 编码错误
     * @throws JSONException JSON 解析错误
     */
    public abstract void onSuccess(T response) throws UnsupportedEncodingException, JSONException;

    /**
     * 错误消息回调
     *
     * 当发生错误时调用，子类可重写以显示错误提示
     *
     * @param errorMsg 错误消息
     */
    public void onErrorMessage(String errorMsg) {}

    /**
     * 按错误类型回调
     *
     * 根据错误类型进行分类处理
     *
     * @param type 错误类型
     * @param msg 错误消息
     */
    public void onErrorType(ErrorType type, String msg) {
        // onError never produces BAD_NETWORK. CONNECT_TIMEOUT calls onConnectError and then
        // onTimeout, so a subclass overriding both gets both calls. PARSE_ERROR and UNKNOWN_ERROR
        // both go to onUnknownError, and msg reaches no callback.
        switch (type) {
            case UNKNOWN_ERROR:
                // 未知错误
                onUnknownError();
                break;
            case BAD_NETWORK:
                // 网络错误
                onConnectError();
                break;
            case CONNECT_ERROR:
                // 连接错误
                onConnectError();
                break;
            case CONNECT_TIMEOUT:
                // 连接超时
                onConnectError();
                onTimeout();
                break;
            case PARSE_ERROR:
                // 数据解析错误
                onUnknownError();
                break;
        }
    }

    /**
     * 连接错误回调
     *
     * 子类可重写以处理网络错误
     */
    public void onConnectError() {}

    /**
     * 超时错误回调
     *
     * 子类可重写以处理超时错误
     */
    public void onTimeout() {}

    /**
     * 未知错误及解析错误回调
     *
     * 子类可重写
     */
    public void onUnknownError() {}

    /**
     * RxJava3 订阅完成回调
     */
    @Override
    public void onComplete() {}

    /**
     * RxJava3 错误处理
     *
     * 处理网络请求的各种错误情况，包括 HTTP 错误、网络连接错误等
     *
     * @param throwable 异常对象
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // 处理 HTTP 错误
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            if (response == null) {
                // 未知的 HTTP 错误，不触发完成回调
                onErrorMessage("未知错误");
                // This is the only path in onError that skips onFinish.
                return;
            } else {
                ResponseBody errorBody = response.errorBody();
                // 429 is checked before the error body, so its body is never read.
                if (httpException.code() == 429) {
                    // 频率限制错误
                    onErrorMessage("当前访问人数过多，请稍后重试");
                    onRateLimited();
                } else if (errorBody != null) {
                    String body = "";
                    // If reading fails, body stays empty. Gson returns null for empty input, so
                    // 未知错误 follows the IO message.
                    try {
                        // 获取错误体
                        body = errorBody.string();
                    } catch (IOException e) {
                        onErrorMessage(e.toString());
                    }
                    // 尝试解析错误体中的错误信息
                    try {
                        ErrResult errResult = new Gson().fromJson(body, ErrResult.class);
                        if (errResult == null) {
                            onErrorMessage("未知错误");
                        } else {
                            onErrorMessage(errResult.getMessage());
                        }
                    } catch (Exception e) {
                        // JSON 解析错误
                        onErrorType(ErrorType.PARSE_ERROR, e + "\n" + body);
                    }
                } else {
                    onErrorMessage("error Body is null");
                }
            }
        } else if (throwable instanceof ConnectException ||
                   throwable instanceof UnknownHostException ||
                   throwable instanceof UnknownServiceException) {
            // 网络连接错误
            onErrorType(ErrorType.CONNECT_ERROR, throwable.getMessage());
        } else if (throwable instanceof InterruptedIOException) {
            // 请求超时
            onErrorType(ErrorType.CONNECT_TIMEOUT, throwable.getMessage());
        } else if (throwable instanceof JsonParseException ||
                   throwable instanceof JSONException ||
                   throwable instanceof ParseException) {
            // 解析错误
            onErrorType(ErrorType.PARSE_ERROR, throwable.toString());
        } else {
            // 未知错误
            onErrorType(ErrorType.UNKNOWN_ERROR, throwable.getMessage());
        }
        // Reached by every branch except an HTTP error without a response.
        onFinish();
    }

    /**
     * RxJava3 响应处理
     *
     * 检查响应中的结果码，处理特殊的结果码
     *
     * @param response 响应对象
     */
    @Override
    public void onNext(T response) {
        boolean finishing = false;
        try {
            // 检查响应是否为 Result 类型
            if (response instanceof Result && this.handleResultCodes) {
                // A null code throws on unboxing. It ends in the catch below as 数据解析错误, followed
                // by onFinish.
                int code = ((Result) response).getCode();
                // 处理特殊的结果码
                switch (code) {
                    case 401:
                        // 未登录
                        handleLoginError("请先登录");
                        // Each handled code skips onSuccess. 401 and 413 reach onFinish through
                        // handleLoginError, but 429 returns without onFinish.
                        return;
                    case 413:
                        // 登录过期
                        handleLoginError("登陆过期，请重新登录");
                        return;
                    case 429:
                        // 请求频率限制
                        onRateLimited();
                        return;
                    default:
                        break;
                }
            }
            // 处理成功的响应
            onSuccess(response);
            // If onSuccess throws, onErrorMessage runs and then onFinish.
            finishing = true;
            onFinish();
        } catch (Exception e) {
            // 数据解析错误
            onErrorMessage("数据解析错误");
            if (!finishing) {
                onFinish();
            }
        }
    }

    /**
     * RxJava3 订阅时回调，当前未使用
     *
     * @param disposable 订阅对象
     */
    @Override
    public void onSubscribe(Disposable disposable) {}

    /**
     * 错误类型枚举
     *
     * 定义网络请求中可能出现的错误类型
     */
    public enum ErrorType {
        /**
         * 数据解析错误
         */
        PARSE_ERROR,

        /**
         * 网络错误
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 请求超时
         */
        CONNECT_TIMEOUT,

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
