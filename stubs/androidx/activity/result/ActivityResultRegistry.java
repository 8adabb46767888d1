// Stand-in for androidx.activity.result.ActivityResultRegistry: hands each launch to the
// framework's startActivityForResult or requestPermissions under a request code of its own and
// gives the result, read through the contract, to the registered callback.
package androidx.activity.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import java.util.function.Supplier;

public class ActivityResultRegistry {
    /** The activity or fragment that starts activities and asks for permissions. */
    public interface Host {
        void startActivityForResult(Intent intent, int requestCode);

        void requestPermissions(String[] permissions, int requestCode);
    }

    private static final int FIRST_REQUEST_CODE = 0x7100;

    private final Host host;
    private final Supplier<Context> context;
    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();

    public ActivityResultRegistry(Host host, Supplier<Context> context) {
        this.host = host;
        this.context = context;
    }

    public <I, O> ActivityResultLauncher<I> register(ActivityResultContract<I, O> contract,
                                                   ActivityResultCallback<O> callback) {
        // Codes count up from FIRST_REQUEST_CODE in the order of registration, whereas androidx
        // draws a random code for each registration key.
        int requestCode = FIRST_REQUEST_CODE + registrations.size();
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Intent intent = contract.createIntent(context.get(), input);
                if (!RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    host.startActivityForResult(intent, requestCode);
                    return;
                }
                String[] permissions = intent.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS);
                int[] grants = new int[permissions.length];
                boolean allGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    grants[i] = context.get().checkSelfPermission(permissions[i]);
                    allGranted &= grants[i] == PackageManager.PERMISSION_GRANTED;
                }
                // Permissions already held are answered at once, without asking again.
                if (allGranted) {
                    dispatchPermissionsResult(requestCode, permissions, grants);
                } else {
                    host.requestPermissions(permissions, requestCode);
                }
            }
        };
    }

    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        // The result reaches the callback at once, whatever state the activity is in; androidx
        // keeps the result of a lifecycle-bound registration pending until that lifecycle is
        // STARTED.
        registration.deliver(resultCode, data);
        return true;
    }

    public boolean dispatchPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent()
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        return dispatchResult(requestCode, Activity.RESULT_OK, data);
    }

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
