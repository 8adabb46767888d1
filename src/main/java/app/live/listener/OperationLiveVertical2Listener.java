package app.live.listener;

import com.selveno.bdlive.activity.OperationLiveVerticalActivity2;

import chat.ChatSocket;
import chat.ChatSocketManager;

/**
 * Hands chat messages to the second vertical activity. Reconnect, close and error are passed to
 * ChatSocketManager along with this listener.
 */
public final class OperationLiveVertical2Listener implements ChatSocket.Listener {
    public final OperationLiveVerticalActivity2 activity;

    public OperationLiveVertical2Listener(OperationLiveVerticalActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        OperationLiveVerticalActivity2.onMessageReceived(this.activity, message);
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
