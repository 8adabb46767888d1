/*
 * Builds the floating advert in code: a full-size picture with an 18dp cross pinned to the top end
 * corner over it. A picture tap opens a link only after setData has stored an advert whose link is
 * not empty. The cross sets closed, and the overridden setVisibility then forces GONE on every
 * later call, so code that shows the float again cannot undo a close. hideFloat and showFloat only
 * animate translation and alpha and leave visibility alone.
 */
package com.selveno.bdadvertise.floats;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveno.bdadvertise.entity.FloatAdvertise;
import com.selveno.bdviews.image.BaseImageView;

import app.events.Router;
import image.ImageLoader;

/**
 * The floating advert at the screen's edge: its picture opens its link, the small cross closes it
 * for good. hideFloat slides it mostly out of sight while the page scrolls, showFloat brings it
 * back.
 */
public class AdvFloatView extends FrameLayout {
    public final BaseImageView pictureView;
    public final TextView closeView;
    public FloatAdvertise advertise;
    public boolean closed;

    public AdvFloatView(Context context) {
        this(context, null);
    }

    public AdvFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pictureView = new BaseImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x66000000);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        closeView.setGravity(Gravity.CENTER);
        // 18dp in pixels, cut down by the int cast; on a density of 3 this is 54 pixels square.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        pictureView.setOnClickListener(v -> {
            // A tap before setData, or on an advert with no link, does nothing.
            if (advertise != null && !TextUtils.isEmpty(advertise.getLink())) {
                Router.openUrl(advertise.getLink(), getContext());
            }
        });
        closeView.setOnClickListener(v -> {
            // closed must be set first: from here on the override below turns any visibility
            // request into GONE.
            closed = true;
            setVisibility(GONE);
        });
    }

    public void setData(FloatAdvertise advertise) {
        this.advertise = advertise;
        // The advert must not be null, since getPic is called on it directly.
        ImageLoader.load(getContext(), advertise.getPic(), pictureView);
    }

    @Override
    public void setVisibility(int visibility) {
        // Once closed, VISIBLE and INVISIBLE requests become GONE as well.
        super.setVisibility(closed ? GONE : visibility);
    }

    public void hideFloat() {
        // Slides right by 70% of the current width, e.g. 98 pixels for a 140-pixel view, and
        // halves the opacity over 200 ms; a later showFloat animates the same properties back.
        animate().translationX(getWidth() * 0.7f).alpha(0.5f).setDuration(200).start();
    }

    public void showFloat() {
        animate().translationX(0).alpha(1f).setDuration(200).start();
    }
}
