/*
 * Builds a centred dialog from dialog_layout and exposes its four text views, so callers can fill
 * in the title, the message and the button labels.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selveno.bdviews.R;
import com.selveno.bdviews.dialog.BaseDialog;

/**
 * A title, a message and two buttons, each running its action; the actions decide whether the
 * dialog closes.
 */
public class ConfirmDialog extends BaseDialog {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmView;
    public TextView cancelView;

    public ConfirmDialog(Context context) {
        super(context);
        // The content view has to be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.dialog_layout);
        initWindow(false, Gravity.CENTER);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        confirmView = findViewById(R.id.confirm);
        cancelView = findViewById(R.id.cancel);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, Action action) {
        confirmView.setText(text);
        // Each call replaces the earlier click listener. A null action shows up only when the
        // button is tapped, as a NullPointerException.
        confirmView.setOnClickListener(v -> action.run());
    }

    public void setNegativeButton(String text, Action action) {
        cancelView.setText(text);
        cancelView.setOnClickListener(v -> action.run());
    }

    public interface Action {
        void run();
    }
}
