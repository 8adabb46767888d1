package app.notify;

/**
 * Posted when a channel has been subscribed to or unsubscribed from (operate 1 / 0).
 */
public class SubscribeEvent {

    private final int id;
    private final boolean subscribed;

    public SubscribeEvent(int id, boolean subscribed) {
        this.id = id;
        this.subscribed = subscribed;
    }

    public SubscribeEvent(int channelId, int operate) {
        this(channelId, operate == 1);
    }

    public int getId() {
        return id;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public int getChannelId() {
        return id;
    }

    public int getOperate() {
        return subscribed ? 1 : 0;
    }
}
