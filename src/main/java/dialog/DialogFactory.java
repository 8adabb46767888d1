package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.selveno.bdviews.R;
import com.selveno.bdviews.dialog.BaseDialog;

import java.util.Map;
import java.util.WeakHashMap;

import util.ActivityDestroyHook;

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
            ActivityDestroyHook.whenDestroyed(activity, dialog::release);
        }
        return dialog;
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
