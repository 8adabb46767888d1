/*
 * Fetches the signed-in user's photo through RecruitRequest, which sends it on the IO scheduler
 * and hands the photo, an error code with its message, and then finish to the callback on the main
 * thread.
 */
package presenter;

import android.content.Context;

/**
 * Loads the signed-in user's photo.
 */
public class PhotoLoader {
    public final Context context;
    public final Callback callback;

    public PhotoLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call sends a new request; the photo reaches onPhotoLoaded only when the Result code is
     * 200.
     */
    public void getMyPhoto() {
        RecruitRequest.run(context, RecruitRequest.api(context).getMyPhoto(),
                callback::onPhotoLoaded, callback::error, callback::finish);
    }

    public interface Callback {
        void onPhotoLoaded(String photo);

        void error(int code, String message);

        void finish();
    }
}
