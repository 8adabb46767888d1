/*
 * Each method sends one blacklist request through RecruitRequest.run with three handlers: a result
 * handler, an error handler taking a code and a message, and finish. The result is mapped to
 * onResult with a code that names the action. Add and remove ignore the response body and report
 * the blacklist state the action implies.
 */
package presenter;

import android.content.Context;

import com.yk.bdrecruit.entity.BlackUser;

/**
 * The signed-in user's blacklist. onResult answers check with code 2 and whether the user is on
 * it, remove with code 1 and add with code 0.
 */
public class BlackListHelper {
    public final Context context;
    public final Callback callback;

    public BlackListHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void check(String uid) {
        // Only check passes on the server's answer; the response is used directly as the Boolean
        // contains.
        RecruitRequest.run(context, RecruitRequest.api(context).checkBlack(uid),
                contains -> callback.onResult(contains, 2), callback::error, callback::finish);
    }

    public void add(BlackUser user) {
        RecruitRequest.run(context, RecruitRequest.api(context).addBlack(user),
                data -> callback.onResult(true, 0), callback::error, callback::finish);
    }

    public void remove(BlackUser user) {
        RecruitRequest.run(context, RecruitRequest.api(context).removeBlack(user),
                data -> callback.onResult(false, 1), callback::error, callback::finish);
    }

    public interface Callback {
        void onResult(Boolean contains, int code);

        void error(int code, String message);

        void finish();
    }
}
