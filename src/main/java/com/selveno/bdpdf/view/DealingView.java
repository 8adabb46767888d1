/*
 * Shows a centered, non-cancelable dialog that holds one text view, sized to wrap its content on a
 * background drawable. The constructor inflates the layout, looks up the text view and then styles
 * the window, so dealText is ready before any caller can reach it. Callers change the message
 * through setDealingText and must dismiss the dialog themselves.
 */
package com.selveno.bdpdf.view;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.selveno.bdpdf.R;

public class DealingView extends AppCompatDialog {
    public final TextView dealText;
    public DealingView(Context context) {
        super(context);
        setContentView(R.layout.dealing_view);
        dealText = findViewById(R.id.deal_text);
        setupWindow();
    }

    private void setupWindow() {
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.transfull_bg);
        // Back presses and outside taps cannot close it.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(com.selveno.bdviews.R.style.dialogStyle);
        }
    }


    public void setDealingText(String text) {
        dealText.setText(text);
    }
}
