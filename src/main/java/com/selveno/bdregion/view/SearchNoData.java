/*
 * A centred placeholder holding one line of text, the search_no_data string, built in code with no
 * layout file.
 */
package com.selveno.bdregion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdregion.R;

/**
 * What a search page shows when nothing was found.
 */
public class SearchNoData extends LinearLayout {

    public SearchNoData(Context context) {
        this(context, null);
    }

    public SearchNoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres the text in the space the layout gets.
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(R.string.search_no_data);
        addView(text);
    }
}
