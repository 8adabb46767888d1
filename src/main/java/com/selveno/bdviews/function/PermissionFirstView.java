/*
 * Inflates permission_first_view into this frame and sets a fixed title. The caller supplies the
 * message text, and a tap anywhere on the view calls the OnConfirmClickListener.
 */
package com.selveno.bdviews.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selveno.bdviews.R;

/**
 * A prompt asking for a permission before a feature uses it; tapping it confirms.
 */
public class PermissionFirstView extends FrameLayout {
    public TextView titleView;
    public TextView messageView;

    public PermissionFirstView(Context context) {
        this(context, null);
    }

    public PermissionFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout's inflate with this as root attaches the layout's views here, so the lookups
        // below find them.
        inflate(context, R.layout.permission_first_view, this);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        titleView.setText("权限申请");
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        // Sets the whole view's own click listener and replaces any earlier one; the listener must
        // not be null when the view is tapped.
        setOnClickListener(v -> listener.onConfirm());
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }
}
