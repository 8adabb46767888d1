/*
 * Handles taps on a TextView's text: on finger-up it turns the touch point into a character
 * offset, runs the first ClickableSpan covering it, and otherwise reports a plain content tap;
 * every other event is left to LinkMovementMethod.
 */
package com.selveno.newcircle.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * ClickableLinkMovementMethod 扩展 LinkMovementMethod，
 * 增加了对空白区域的点击事件检测。
 * <p>
 * 标准 LinkMovementMethod 只能处理 ClickableSpan 的点击，
 * 当用户点击文本中不在 span 范围内的区域时无法捕获事件。
 * 本类通过重写 onTouchEvent，在未命中 ClickableSpan 时
 * 回调 OnTextContentClickListener.onTextContentClick()。
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {

    public OnTextContentClickListener listener;

    /**
     * 文本内容区域点击回调（非 span 区域）
     */
    public interface OnTextContentClickListener {
        void onTextContentClick();
    }

    public void setOnTextContentClickListener(OnTextContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // 获取触摸点在文本中的偏移量
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Moves from view coordinates into layout coordinates: a tap at x=50 with 10 px of
            // total left padding and no scroll lands at layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // 优先检查是否有 ClickableSpan 在点击位置
            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
            // When spans overlap at that offset, only the first one returned is run.
            if (spans.length != 0) {
                // 命中 ClickableSpan，执行其 onClick
                spans[0].onClick(widget);
                return true;
            }

            // 未命中 span，回调内容区域点击
            if (listener != null) {
                // Returning true here consumes the tap, so LinkMovementMethod never sees it.
                listener.onTextContentClick();
                return true;
            }
        }
        // Reached for every non-UP event, and for an UP that hits no span while no listener is
        // set.
        return super.onTouchEvent(widget, buffer, event);
    }
}
