package com.selveno.bdviews.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with rounded corners of the niv_corner_radius attribute.
 */
public class NiceImageView extends CornerImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
