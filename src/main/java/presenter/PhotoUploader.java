/*
 * Sends a photo value to the backend as the signed-in user's photo through RecruitRequest, passing
 * the server's answer to success, failures to error and the end of the request to finish.
 */
package presenter;

import android.content.Context;

/**
 * Sets the signed-in user's photo (its URL); success gets the photo.
 */
public class PhotoUploader {
    public final Context context;
    public final Callback callback;

    public PhotoUploader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The photo string is passed to setMyPhoto as given; success receives whatever photo the
     * server returns.
     */
    public void upload(String photo) {
        RecruitRequest.run(context, RecruitRequest.api(context).setMyPhoto(photo),
                callback::success, callback::error, callback::finish);
    }

    public interface Callback {
        void success(String photo);

        void error(int code, String message);

        void finish();
    }
}
