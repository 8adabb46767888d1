package login;

import android.content.Context;

import app.account.LoginSocketManager;

/**
 * The signed-in session of this device.
 */
public class Constants {
    public static Constants instance;

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    /**
     * Registers this device's session with the server's login socket, which signs the device out
     * when the same user signs in elsewhere.
     */
    public void register(Context context) {
        LoginSocketManager.getInstance(context).connect();
    }
}
