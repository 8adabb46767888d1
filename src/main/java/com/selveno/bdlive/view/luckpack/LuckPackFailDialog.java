/*
 * Centered dialog that shows a single failure message.
 */
package com.selveno.bdlive.view.luckpack;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selveno.bdlive.R;

import com.selveno.bdviews.dialog.BaseDialog;

public class LuckPackFailDialog extends BaseDialog {

    public TextView messageView;

    public LuckPackFailDialog(Context context) {
        super(context);
        setContentView(R.layout.view_luck_pack_fail);
        messageView = findViewById(R.id.fail_message);
        initWindow(false, Gravity.CENTER);
    }

    public void setData(String msg){
        messageView.setText(msg);

        // setData shows the dialog itself, so callers only pass the message.
        show();
    }
}
