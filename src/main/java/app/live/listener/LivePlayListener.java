package app.live.listener;

import com.selveno.bdlive.activity.LivePlayActivity;

import chat.ChatSocket;
import chat.ChatSocketManager;

/**
 * Hands chat messages to the play activity. Reconnect, close and error are passed to
 * ChatSocketManager along with this listener.
 */
public final class LivePlayListener implements ChatSocket.Listener {
    public final LivePlayActivity activity;

    public LivePlayListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        LivePlayActivity.onMessageReceived(this.activity, message);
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
