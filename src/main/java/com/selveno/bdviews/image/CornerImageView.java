/*
 * Clips the parent image view's drawing to a rounded rectangle that covers the whole view. The
 * clip is rebuilt on each draw from the current size and radius.
 */
package com.selveno.bdviews.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An image view with rounded corners: 6dp, or the radius in pixels given to setCornerRadius.
 */
public class CornerImageView extends BaseImageView {
    public final Path clip = new Path();
    public final RectF bounds = new RectF();
    public float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels: at density 3 the default radius is 18 pixels.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this draw, so it does not carry over to what is drawn
        // after onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
