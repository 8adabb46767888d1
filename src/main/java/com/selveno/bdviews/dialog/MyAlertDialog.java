/*
 * A centred dialog laid out from dialog_layout, with a title, a message and up to two buttons.
 * AlertBuilder collects the texts, the listeners and the cancelable flag. Its create builds the
 * dialog, hides the title when it is empty and passes each button to bind. bind hides a button
 * that has no text, or wires it to close the dialog before its listener runs.
 */
package com.selveno.bdviews.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdviews.R;

/**
 * A title, a message and one or two buttons; a button closes the dialog, then runs its listener.
 * Built with AlertBuilder.
 */
public class MyAlertDialog extends BaseDialog {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmView;
    public TextView cancelView;

    public MyAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_layout);
        initWindow(false, Gravity.CENTER);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        confirmView = findViewById(R.id.confirm);
        cancelView = findViewById(R.id.cancel);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public static class AlertBuilder {
        public final Context context;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;
        /**
         * Passed to Dialog.setCancelable in create; it stays true unless setCancelable(false) is
         * called.
         */
        public boolean cancelable = true;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Stores the text and listener for confirmView; a null text keeps that button hidden.
         */
        public AlertBuilder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Stores the text and listener for cancelView; a null text keeps that button hidden.
         */
        public AlertBuilder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current fields, so one builder can make several
         * dialogs.
         */
        public MyAlertDialog create() {
            MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setCancelable(cancelable);
            dialog.titleView.setText(title);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the title view; the
            // message is set even when it is null.
            dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog.messageView.setText(message);
            bind(dialog, dialog.confirmView, positiveText, positiveListener);
            bind(dialog, dialog.cancelView, negativeText, negativeListener);
            return dialog;
        }

        /**
         * Only a null text hides the button; an empty string still shows it, unlike the title
         * check in create.
         */
        public final void bind(MyAlertDialog dialog, TextView button, String text, View.OnClickListener listener) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                // The dialog is dismissed first, so the listener runs after this dialog has been
                // told to close.
                dialog.dismiss();
                // A button that has text but no listener just closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }
}
