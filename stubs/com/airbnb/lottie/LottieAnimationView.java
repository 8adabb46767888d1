// Stand-in for Lottie's LottieAnimationView: an ImageView that runs a composition's frames in time
// (min/max frame, repeat mode, looping from the layout's lottie_loop and lottie_autoPlay) and tells
// the animator listeners of start, repeat, end and cancel. It draws no frames.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LottieComposition composition;
    private int minFrame = 0;
    private int maxFrame = Integer.MAX_VALUE;
    private boolean playWhenLoaded;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("lottie_loop".equals(attrs.getAttributeName(i)) && attrs.getAttributeBooleanValue(i, false)) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
            } else if ("lottie_autoPlay".equals(attrs.getAttributeName(i))) {
                playWhenLoaded = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    /** Loads an animation file from the assets; a file that fails to load leaves none. */
    public void setAnimation(String assetName) {
        setComposition(LottieCompositionFactory.fromAssetSync(getContext(), assetName).getValue());
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        if (composition != null && playWhenLoaded) {
            playAnimation();
        }
    }

    public void setMinAndMaxFrame(int minFrame, int maxFrame) {
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
    }

    /** ValueAnimator.RESTART (1) or ValueAnimator.REVERSE (2). */
    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    /** Without a composition yet, plays once one is set. */
    public void playAnimation() {
        if (composition == null) {
            playWhenLoaded = true;
            return;
        }
        float start = Math.max(minFrame, composition.startFrame);
        float end = Math.min(maxFrame, composition.endFrame);
        animator.setDuration((long) (Math.max(0f, end - start) / composition.frameRate * 1000));
        animator.start();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isRunning()) {
            playAnimation();
        }
    }

    public void cancelAnimation() {
        playWhenLoaded = false;
        animator.cancel();
    }
}
