package count;

/**
 * Hears how many items a list holds in all.
 */
public interface CountListener {
    void onCountChanged(int total);
}
