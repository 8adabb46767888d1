/*
 * Rotates a list of text items through a TextSwitcher, sliding each new item up from below while
 * the old one slides out above. setItems shows the first item and starts a Handler loop. On each
 * tick, switchRunnable advances currentIndex modulo the list size and reposts itself. start always
 * cancels a pending tick first, so at most one loop is queued. A click on the switcher reports the
 * list and the shown index to the registered OnItemClickListener.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.selveno.bdviews.text.FontTextView;

import java.util.List;

public class TextCarousel implements ViewSwitcher.ViewFactory, View.OnClickListener {

    public Context context;
    public TextSwitcher switcher;

    public List items;
    public int currentIndex;
    /**
     * Milliseconds before the first switch after start; later switches wait twice as long, so the
     * default gives 2 s, then a switch every 4 s.
     */
    public int delayTime = 2000;
    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the carousel.
     */
    public Handler handler = new Handler();

    public AnimationSet inAnimation;
    public AnimationSet outAnimation;

    public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposting from inside the runnable keeps the loop going, and stop removes the
            // pending post to end it; with delayTime 2000 the gap here is 4000 ms.
            handler.postDelayed(switchRunnable, delayTime * 2);
        }
    };

    public TextCarousel.OnItemClickListener itemClickListener;

    public TextCarousel(Context context, TextSwitcher switcher) {
        this.context = context;
        this.switcher = switcher;
        setupSwitcher();
    }

    public final void setupSwitcher() {
        // setFactory comes first because setText writes into the views the factory supplies; the
        // animations are built once here, so their slide distance stays fixed at the height found
        // now.
        switcher.setFactory(this);
        switcher.setText("");
        createAnimations();
        switcher.setInAnimation(inAnimation);
        switcher.setOutAnimation(outAnimation);

        switcher.setOnClickListener(this);
    }

    public final void createAnimations() {
        int height = switcher.getHeight();
        // Before layout the height is 0, so the switcher is measured with unspecified size and its
        // content height becomes the slide distance.
        if (height <= 0) {
            // 如果高度未初始化，尝试测量
            switcher.measure(0,0);
            height = switcher.getMeasuredHeight();
        }

        inAnimation = new AnimationSet(true);
        outAnimation = new AnimationSet(true);

        // 进入动画
        AlphaAnimation inAlpha = new AlphaAnimation(0f, 1f);
        TranslateAnimation inTranslate = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, height,  // 从底部开始
                Animation.ABSOLUTE, 0
        );
        inAnimation.addAnimation(inAlpha);
        inAnimation.addAnimation(inTranslate);
        inAnimation.setDuration(1000);

        // 退出动画
        AlphaAnimation outAlpha = new AlphaAnimation(1f, 0f);
        TranslateAnimation outTranslate = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -height   // 向上移出
        );
        outAnimation.addAnimation(outAlpha);
        outAnimation.addAnimation(outTranslate);
        outAnimation.setDuration(1000);
    }

    public final void showNext() {
        // Wraps to the start, so with 3 items index 2 becomes 3 % 3 = 0; elements must be
        // CharSequence or the cast throws.
        currentIndex = (++currentIndex) % items.size();
        switcher.setText((CharSequence) items.get(currentIndex));
    }

    public int getMarker() {
        return currentIndex;
    }

    public void start() {
        // Cancelling first keeps repeated start calls from queuing parallel loops.
        stop();
        handler.postDelayed(switchRunnable, delayTime);
    }

    public void stop() {
        handler.removeCallbacks(switchRunnable);
    }

    public void setItems(List items) {
        // Null or empty input is ignored, leaving the previous list and any running loop as they
        // were.
        if (items == null || items.size() == 0) {
            return;
        }
        stop();
        this.items = items;
        currentIndex = 0;
        // Shows the first item at once; the first switch follows after delayTime.
        switcher.setText((CharSequence) items.get(currentIndex));
        start();
    }

    @Override
    public View makeView() {
        FontTextView textView = new FontTextView(context);
        textView.setGravity(Gravity.START);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        textView.setMaxLines(2);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any items are set are dropped.
        if (itemClickListener != null && items != null && items.size() != 0) {
            itemClickListener.onItemClick(items, currentIndex);
        }
    }

    /**
     * Read each time the runnable is posted, so a new value applies from the next scheduled
     * switch.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(List items, int position);
    }
}
