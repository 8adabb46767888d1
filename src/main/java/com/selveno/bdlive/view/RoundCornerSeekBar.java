/*
 * A seek bar that paints its own rounded track and gradient progress under the standard SeekBar
 * drawing. initStyle swaps in a transparent progress drawable so the stock track is not visible.
 * onDraw then paints the custom track and progress before calling super.onDraw, which draws the
 * thumb on top. The gradient is cached for the current size and dropped in onSizeChanged.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

public class RoundCornerSeekBar extends SeekBar {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float trackHeight;
    /**
     * Built lazily in drawProgress across the full track width, so each point's color depends on
     * its x position, not on the current progress.
     */
    private LinearGradient progressGradient;

    public RoundCornerSeekBar(Context context) {
        this(context, null);
    }

    public RoundCornerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public RoundCornerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private void initStyle() {
        trackHeight = dpToPx(12);
        // Half the height gives fully round ends, so a 12 dp track has a 6 dp radius.
        cornerRadius = trackHeight / 2;
        backgroundPaint.setColor(0xFFF0F0F0);
        backgroundPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setSize((int)dpToPx(100), (int)trackHeight);
        // The transparent drawable hides the stock track, and its size is 100 dp wide by the track
        // height.
        setProgressDrawable(drawable);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        int widthPx = getWidth() - getPaddingLeft() - getPaddingRight();
        float heightPx = trackHeight;
        float l = getPaddingLeft();
        // Centres the track vertically in the whole view height.
        float t = (getHeight() - heightPx) / 2;
        float r = l + widthPx;
        float b = t + heightPx;
        canvas.drawRoundRect(l, t, r, b, cornerRadius, cornerRadius, backgroundPaint);
        // The division is guarded against a max of 0. For example, a 200 px track at progress 30
        // of 100 puts rPro 60 px right of l.
        float rPro = l + widthPx * (getMax() == 0? 0f : ((float) getProgress() / getMax()));
        float minRange = cornerRadius * 2;
        // At or above twice the radius (the track height), a rounded bar is drawn. A shorter but
        // visible progress of over half a pixel becomes a full-size dot, and anything less draws
        // nothing.
        if(rPro - l >= minRange) {
            if (progressGradient == null) {
                progressGradient = new LinearGradient(l, t, r, t, 0xFF409BFF, 0xFF60DDFF, Shader.TileMode.CLAMP);
            }
            progressPaint.setShader(progressGradient);
            canvas.drawRoundRect(l, t, rPro, b, cornerRadius, cornerRadius, progressPaint);
        } else if(rPro > l + 0.5f){
            // Too short for a rounded bar: draw a single dot instead
            progressPaint.setShader(null);
            // Clearing the shader requires a solid color, here the gradient's start color.
            progressPaint.setColor(0xFF409BFF);
            canvas.drawCircle(l + cornerRadius, (t + b)/2, cornerRadius, progressPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the gradient to be rebuilt with the new coordinates on the next draw.
        progressGradient = null;
    }


}
