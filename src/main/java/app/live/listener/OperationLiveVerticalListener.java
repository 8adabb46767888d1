package app.live.listener;

import com.selveno.bdlive.activity.OperationLiveVerticalActivity;

import chat.ChatSocket;
import chat.ChatSocketManager;

/**
 * Hands chat messages to the vertical activity. Reconnect, close and error are passed to
 * ChatSocketManager along with this listener.
 */
public final class OperationLiveVerticalListener implements ChatSocket.Listener {
    public final OperationLiveVerticalActivity activity;

    public OperationLiveVerticalListener(OperationLiveVerticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        OperationLiveVerticalActivity.onMessageReceived(this.activity, message);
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
