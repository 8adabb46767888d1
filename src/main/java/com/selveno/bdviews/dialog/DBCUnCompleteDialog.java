package com.selveno.bdviews.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tells the user a feature is not open yet; a tap closes it.
 */
public class DBCUnCompleteDialog extends BaseDialog {

    public DBCUnCompleteDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("功能暂未开放，敬请期待");
        text.setTextColor(0xFF333333);
        text.setTextSize(15);
        text.setBackgroundColor(0xFFFFFFFF);
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
        initWindow(false, Gravity.CENTER);
    }
}
