/*
 * Builds its layout in code: a centred title, a message and a row of two equal buttons, cancel on
 * the left and confirm on the right. The setters fill these views after construction and attach
 * the listeners. A click only calls its listener; nothing in the dialog dismisses it.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a confirm and a cancel button; each button tells its listener, which closes the
 * dialog.
 */
public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public interface OkListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform only accepts window features
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 48 px at density 3.0. It is used all round the layout and above
        // and below the message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setPadding(0, padding, 0, padding);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        // Width 0 with weight 1 on both buttons splits the row's width evenly.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Only the custom title view changes; the window's own title bar is hidden by
     * FEATURE_NO_TITLE.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, OkListener listener) {
        positiveButton.setText(text);
        // The listener must not be null, since it is called on every click.
        positiveButton.setOnClickListener(v -> listener.onConfirm());
    }

    public void setNegativeButton(String text, CancelListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(v -> listener.onCancel());
    }
}
