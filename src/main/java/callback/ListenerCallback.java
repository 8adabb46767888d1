package callback;

/**
 * Result of one request: onSuccess or onFailure, then onFinish.
 */
public interface ListenerCallback<T> {
    void onSuccess(T data);

    void onFinish();

    void onFailure(int code, String message);
}
