package dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.selveno.bdviews.R;
import com.selveno.bdviews.dialog.BaseDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The note at the top of a screen that says why a permission is asked for, shown while the system
 * prompt is up. There is one per activity: createDialog makes it or hands back the one there is,
 * get hands it back or null, release forgets it.
 */
public class DialogFactory extends BaseDialog {
    public static final Map<Activity, DialogFactory> dialogs = new WeakHashMap<>();

    public final Activity activity;
    public TextView titleView;
    public TextView messageView;

    public DialogFactory(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.permission_first_view);
        initWindow(true, Gravity.TOP);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    public static DialogFactory createDialog(Activity activity) {
        DialogFactory dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new DialogFactory(activity);
            dialogs.put(activity, dialog);
            dialog.releaseOnDestroy();
        }
        return dialog;
    }

    private void releaseOnDestroy() {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    release();
                }
            }
        });
    }

    public static DialogFactory get(Activity activity) {
        return dialogs.get(activity);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }
        dialogs.remove(activity);
    }
}
