/*
 * A dialog that passes null to the base dialog and handles view clicks with an empty handler.
 */
package com.selveno.bdintegral.view;

import android.view.View;

import com.selveno.bdviews.dialog.BaseDialog;

public class SignInDialog extends BaseDialog implements View.OnClickListener{
    protected SignInDialog() {
        super(null);
    }

    @Override
    public void onClick(View v) {

    }
}
