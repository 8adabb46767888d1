package app.live.listener;

import com.selveno.bdlive.activity.OperationLiveVerticalActivity2;

import chat.ChatSocket;
import chat.ConferenceHost;

/**
 * Hands chat messages to the second vertical activity. Reconnect, close and error are passed to
 * ConferenceHost along with this listener.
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
        ConferenceHost.onReconnect(this);
    }

    @Override
    public void onClose() {
        ConferenceHost.onClose(this);
    }

    @Override
    public void onError() {
        ConferenceHost.onError(this);
    }
}
