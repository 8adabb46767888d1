package app.notify;

/**
 * Posted when a channel has been subscribed to or unsubscribed from.
 */
public class SubscribeEvent {

    private final int id;
    private final boolean subscribed;

    public SubscribeEvent(int id, boolean subscribed) {
        this.id = id;
        this.subscribed = subscribed;
    }

    public int getId() {
        return id;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
