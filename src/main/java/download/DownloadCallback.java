package download;

/**
 * What a download reports, from the download's own thread.
 */
public interface DownloadCallback {

    /**
     * length is the size the server announced, -1 when it gave none.
     */
    void onStart(long length);

    /**
     * percent done (0 when the size is unknown), the size, and the bytes still to come.
     */
    void onProgress(int percent, long fileLength, long followingLength);

    /**
     * result is the File written.
     */
    void onSuccess(Object result);

    void onFailure(String msg);
}
