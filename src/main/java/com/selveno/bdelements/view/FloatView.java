/*
 * Floating advertisement that shows either a static picture or an SVGA animation and opens the ad
 * link when tapped. A close button marks it closed, after which the setVisibility override refuses
 * to show it again. When docked is set, a tap on the picture calls slideToSide instead. That
 * method animates the view to 15 dp from the left or right edge of the width given by setMaxWidth,
 * then clears docked.
 */
package com.selveno.bdelements.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.selveno.bdelements.R;
import com.selveno.bdadvertise.entity.FloatAdvertise;
import com.selveno.bdviews.image.BaseImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import image.ImageLoader;

import app.events.Router;

import screen.ScreenUtils;

public class FloatView extends RelativeLayout {
    public BaseImageView picImage;
    public BaseImageView closeButton;
    public SVGAImageView svgaImage;
    public Context context;
    public DockSide side;
    /**
     * Width of the area the view moves in, used to place it against the right edge.
     */
    public int maxWidth;
    public boolean docked = false;
    /**
     * Nothing here resets it to false, so once set the view stays hidden.
     */
    public boolean closed = false;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_float, this);
        picImage = (BaseImageView) findViewById(R.id.float_image);
        closeButton = (BaseImageView) findViewById(R.id.close);
        svgaImage = (SVGAImageView) findViewById(R.id.svga);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closed = true;
                setVisibility(GONE);
            }
        });
    }

    public void slideToSide() {
        // Nothing moves unless the view is docked and not closed.
        if (!docked || closed) {
            return;
        }

        if (side == DockSide.RIGHT) {
            // x is the left edge, so the view's own width and a 15 dp gap are taken off the right
            // limit. For example, maxWidth 1080, width 200 and 15 dp = 45 px give x = 835.
            animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .x(maxWidth - getWidth() - ScreenUtils.dp2px(context, 15))
                    .start();
        } else if (side == DockSide.LEFT) {
            animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .x(ScreenUtils.dp2px(context, 15))
                    .start();
        }
        // Cleared even when side is null and nothing animated, so the next picture tap opens the
        // link.
        docked = false;
    }

    public void setData(FloatAdvertise advertise) {
        // picType 1, and any value other than 2, loads a static picture into picImage; 2 decodes
        // an SVGA file from the URL into svgaImage.
        if (advertise.getPicType().intValue() == 1) {
            String url = advertise.getPic();
            ImageLoader.load(context, url, picImage);
        }else if (advertise.getPicType().intValue() == 2) {
            SVGAParser svgaParser = new SVGAParser(context);
            try {
                svgaParser.decodeFromURL(new URL(advertise.getPic()), new SVGAParser.ParseCompletion(){
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // The animation starts only after decoding finishes; a decode error
                            // leaves svgaImage empty.
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImage.setImageDrawable(drawable);
                            svgaImage.startAnimation();
                        }
                        @Override
                        public void onError() {

                        }
                    }
                );
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            ImageLoader.load(context, advertise.getPic(), picImage);
        }

        // The click listener is replaced on each setData call, so taps use the latest advertise's
        // link.
        picImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (docked) {
                    slideToSide();
                } else {
                    //点击跳转
                    Router.openUrl(advertise.getLink(), context);
                }
            }
        });

    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding is always allowed; only making a closed view visible is blocked.
        if (closed && visibility == VISIBLE) {
            return;
        }
        super.setVisibility(visibility);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public enum DockSide {
        RIGHT,
        LEFT
    }

}
