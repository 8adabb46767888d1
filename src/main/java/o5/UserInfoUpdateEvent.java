package o5;

/**
 * Posted on the EventBus when the signed-in user or their details change (login, logout, profile
 * edit).
 */
public class UserInfoUpdateEvent {
}
