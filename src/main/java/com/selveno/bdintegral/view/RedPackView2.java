/*
 * A single day tile for a sign-in row. initView inflates the tile and gives it an equal share of a
 * horizontal row. bind fills in the points and a day label from the item and its position. Only
 * today's tile, if not yet signed, takes clicks and passes them to the SignClickListener.
 * showSigned switches the tile to the signed look and drops the click handler.
 */
package com.selveno.bdintegral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdintegral.R;
import com.selveno.bdintegral.entity.SignItem;

public class RedPackView2 extends LinearLayout implements View.OnClickListener {

    public ImageView signBack;
    public ImageView signIcon;
    public ImageView signedIcon;
    public TextView integralView;
    public TextView dayView;
    public SignClickListener callback;
    public SignItem signItem;

    public RedPackView2(Context context) {
        super(context);
        initView();
    }

    public RedPackView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RedPackView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_red_pack2, this, true);
        // Width 0 with weight 1 lets sibling tiles split a horizontal LinearLayout evenly; a
        // parent that sets its own params replaces these.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        integralView = findViewById(R.id.integral);
        signBack = findViewById(R.id.sign_back);
        signIcon = findViewById(R.id.sign_icon);
        signedIcon = findViewById(R.id.signed_icon);
        dayView = findViewById(R.id.day);
    }

    public void bind(SignItem signItem, int position) {
        this.signItem = signItem;
        integralView.setText(signItem.getIntegral() + "");
        // position is zero-based, so position 0 shows "1天".
        dayView.setText((position + 1) + "天");
        signBack.setSelected(signItem.getSigned());
        // A signed item swaps the sign icon and points for the signed mark; bind itself never
        // makes these views visible again.
        if (signItem.getSigned()) {
            signedIcon.setVisibility(VISIBLE);
            signIcon.setVisibility(GONE);
            integralView.setVisibility(GONE);
        }
        // Only today's unsigned tile gets a listener; bind leaves any other tile's listener as it
        // was.
        if (signItem.getToday() && !signItem.getSigned()) {
            setOnClickListener(this);
        }
    }

    public void showSigned() {
        signedIcon.setVisibility(VISIBLE);
        signIcon.setVisibility(GONE);
        signBack.setSelected(true);
        integralView.setVisibility(GONE);
        // Clearing the listener keeps a second tap from firing the sign callback again.
        setOnClickListener(null);
    }

    public int getIntegral() {
        // Needs bind to have run first, since signItem is only set there.
        return signItem.getIntegral();
    }

    @Override
    public void onClick(View v) {
        // With no callback set, a tap does nothing.
        if (callback != null) {
            callback.onSignClick();
        }
    }

    public void setCallback(SignClickListener callback) {
        this.callback = callback;
    }

    public interface SignClickListener {
        void onSignClick();
    }
}
