// Stand-in for androidx.activity.OnBackPressedCallback: a back-press handler that the
// activity's OnBackPressedDispatcher calls while it is enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {
    private final boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public abstract void handleOnBackPressed();
}
