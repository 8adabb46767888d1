package callback;

import java.util.List;

/**
 * Result of a list request: onSuccess with the list, or error with the server's code and
 * message, then finish.
 */
public interface ListListener {
    void onSuccess(List list);

    void error(int code, String message);

    void finish();
}
