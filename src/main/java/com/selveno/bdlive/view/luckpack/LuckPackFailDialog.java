package com.selveno.bdlive.view.luckpack;

import android.widget.TextView;

import com.selveno.bdviews.dialog.BaseDialog;

public class LuckPackFailDialog extends BaseDialog {

    public TextView messageView;

    protected LuckPackFailDialog() {
        super(null);
    }

    /**
     * Sets the message and shows the dialog in one call.
     */
    public void setData(String msg){
        messageView.setText(msg);

        show();
    }
}
