package com.selveno.bdviews.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An animated PNG from the app's assets, drawn by its first frame. start and stop switch the
 * animation on and off; a stopped drawable keeps showing its frame.
 */
public class APNGDrawable extends Drawable implements Animatable {
    public final Bitmap frame;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public boolean running;

    public APNGDrawable(Bitmap frame) {
        this.frame = frame;
    }

    /**
     * The first frame of the source's image; an unreadable source gives an empty drawable.
     */
    public APNGDrawable(datasource.BaseDataSource source) {
        this(decode(source));
    }

    private static Bitmap decode(datasource.BaseDataSource source) {
        try (InputStream in = source.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A missing or unreadable asset gives an empty drawable.
     */
    public static APNGDrawable fromAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new APNGDrawable(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return new APNGDrawable((Bitmap) null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame == null ? -1 : frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame == null ? -1 : frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
