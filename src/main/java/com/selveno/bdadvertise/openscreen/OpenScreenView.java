/*
 * Counts the advert down on a main-thread handler: setData loads the picture and posts the first
 * tick a second later, and each tick lowers secondsLeft, rewriting the skip label until the count
 * reaches zero and closes. Two flags keep this consistent: counting stops resume from starting a
 * second chain of ticks, and closed lets close report to the listener only on its first call, so
 * timeout, skip, link and a missing advert cannot fire onClose twice. stop and
 * onDetachedFromWindow remove the pending tick.
 */
package com.selveno.bdadvertise.openscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveno.bdadvertise.entity.OpenScreen;
import com.selveno.bdviews.image.BaseImageView;

import app.events.Router;
import image.ImageLoader;
import splash.SplashCallback;

/**
 * The open-screen advert: its picture with a "skip" button that counts down the advert's seconds.
 * The listener hears onClose once: when the count ends, on skip, when the picture is opened (then
 * its link opens over the next screen) or at once when there is no advert. stop pauses the count,
 * resume continues it.
 */
public class OpenScreenView extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BaseImageView pictureView;
    public final TextView skipView;
    public SplashCallback listener;
    public OpenScreen openScreen;
    public int secondsLeft;
    public boolean counting;
    public boolean closed;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With the default of 3 seconds the label goes 3, 2, 1, and the third tick, three
            // seconds after setData, closes.
            secondsLeft--;
            if (secondsLeft <= 0) {
                close();
            } else {
                showSeconds();
                // Reposts itself, so one chain of ticks runs while counting is true.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public OpenScreenView(Context context) {
        this(context, null);
    }

    public OpenScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pictureView = new BaseImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x66000000);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 8dp in pixels; the skip button gets 16dp side padding and 8dp vertical padding, and sits
        // 32dp from the top and 16dp from the end edge.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        skipView.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, padding * 4, padding * 2, 0);
        addView(skipView, skipParams);
        // Stays hidden until setData has a picture, so an empty advert never shows a count.
        skipView.setVisibility(GONE);
        skipView.setOnClickListener(v -> close());
        pictureView.setOnClickListener(v -> openLink());
    }

    public void setListener(SplashCallback listener) {
        this.listener = listener;
    }

    public void setData(OpenScreen openScreen) {
        this.openScreen = openScreen;
        // setListener has to come before setData: this early close otherwise finds no listener,
        // and with closed now true it never reports later.
        if (openScreen == null || TextUtils.isEmpty(openScreen.getPic())) {
            close();
            return;
        }
        ImageLoader.load(getContext(), openScreen.getPic(), pictureView);
        secondsLeft = openScreen.getDuration();
        skipView.setVisibility(VISIBLE);
        showSeconds();
        counting = true;
        handler.postDelayed(tick, 1000);
    }

    public final void showSeconds() {
        // Rewritten by setData and by every tick that does not close.
        skipView.setText("跳过 " + secondsLeft);
    }

    public void resume() {
        // openScreen is set only by setData; once closed, including by setData's empty case, the
        // count never restarts.
        if (!closed && !counting && openScreen != null) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        counting = false;
        // Removes the queued tick so a stopped count cannot fire later.
        handler.removeCallbacks(tick);
    }

    public final void openLink() {
        if (openScreen == null || TextUtils.isEmpty(openScreen.getLink()) || closed) {
            return;
        }
        // The link is read first and close runs before opening it, so the listener hears onClose
        // before the link screen opens; a second tap then returns early on closed.
        String link = openScreen.getLink();
        close();
        Router.openUrl(link, getContext());
    }

    public final void close() {
        // Runs even on a repeat call, so any close ends the count.
        stop();
        if (closed) {
            return;
        }
        // Marked before the listener is called, so a close started from inside onClose returns
        // early.
        closed = true;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only stops the count; closed stays false, so resume can continue it if the view is
        // attached again.
        stop();
        super.onDetachedFromWindow();
    }
}
