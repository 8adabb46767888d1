package event;

/**
 * Posted on the EventBus when the signed-in user follows or unfollows the user of id, at time.
 */
public class FollowChangeEvent {
    public final String id;
    public final long time;

    public FollowChangeEvent(String id, long time) {
        this.id = id;
        this.time = time;
    }
}
