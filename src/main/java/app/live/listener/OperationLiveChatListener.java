package app.live.listener;

import com.selveno.bdconnector.entity.User;
import com.selveno.bdlive.activity.OperationLiveActivity;

import chat.ChatSocket;
import chat.ChatSocketManager;

/**
 * Hands chat messages to the activity together with the user given at construction. Reconnect,
 * close and error are passed to ChatSocketManager along with this listener.
 */
public final class OperationLiveChatListener implements ChatSocket.Listener {
    public final OperationLiveActivity activity;
    public final User user;

    public OperationLiveChatListener(OperationLiveActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onMessage(String message) {
        OperationLiveActivity.onMessageReceived(this.activity, this.user, message);
    }

    @Override
    public void onReconnect() {
        ChatSocketManager.onReconnect(this);
    }

    @Override
    public void onClose() {
        ChatSocketManager.onClose(this);
    }

    @Override
    public void onError() {
        ChatSocketManager.onError(this);
    }
}
