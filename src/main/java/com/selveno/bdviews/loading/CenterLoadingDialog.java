/*
 * A centred dialog built from center_loading_dialog whose message can be changed while it shows;
 * touches outside the window do not close it. Builder stores a message, and build creates a new
 * dialog that shows it.
 */
package com.selveno.bdviews.loading;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selveno.bdviews.R;
import com.selveno.bdviews.dialog.BaseDialog;

/**
 * A spinner with a message in the middle of the screen while something is being done.
 */
public class CenterLoadingDialog extends BaseDialog {
    public TextView messageView;

    public CenterLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.center_loading_dialog);
        initWindow(false, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.msg);
    }

    /**
     * Can be called on a dialog that is showing to change its text in place.
     */
    public void updateMessage(String message) {
        messageView.setText(message);
    }

    public static class Builder {
        public final Context context;
        public String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CenterLoadingDialog build() {
            CenterLoadingDialog dialog = new CenterLoadingDialog(context);
            // A message that was never set is passed on as null, which leaves the text empty.
            dialog.updateMessage(message);
            return dialog;
        }
    }
}
