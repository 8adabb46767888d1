package event;

/**
 * Posted when the user has followed (or unfollowed) someone, with the time it happened.
 */
public class FollowSuccessEvent {
    public final Object target;
    public final long time;

    public FollowSuccessEvent(Object target, long time) {
        this.target = target;
        this.time = time;
    }
}
