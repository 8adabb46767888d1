package callback;

import java.util.List;

/**
 * What a list loader reports: the records, an error (code and message), and its end.
 */
public interface RecordsCallback {
    void onSuccess(List records);

    void error(int code, String message);

    void finish();
}
