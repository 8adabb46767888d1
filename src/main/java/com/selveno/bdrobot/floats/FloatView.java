/*
 * Floating robot entry that shows either an APNG image or a Lottie animation and moves itself by
 * rewriting its RelativeLayout margins or animating its x. setContainerSize must supply the parent
 * area's size first: animateToDockPosition returns early while either value is 0, and slideToEdge
 * does nothing while the width is 0. showContent rebuilds the four shared slide animators from the
 * current widths and installs tap handlers. A tap slides the view out when docked and otherwise
 * opens RobotActivity2. The close button either re-docks (showType 1) or hides the view for good
 * through closedByUser, which setVisibility respects.
 */
package com.selveno.bdrobot.floats;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.activity.RobotActivity2;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;

import util.DensityUtil;

public class FloatView extends RelativeLayout {

    public BaseImageView floatImage;
    public BaseImageView closeButton;
    public LottieAnimationView animView;
    public Context context;
    /**
     * Parent area size in pixels, 0 until setContainerSize runs; every position target below is
     * derived from it.
     */
    public int containerWidth;
    public int containerHeight;

    /**
     * While true, a tap on the content calls slideToEdge instead of opening the activity;
     * slideToEdge sets it back to false.
     */
    public boolean docked = false;
    /**
     * Chooses the side slideToEdge moves to; when it is null, slideToEdge still clears docked but
     * leaves x unchanged.
     */
    public EdgeSide edge;
    /**
     * Once true, setVisibility ignores VISIBLE and slideToEdge does nothing.
     */
    public boolean closedByUser = false;//用户手动关闭

    /**
     * Value 1 makes the close button re-dock the view instead of hiding it, and blocks
     * slideToEdge.
     */
    public int showType = 0;
    /**
     * Selects the docking height in animateToDockPosition: 1 top, 2 middle, anything else bottom.
     */
    public int positionMode = 0;//1上 2中 其余为下

