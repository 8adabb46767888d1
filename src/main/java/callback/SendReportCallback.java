package callback;

/**
 * Result of a request that carries no data: onSuccess or error with the server's code and
 * message, then finish.
 */
public interface SendReportCallback {
    void onSuccess();

    void error(int code, String message);

    void finish();
}
