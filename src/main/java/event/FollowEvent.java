package event;

/**
 * Posted on the EventBus when the user follows or unfollows an account: whom, and when.
 */
public class FollowEvent {
    public final String target;
    public final long time;

    public FollowEvent(String target, long time) {
        this.target = target;
        this.time = time;
    }
}
