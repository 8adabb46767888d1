package presenter;

import android.content.Context;

import com.yk.bdrecruit.entity.MessageList;

import java.util.List;

/**
 * Loads the signed-in user's conversations (the recruitment message list).
 */
public class GroupHost {
    public final Context context;
    public final Callback callback;

    public GroupHost(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadMessages() {
        RecruitRequest.run(context, RecruitRequest.api(context).getMessageList(),
                callback::success, callback::error, callback::finish);
    }

    public interface Callback {
        void success(List<MessageList> response);

        void error(int code, String message);

        void finish();
    }
}
