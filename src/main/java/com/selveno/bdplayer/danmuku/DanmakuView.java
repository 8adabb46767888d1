/*
 * Draws text items that scroll leftward across the view, each over a rounded translucent backing.
 * A main-thread Handler reposts scrollTask every frameDelay ms; each run moves every item left by
 * its speed and invalidates, and onDraw paints the items and drops any that have fully passed the
 * left edge. New items start at the right edge on a random row near the top, and onLayout
 * recomputes lineCount from the view height. Adding, moving and drawing all synchronize on the
 * items list.
 */
package com.selveno.bdplayer.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.selveno.bdviews.R;

import danmaku.DanmakuItem;

import java.util.Iterator;
import java.util.LinkedList;

public class DanmakuView extends View {
    public final LinkedList<DanmakuItem> items = new LinkedList<>();
    public Paint paint;
    public Handler handler;
    public final int frameDelay = 30;   // 每帧间隔时间(单位ms)
    public final int topOffset = 40;    // 距离顶部的偏移
    public final int lineHeight = 50;   // 每行弹幕的高度
    public final int spacing = 10;
    /**
     * Replaced by height / lineHeight once the view is laid out with a positive height.
     */
    public int lineCount = 6;           // 初始显示6行
    public float paddingVertical; // 上下内边距
    public float paddingHorizontal; // 左右内边距

    public final Rect textBounds = new Rect();

    public DanmakuView(Context context) {
        super(context);
        initView();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reposts itself each run, so the loop continues until removeCallbacks is called on it.
     */
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            synchronized (items) {
                for (DanmakuItem item : items) {
                    item.setX(item.getX() - item.getSpeed());
                }
            }
            invalidate();
            handler.postDelayed(this, frameDelay);
        }
    };

    /**
     * Picks any row in [0, lineCount); with 6 lines the y values are 40, 90, and so on up to 40 +
     * 5 * 50 = 290.
     */
    private float getSafeY() {
        int randomLine = (int) (Math.random() * lineCount); // 在所有行中随机选择一行
        return topOffset + randomLine * lineHeight;
    }

    /**
     * Clamping lineCount to at least 1 keeps the random range non-empty; e.g. a height of 30 gives
     * lineCount 0, then 1, so only row 0 at y = 40 is used, while large heights cap at rows 0 to
     * 4, y 40 to 240.
     */
    private float getTopLineY() {
        if (lineCount <= 0) {
            lineCount = 1;
        }
        int randomLine = (int) (Math.random() * Math.min(lineCount, 5)); // 只分配前5行
        return topOffset + randomLine * lineHeight;
    }

    public void addItem(DanmakuItem item) {
        // Starts at the right edge; if added before layout, getWidth() is 0 and the item appears
        // at the left edge.
        item.setX(getWidth());
        item.setY(getTopLineY());
        synchronized (items) {
            items.add(item);
        }
    }

    public final void initView() {
        items.clear();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paddingVertical = getResources().getDimensionPixelSize(R.dimen.dp6);
        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.dp12);
        handler = new Handler(Looper.getMainLooper());
        // Starts the scroll loop as soon as the view is built, before it is attached.
        handler.postDelayed(scrollTask, frameDelay);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (items) {
            Iterator<DanmakuItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                DanmakuItem item = iterator.next();

                paint.setColor(item.getColor());
                paint.setTextSize(item.getTextSize());


                String text = item.getText();
                float left = item.getX();
                float top = item.getY();

                // The y position is the text baseline and textBounds.top is negative, so the
                // backing reaches above the baseline to the glyph tops plus paddingVertical.
                float textWidth = paint.measureText(text);
                paint.getTextBounds(text, 0, text.length(), textBounds);
                float bgLeft = left - paddingHorizontal;
                float bgTop = top + textBounds.top - paddingVertical;
                float bgRight = left + textWidth + paddingHorizontal;
                float bgBottom = top + textBounds.bottom + paddingVertical;

                // 绘制圆角半透明黑色背景
                paint.setColor(0x4D000000); // 30%透明度的黑色（16进制：0x4D）
                // Corner radius 50 on both axes gives pill-shaped ends at typical text heights.
                canvas.drawRoundRect(bgLeft, bgTop, bgRight, bgBottom, 50, 50, paint);

                // 绘制文字
                paint.setColor(item.getColor());
                canvas.drawText(item.getText(), item.getX(), item.getY(), paint);

                // 当弹幕走出屏幕后移除
                if (item.getX() + paint.measureText(item.getText()) < 0) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps at most one pending scrollTask, since initView has already posted
        // one.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, frameDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while detached; it restarts on the next attach.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getHeight();
        if (height > 0) {
            // For example, a height of 320 gives 320 / 50 = 6 rows; a height under 50 gives 0,
            // which getTopLineY later raises to 1.
            lineCount = height / lineHeight; // 动态计算行数
        }
    }
}
