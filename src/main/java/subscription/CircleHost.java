package subscription;

/**
 * Posted on the EventBus when the user's subscription to a media has changed.
 */
public class CircleHost {
    public final String id;
    public final long time;

    public CircleHost(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }
}
