package event;

/**
 * Posted when a subscription to a channel has been saved.
 */
public class SubscribeSuccessEvent {
}
