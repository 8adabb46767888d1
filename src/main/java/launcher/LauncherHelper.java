package launcher;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * One activity-result launcher registered up front (in onCreate), that hands each result to the
 * callback given with the launch that asked for it.
 */
public class LauncherHelper<I, O> {
    public final ActivityResultLauncher<I> launcher;
    public ActivityResultCallback<O> pending;

    public LauncherHelper(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        launcher = caller.registerForActivityResult(contract, this::onResult);
    }

    public final void onResult(O result) {
        ActivityResultCallback<O> callback = pending;
        pending = null;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }

    public void launch(I input, ActivityResultCallback<O> callback) {
        pending = callback;
        launcher.launch(input);
    }
}
