// Stand-in for androidx.activity.result.ActivityResultLauncher: starts what its contract asks
// for; the result reaches the callback it was registered with.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
