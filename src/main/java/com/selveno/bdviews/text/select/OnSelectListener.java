package com.selveno.bdviews.text.select;

/**
 * What a SelectableTextHelper reports: a tap, a selection and the selection's end.
 */
public interface OnSelectListener {
    void onClick();

    void onTextSelected(CharSequence text);

    void onDismiss();
}
