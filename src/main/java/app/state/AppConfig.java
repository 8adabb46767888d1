/*
 * Holds one shared set of app-wide values: app name and id, share and login SDK keys, the default
 * share text and image, and the login state. The singleton is built on the first
 * getInstance(context) call, which reads the stored login state once. setLogin stamps the time of
 * each change, so screens can compare a saved time with isExpired to learn whether login changed
 * since they loaded.
 */
package app.state;

import android.content.Context;
import android.graphics.Bitmap;

import com.selveno.bdconnector.data.ConnectorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide settings. The login flag starts from ConnectorData.isLoggedIn, and listeners hear
 * every later change made through setLogin.
 */
public class AppConfig {

    public interface LoginListener {

        void onLoginChanged(boolean login);

    }

    /**
     * Created on the first getInstance call; later calls ignore the Context they pass.
     */
    public static AppConfig instance;

    public String
            appName = "",
            applicationId,
            umKey,
            umSecret,
            wxId,
            wxSecret,
            wbKey;

    /**
     * autoStatic starts true and is only read back through isAutoStatic.
     */
    public boolean login, autoStatic = true;

    /**
     * Holds the time in milliseconds of the last setLogin call. It stays 0 until then, so
     * isExpired returns false for any non-negative timestamp before the first change.
     */
    public long loginTimestamp;

    public static String defaultString = "";

    /** The channel pages of the bottom tabs leave out their own top background. */
    public static boolean hideTabBackground;

    /**
     * Listeners are kept in the order they were added and are never removed in this class. Adding
     * the same listener twice makes it hear each change twice.
     */
    public final List loginListeners = new ArrayList();

    public String defaultShareMessage = "点击查看详情";
    public Bitmap defaultShareBitmap = null;

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    /**
     * Reads the stored login state once. A loginTimestamp of 0 marks that no change has been made
     * yet.
     */
    public AppConfig(Context context) {
        login = ConnectorData.isLoggedIn(context);
        loginTimestamp = 0L;
    }

    public boolean isAutoStatic() {
        return autoStatic;
    }

    public boolean isLogin() {
        return login;
    }

    // True when the login state was changed after the given time.
    public boolean isExpired(long timestamp) {
        // Example: a page that saved ts=1000 and now sees loginTimestamp=1500 gets true, so it
        // knows the login state changed after it loaded.
        return loginTimestamp > timestamp;
    }

    public void setUmKeys(String umKey, String umSecret) {
        this.umKey = umKey;
        this.umSecret = umSecret;
    }

    public void setWxConfig(String wxId, String wxSecret) {
        this.wxId = wxId;
        this.wxSecret = wxSecret;
    }

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public Bitmap getDefaultShareBitmap() {
        return defaultShareBitmap;
    }

    public String getDefaultShareMessage() {
        return defaultShareMessage;
    }

    public long getTs() {
        return loginTimestamp;
    }

    public String getUmKey() {
        return umKey;
    }

    public String getUmSecret() {
        return umSecret;
    }

    public String getWbKey() {
        return wbKey;
    }

    public String getWxId() {
        return wxId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAutoStatic(boolean autoStatic) {
        this.autoStatic = autoStatic;
    }

    public void setDefaultShareBitmap(Bitmap defaultShareBitmap) {
        this.defaultShareBitmap = defaultShareBitmap;
    }

    public void setDefaultShareMessage(String defaultShareMessage) {
        this.defaultShareMessage = defaultShareMessage;
    }

    /**
     * Sets the flag and the timestamp before notifying, so listeners that call isLogin or getTs
     * see the new values. Listeners run on the calling thread, in add order, even when the value
     * is unchanged.
     */
    public void setLogin(boolean login) {
        this.login = login;
        loginTimestamp = System.currentTimeMillis();
        for (LoginListener loginListener : (List<LoginListener>) loginListeners) {
            loginListener.onLoginChanged(login);
        }
    }

    public void setWbKey(String wbKey) {
        this.wbKey = wbKey;
    }


}
