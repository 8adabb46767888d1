package event;

/**
 * Posted on the EventBus when the user follows (followed true) or unfollows a regional account.
 */
public class RegionFollowEvent {
    public final String target;
    public final boolean followed;

    public RegionFollowEvent(String target, boolean followed) {
        this.target = target;
        this.followed = followed;
    }
}
