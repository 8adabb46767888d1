package app.listener;

/**
 * The end of a request that brings no data of its own: the server's error, then finish.
 */
public interface BaseListener {
    void error(int code, String message);

    void finish();
}
