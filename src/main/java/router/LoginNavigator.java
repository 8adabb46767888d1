package router;

import android.content.Context;

import app.events.Router;

/**
 * Where a tap that needs a signed-in user leads when there is none.
 */
public class LoginNavigator {

    public static void toLogin(Context context) {
        Router.openShopLogin(context);
    }
}
