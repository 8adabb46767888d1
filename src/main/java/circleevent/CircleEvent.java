package circleevent;

/**
 * Posted when a region circle item is deleted, with its id, so every list showing it drops it.
 */
public class CircleEvent {
    public final String id;

    public CircleEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
