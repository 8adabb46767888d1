/*
 * Builder collects the TextView and highlight colour, and build() creates the helper. The
 * constructor at once installs its own long-click and click listeners on the view, replacing any
 * set before. The span field is the only selection state: it is non-null while the text is
 * highlighted. select and clear each rebuild the view's text as a SpannableString. destroy takes
 * the listeners off the view again.
 */
package com.selveno.bdviews.text.select;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

/**
 * Lets the user select a TextView's text: a long press selects it all and marks it in the selected
 * colour, a tap reports a click, resume() clears the selection.
 */
public class SelectableTextHelper {
    private final TextView textView;
    private final int selectedColor;
    private OnSelectListener listener;
    /**
     * The highlight now on the text, or null when nothing is selected; clear() uses it both as the
     * flag and as the exact span object to remove.
     */
    private BackgroundColorSpan span;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        selectedColor = builder.selectedColor;
        // Returning true consumes the long press, so lifting the finger afterwards does not also
        // fire the click listener and report onClick.
        textView.setOnLongClickListener(v -> {
            select();
            return true;
        });
        textView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after build() still receives taps.
            if (listener != null) listener.onClick();
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void select() {
        // Clearing first keeps at most one highlight span on the text when the user long-presses
        // again.
        clear();
        SpannableString text = new SpannableString(textView.getText());
        span = new BackgroundColorSpan(selectedColor);
        // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length covers the whole current text; characters later
        // inserted at either end would not be highlighted.
        text.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        if (listener != null) listener.onTextSelected(textView.getText());
    }

    /**
     * Returns true only when a selection existed, which resume() uses to decide whether to report
     * onDismiss.
     */
    private boolean clear() {
        if (span == null) return false;
        SpannableString text = new SpannableString(textView.getText());
        text.removeSpan(span);
        span = null;
        textView.setText(text);
        return true;
    }

    /** Ends the selection, if there is one. */
    public void resume() {
        // With nothing selected no onDismiss is sent, so repeated calls report at most one dismiss
        // per selection.
        if (clear() && listener != null) listener.onDismiss();
    }

    /**
     * Removes the highlight without calling onDismiss; afterwards long presses and taps on the
     * view no longer reach this helper.
     */
    public void destroy() {
        clear();
        listener = null;
        textView.setOnLongClickListener(null);
        textView.setOnClickListener(null);
    }

    public static class Builder {
        private final TextView textView;
        /**
         * Stays 0 if setSelectedColor is never called.
         */
        private int selectedColor;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setCursorHandleSize(float size) {
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
