/*
 * Asks the backend, through RecruitRequest, which position belongs to a conversation, and passes
 * it to onPositionSelected, failures to error and the end of the request to finish.
 */
package presenter;

import android.content.Context;

import com.yk.bdrecruit.entity.CompanyPosition;

/**
 * Loads the position a conversation is about, to send as a card.
 */
public class PositionLoader {
    public final Context context;
    public final Callback callback;

    public PositionLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The roomId chooses the conversation, and onPositionSelected gets the position only when the
     * Result code is 200.
     */
    public void loadPosition(String roomId) {
        RecruitRequest.run(context, RecruitRequest.api(context).getPosition(roomId),
                callback::onPositionSelected, callback::error, callback::finish);
    }

    public interface Callback {
        void onPositionSelected(CompanyPosition companyPosition);

        void error(int code, String message);

        void finish();
    }
}
