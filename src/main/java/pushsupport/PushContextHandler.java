package pushsupport;

import android.content.Context;
import android.text.TextUtils;

import push.PushManager;
import token.PushTokenStore;

/**
 * After a login or logout the saved push token is reported again, so it is bound to who is signed
 * in now.
 */
public class PushContextHandler {

    public static void handle(Context context) {
        String token = PushTokenStore.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            PushManager.getInstance().reportToken(context, token);
        }
    }
}