    /**
     * Created once and reused; configureAnimator swaps their update listeners each time
     * showContent runs.
     */
    public final ValueAnimator slideRightAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator slideLeftAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator moveAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);

    /**
     * Left and top captured by slideToEdge; the slide animators start from this point.
     */
    public int savedLeft;
    public int savedTop;

    /**
     * Targets are computed now from containerWidth and getWidth(), so this must run after layout.
     * showContent calls this every time; configureAnimator replaces any earlier update listener on
     * each shared animator.
     */
    private void initAnimators() {
        //移到左侧
        int leftTarget = DensityUtil.dp2px(context, 12);
        // Moves the left margin from savedLeft toward 12dp, keeping savedTop. On the last frame it
        // animates x to minus half the width, so a 200px view ends at x = -100, half off the left
        // edge.
        configureAnimator(slideRightAnimator, animation -> {
            float value = (float) animation.getAnimatedValue();
            var lp = (LayoutParams) getLayoutParams();
            int left = (int) (getSavedLeft(this) + (leftTarget - getSavedLeft(this)) * value);
            int top = getSavedTop(this);
            lp.setMargins(left, top, 0, 0);
            setLayoutParams(lp);


            // ValueAnimator reports exactly its end value 1f on the final frame, so this branch
            // runs once per completed run.
            if (value == 1f) {
                //左移一半
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .x(-getWidth() / 2f)
                        .start();
            }


        });
        //右侧
        int right = containerWidth - getWidth() - DensityUtil.dp2px(context, 12);

        // Same interpolation toward containerWidth - width - 12dp. At the end x becomes
        // containerWidth - width/2; with 1080 and 200 that is 980, half past the right edge.
        configureAnimator(slideLeftAnimator, animation -> {
            float value = (float) animation.getAnimatedValue();

            var lp = (LayoutParams) getLayoutParams();
            int left = (int) (getSavedLeft(this) + (right - getSavedLeft(this)) * value);
            int top = getSavedTop(this);
            lp.setMargins(left, top, 0, 0);
            setLayoutParams(lp);
            if (value == 1f) {
                //右移一半
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .x(getContainerWidth(this) - getWidth() / 2f)
                        .start();
            }
        });

        // Slides to the 12dp left margin with no follow-up step.
        int move = DensityUtil.dp2px(context, 12);
        configureAnimator(moveAnimator, animation -> {
            float value = (float) animation.getAnimatedValue();

            var lp = (LayoutParams) getLayoutParams();
            int left = (int) (getSavedLeft(this) + (move - getSavedLeft(this)) * value);
            int top = getSavedTop(this);
            lp.setMargins(left, top, 0, 0);
            setLayoutParams(lp);
        });

        //右侧

        int rightTarget = containerWidth - getWidth() - DensityUtil.dp2px(context, 12);

        // Slides toward the right margin target, e.g. 1080 - 200 - 36 = 844 at 3x density, and
        // shows the close button at the end unless the view is docked.
        configureAnimator(fadeInAnimator, animation -> {
            float value = (float) animation.getAnimatedValue();

            var lp = (LayoutParams) getLayoutParams();
            int left = (int) (getSavedLeft(this) + (rightTarget - getSavedLeft(this)) * value);
            int top = getSavedTop(this);
            lp.setMargins(left, top, 0, 0);
            setLayoutParams(lp);
            if (value == 1f) {
                if (!isDocked(this)) {
                    getCloseButton(this).setVisibility(VISIBLE);
                }
            }


        });
    }


    /**
     * Static accessors like this one return the field as is, for use from the anonymous classes
     * and lambdas here.
     */
    public static LottieAnimationView getAnimView(FloatView floatView) {
        return floatView.animView;
    }


    public static void setClosedByUser(FloatView floatView, boolean closedByUser) {
        floatView.closedByUser = closedByUser;
    }


    /**
     * Stores whatever value it is given; the close button passes 0.
     */
    public static void clearShowType(FloatView floatView, int showType) {
        floatView.showType = showType;
    }

    public static void runDockAnimation(FloatView floatView) {
        floatView.animateToDockPosition();
    }

    /**
     * Animates from the current layout position to a fixed slot 84dp from the right edge while
     * shrinking from 3x to 1x scale, over 500 ms. For example, at 3x density with a container
     * height of 2000, mode 2 gives a top of (2000 - 216) / 2 = 892, and the default mode gives
     * 2000 - 396 = 1604. Each call creates and starts its own animator.
     */
    public final void animateToDockPosition() {
        // With no container size the targets would be meaningless, so nothing moves.
        if (containerHeight == 0 || containerWidth == 0) {
            return;
        }

        // Determine target position based on position mode
        int targetX, targetY;
        if (positionMode == 1) {
            // Top with margin
            targetY = DensityUtil.dp2px(getContext(), 50);
            targetX = containerWidth - DensityUtil.dp2px(context, 84);
        } else if (positionMode == 2) {
            // Vertical middle
            targetY = (containerHeight - DensityUtil.dp2px(getContext(), 72)) / 2;
            targetX = containerWidth - DensityUtil.dp2px(context, 84);
        } else {
            targetX = containerWidth - DensityUtil.dp2px(context, 84);
            //底部
            targetY = containerHeight - DensityUtil.dp2px(getContext(), 72 + 60);
        }

        // Current position
        int startX = getLeft();
        int startY = getTop();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        final int startLeft = startX;
        final int startTop = startY;
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Scale is 3 at value 0, 2 at 0.5 and 1 at the end, so the view jumps to triple size
            // on the first frame.
            setScaleX(3f - 2f * value);
            setScaleY(3f - 2f * value);
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            int left = (int) (startLeft + value * (targetX - startLeft));
            int top = (int) (startTop + value * (targetY - startTop));

            layoutParams.setMargins(left, top, 0, 0);
            setLayoutParams(layoutParams);
            if (value == 1.0f) {
               // The returned listener is discarded here.
               getListener(FloatView.this);
            }


        });
        valueAnimator.start();
    }


    /**
     * 100 ms with deceleration. Removing all old listeners first means repeated showContent calls
     * leave exactly one listener per animator.
     */
    public final void configureAnimator(ValueAnimator animator,
                                   ValueAnimator.AnimatorUpdateListener listener) {
        animator.setDuration(100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(listener);
    }

    /**
     * Inflates view_robot_float into this view and looks up the image, close button and Lottie
     * view; every constructor calls it, so these fields are set once construction finishes.
     */
    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).
                inflate(R.layout.view_robot_float, this);
        floatImage = view.findViewById(R.id.float_image);
        closeButton = view.findViewById(R.id.close);
        animView = view.findViewById(R.id.anim);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In show type 1 the close button resets the type to 0 and re-docks the view;
                // otherwise it marks the view user-closed and hides it.
                if (FloatView.this.showType == 1) {
                    FloatView.clearShowType(FloatView.this, 0);
                    FloatView.runDockAnimation(FloatView.this);
                } else {
                    FloatView.setClosedByUser(FloatView.this, true);
                    setVisibility(GONE);
                }
            }
        });
    }


    public void setListener(FloatListener listener) {
    }

    // No listener is kept, so this always returns null
    public static FloatListener getListener(FloatView floatView) {
        return null;
    }

    /**
     * Rebuilds the animators first, because their targets read getWidth() and containerWidth at
     * this moment. The url is an asset path: type 1 loads it as an APNG into floatImage, and any
     * other type loads it into animView as Lottie. Each call replaces the tap handler on the
     * visible view.
     */
    public void showContent(String url, int type) {
        initAnimators();
        if (type == 1) {
            floatImage.setVisibility(VISIBLE);
            animView.setVisibility(GONE);
            APNGDrawable drawable = APNGDrawable.fromAsset(context, url);
            floatImage.setImageDrawable(
                    drawable
            );
            floatImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When docked, the first tap only brings the view back out; a later tap opens
                    // the activity.
                    if (docked) {
                        slideToEdge();
                        return;
                    }
                    RobotActivity2.start3(FloatView.getAppContext(FloatView.this));
                }
            });
            return;
        }
        animView.setVisibility(VISIBLE);
        floatImage.setVisibility(GONE);

        // Deferred to the next main-loop message. fromAssetSync parses on that thread; if parsing
        // yields no composition, the previously set one stays.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        LottieResult<LottieComposition> composition =
                                LottieCompositionFactory.fromAssetSync(getContext(), url);
                        if (composition.getValue() != null) {
                            getAnimView(FloatView.this).setComposition(composition.getValue());
                        }
                    }
                });

        animView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docked) {
                    slideToEdge();
                    return;
                }
                RobotActivity2.start3(FloatView.getAppContext(FloatView.this));
            }
        });

    }

    public static Context getAppContext(FloatView floatView) {
        return floatView.context;
    }

    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    /**
     * Runs only when docked, not user-closed, sized and not in show type 1. It saves the current
     * layout position and animates x (the translation on top of the margins) over 500 ms: to the
     * right margin for RIGHT, or to 12dp for LEFT. docked is cleared at once, before the animation
     * ends.
     */
    public void slideToEdge() {
        if (docked
                && !closedByUser
                && containerWidth != 0
                && showType != 1) {
            savedLeft = getLeft();
            savedTop = getTop();
            if (edge == EdgeSide.RIGHT) {
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .x(containerWidth - getWidth() - DensityUtil.dp2px(context, 12))
                        .start();
            } else if (edge == EdgeSide.LEFT) {
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .x(DensityUtil.dp2px(context, 12))
                        .start();
            }
            docked = false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // After a user close, showing is refused until closedByUser is reset through
        // setClosedByUser; hiding still passes through.
        if (closedByUser && visibility == VISIBLE) {
            return;
        }
        super.setVisibility(visibility);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public static int getContainerWidth(FloatView floatView) {
        return floatView.containerWidth;
    }

    public static boolean isDocked(FloatView floatView) {
        return floatView.docked;
    }

    public static int getShowType(FloatView floatView) {
        return floatView.showType;
    }

    public static BaseImageView getCloseButton(FloatView floatView) {
        return floatView.closeButton;
    }


    public static int getSavedLeft(FloatView floatView) {
        return floatView.savedLeft;
    }

    public static int getSavedTop(FloatView floatView) {
        return floatView.savedTop;
    }

    public interface FloatListener {
    }

    public enum EdgeSide {
        RIGHT, LEFT, ;

        /**
         * Returns a new array with both sides on every call.
         */
        public static EdgeSide[] allEdges() {
            return new EdgeSide[]{RIGHT, LEFT};
        }
    }

    public FloatView(Context context) {
        super(context);
        initView(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
