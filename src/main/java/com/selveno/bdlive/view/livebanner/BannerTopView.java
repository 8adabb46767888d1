package com.selveno.bdlive.view.livebanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.events.Router;
import image.ImageLoader;

/**
 * Banners from a page config (a JSON list of {"pic", "link"}) shown one at a time at the width
 * given and the ratio given, turning every four seconds while auto play is on; a tap opens the
 * banner's link. With no banners it is gone.
 */
public class BannerTopView extends FrameLayout {
    public final ImageView imageView;
    public final List<String[]> banners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable turn = this::turn;
    public int current;
    public boolean playing;

    public BannerTopView(Context context) {
        this(context, null);
    }

    public BannerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (!banners.isEmpty()) {
                Router.openUrl(banners.get(current)[1], getContext());
            }
        });
    }

    /**
     * Shows the banners at width by ratio width:height; extra is space the layout adds under them.
     */
    public void setBanners(String json, int width, double ratioWidth, double ratioHeight, int extra) {
        banners.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject banner = array.getJSONObject(i);
                banners.add(new String[]{banner.optString("pic"), banner.optString("link")});
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        getLayoutParams().height = (int) (width * ratioHeight / ratioWidth);
        requestLayout();
        current = 0;
        show();
    }

    public final void show() {
        if (!banners.isEmpty()) {
            ImageLoader.load(getContext(), banners.get(current)[0], imageView);
        }
    }

    public final void turn() {
        if (banners.size() > 1) {
            current = (current + 1) % banners.size();
            show();
        }
        if (playing) {
            handler.postDelayed(turn, 4000);
        }
    }

    public void startAutoPlay() {
        playing = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, 4000);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turn);
    }
}
