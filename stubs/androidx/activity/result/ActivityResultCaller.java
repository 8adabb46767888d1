// Stand-in for androidx.activity.result.ActivityResultCaller: what can register result launchers
// (ComponentActivity and Fragment).
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public interface ActivityResultCaller {
    <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                             ActivityResultCallback<O> callback);
}
