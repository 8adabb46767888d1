package event;

/**
 * Posted when the user has followed (or unfollowed) a region.
 */
public class RegionFollowSuccessEvent {
}
