/*
 * Shows a full-width input box at the bottom of the window with the soft keyboard opened, and
 * passes what is typed to an OnTextSendListener. The confirm view sends the trimmed text and then
 * clears the box. A tap on rl_outside_view, or any other dismiss, first reports the current
 * untrimmed text through the listener's dismiss and then closes the dialog.
 */
package com.selveno.bdviews.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.selveno.bdviews.R;

/**
 * Bottom input box for a comment or a chat line. Send hands on the trimmed text; an empty text is
 * refused with a notice and not sent. Closing the box hands on what was typed to dismiss.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    /**
     * onTextSend receives the trimmed text of each accepted send; dismiss receives the raw box
     * contents, which may be empty.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss(String msg);
    }

    private final EditText inputText;
    private OnTextSendListener sendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.common_dialog_input_text_msg);
        inputText = findViewById(R.id.et_input_message);
        TextView confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> sendText());
        findViewById(R.id.rl_outside_view).setOnClickListener(v -> dismiss());
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Asks for the soft keyboard to show when the window gets focus, so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void sendText() {
        String msg = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "不能发送空内容", Toast.LENGTH_LONG).show();
            return;
        }
        if (sendListener != null) {
            sendListener.onTextSend(msg);
        }
        // The box is cleared only after an accepted send; a refused send keeps whatever whitespace
        // was typed.
        inputText.setText("");
    }

    public void setHint(String hint) {
        inputText.setHint(hint);
    }

    /**
     * Replaces any earlier listener; with null, both callbacks are skipped.
     */
    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss while the box still holds its text; unlike sendText, the text
        // is not trimmed here.
        if (sendListener != null) {
            sendListener.dismiss(inputText.getText().toString());
        }
        super.dismiss();
    }
}
