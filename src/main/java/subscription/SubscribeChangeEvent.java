package subscription;

/**
 * Posted on the EventBus when the user's subscription to a media has changed.
 */
public class SubscribeChangeEvent {
    public final String id;
    public final long time;

    public SubscribeChangeEvent(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }
}
