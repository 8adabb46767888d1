package com.selveno.bdviews.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.R;

/**
 * A thin line under every row of a vertical list but the last, kept margin pixels from the left
 * and right edges.
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    public final int leftMargin;
    public final int rightMargin;
    public final int lineHeight;
    public final Paint paint = new Paint();

    public DividerLine(Context context, int margin) {
        this(context, margin, margin, 0.5f, R.color.gray_e);
    }

    /**
     * @param lineHeight the line's thickness in dp (at least one pixel)
     * @param color      colour resource
     */
    public DividerLine(Context context, int leftMargin, int rightMargin, float lineHeight, int color) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.lineHeight = Math.max(1, (int) (lineHeight * context.getResources().getDisplayMetrics().density));
        paint.setColor(context.getResources().getColor(color, context.getTheme()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            c.drawRect(parent.getPaddingLeft() + leftMargin, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - rightMargin, child.getBottom() + lineHeight, paint);
        }
    }
}
