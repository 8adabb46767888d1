/*
 * Builds a translucent overlay with one centred, clickable text row per entry of SPEEDS, added in
 * array order. Tapping a row hides the overlay and passes that speed and its label to
 * selectListener. Tapping anywhere else on the overlay only hides it.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The playback speeds to choose from. A choice is handed to the listener and the view hides.
 */
public class ShortPlaySpeedView extends LinearLayout {

    public interface SelectListener {
        void onSelect(float speed, String text);
    }

    public static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public SelectListener selectListener;

    public ShortPlaySpeedView(Context context) {
        this(context, null);
    }

    public ShortPlaySpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // ARGB colour: black with alpha 0xCC, so whatever is behind the overlay shows through it.
        setBackgroundColor(0xCC000000);
        // A tap on the background between rows hides the overlay without choosing a speed.
        setOnClickListener(v -> setVisibility(GONE));
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            // Float concatenation gives labels such as "0.75X", "1.0X" and "2.0X".
            String text = speed + "X";
            item.setText(text);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            // The values are raw pixels, not dp.
            item.setPadding(0, 24, 0, 24);
            // Each lambda captures its own speed and text from this loop iteration. The view hides
            // before the listener is called.
            item.setOnClickListener(v -> {
                setVisibility(GONE);
                if (selectListener != null) {
                    selectListener.onSelect(speed, text);
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
