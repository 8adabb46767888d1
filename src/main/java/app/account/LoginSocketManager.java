/*
 * Keeps one WebSocket connection per process that reports which device the current user is signed
 * in on. connect builds the socket URL from the API root, the encrypted user id and the encrypted
 * device id, attaches the handler and opens it. The handler reads type-1 messages as JSON. When
 * the uid matches the current user but the deviceid differs, it clears the token, announces the
 * kick-out and clears user data through LoginManager. disconnect closes the current socket.
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import json.CipherUtils;

import app.network.ApiClientConfig;

import util.DeviceUtil;

import login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;


import websocket.WebSocketClient;

public class LoginSocketManager {
    /**
     * Created lazily by getInstance and shared by every caller after the first.
     */
    public static LoginSocketManager instance;
    public WebSocketClient socket;
    public final String tag = "LoginWebSocket";
    public final Context context;

    public LoginSocketManager(Context context) {
        // Keeps only the application context, so the shared instance does not hold the Context
        // that was passed in.
        this.context = context.getApplicationContext();
    }

    public static LoginSocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginSocketManager(context);
        }
        return instance;
    }


    public void connect() {
        // The user id serves as the token here. Without one, connect returns and no socket is
        // created.
        String token = ApiClientConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String uid = DeviceUtil.getDeviceId(context, false);
        // Every "/" in the encrypted text becomes "$" before the value goes into the URL. The uid
        // parameter below gets the same treatment.
        String deviceId = CipherUtils.encrypt(uid).replace("/", "$");
        // The API root with its scheme turned into the WebSocket one: https to wss, http to ws.
        socket = new WebSocketClient(ApiClientConfig.getInstance().getRequestPre().replaceFirst("^http", "ws") + "nettywebsocket/connect?uid=" + CipherUtils.encrypt(token).replace("/", "$") + "&deviceid=" + deviceId);
        // The handler is attached before connect, so messages that arrive right after the
        // connection opens already have a receiver.
        socket.setHandler(handler);
        socket.connect();
    }

    /**
     * Closes the socket but keeps the reference. A later connect replaces it with a new client.
     */
    public void disconnect() {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Bound to the looper of the thread that builds the instance, which is the thread that first
     * calls getInstance.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Expects a JSON object with a code and a data object holding uid and deviceid.
                // Only code 0 goes on to the checks.
                case 1:
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (json.getInt("code") == 0) {
                            JSONObject data = json.getJSONObject("data");
                            // Messages about any other user are ignored.
                            if (!data.getString("uid").equals(ApiClientConfig.getInstance().getUserId())) {
                                return;
                            }
                            // same user signed in on another device
                            if (!data.getString("deviceid").equals(DeviceUtil.getDeviceId(LoginSocketManager.this.context, false))) {
                                // Token first, then the kick-out notice, then user data. Listeners
                                // of notifyKickedOut run while user data is still present but the
                                // token is already gone.
                                LoginManager.getInstance().clearToken(LoginSocketManager.this.context);
                                LoginManager.getInstance().notifyKickedOut();
                                LoginManager.getInstance().clearUserData(LoginSocketManager.this.context);
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                // Codes 200 and 204 are ignored.
                case 200:
                    return;
                case 204:
                    return;
                default:
                    return;
            }
        }
    };
}
