package event;

/**
 * Posted on the EventBus once one-tap login (JVerify) is ready.
 */
public class JgInitEvent {
}
