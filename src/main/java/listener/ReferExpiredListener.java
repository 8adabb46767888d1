package listener;

/**
 * Told when a stream's address has expired (its referrer is refused), so a new auth key can be
 * fetched before playing again.
 */
public interface ReferExpiredListener {
    void onReferExpired();
}
