package callback;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * Result of one request: onSuccess with its data or error with the server's code and message,
 * then finish.
 */
public interface RequestListener<T> {
    void onSuccess(T data) throws UnsupportedEncodingException, JSONException;

    void error(int code, String message);

    void finish();
}
