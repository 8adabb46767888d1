/*
 * Lays out three equal-width scrolling columns side by side and fills them with TextViews, each
 * tagged with its Division. fillColumn clears a column and every column to its right before
 * filling it. choose refills the next column with the chosen entry's children, records the choice
 * in selected and recolours its own column. setDivisions fills the first column and replays up to
 * three choices from indexes without notifying the listener; taps call choose with notification.
 */
package com.selveno.bdviews.pickerviw;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Picks a division in three columns: provinces, then the cities of the chosen province, then the
 * districts of the chosen city. Tapping an entry chooses it, clears the columns below and reports
 * it to the listener.
 */
public class DivisionPickerView extends LinearLayout {
    public static final int COLUMNS = 3;

    public final LinearLayout[] columns = new LinearLayout[COLUMNS];
    /**
     * selected[i] is the chosen entry of column i, or null while nothing there is chosen;
     * fillColumn resets it for the column it fills and all later ones.
     */
    public final Division[] selected = new Division[COLUMNS];
    public OnDivisionSelectedListener listener;

    public DivisionPickerView(Context context) {
        this(context, null);
    }

    public DivisionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            ScrollView scroll = new ScrollView(context);
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(VERTICAL);
            scroll.addView(columns[i]);
            // Width 0 with weight 1 splits the width evenly among the three columns.
            addView(scroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Shows the provinces; each index, when not -1, chooses that entry of its column in turn.
     */
    public void setDivisions(List<? extends Division> divisions, int province, int city, int district) {
        fillColumn(0, divisions);
        int[] indexes = {province, city, district};
        List<? extends Division> current = divisions;
        // Stops at the first index that is -1 or out of range, or at an entry with no children;
        // for example (2, 0, -1) chooses the third province and its first city, and leaves the
        // district column filled but with nothing chosen.
        for (int i = 0; i < COLUMNS && current != null && indexes[i] >= 0 && indexes[i] < current.size(); i++) {
            choose(i, current.get(indexes[i]), false);
            current = current.get(indexes[i]).getChildren();
        }
    }

    public void setOnDivisionSelectedListener(OnDivisionSelectedListener listener) {
        this.listener = listener;
    }

    public final void fillColumn(int column, List<? extends Division> divisions) {
        // Clearing from column onward drops stale lower columns; for example, filling column 1
        // empties columns 1 and 2.
        for (int i = column; i < COLUMNS; i++) {
            columns[i].removeAllViews();
            selected[i] = null;
        }
        // A null list, such as a leaf's children, leaves the cleared columns empty.
        if (divisions == null) {
            return;
        }
        for (Division division : divisions) {
            TextView item = new TextView(getContext());
            item.setText(division.getText());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(Color.DKGRAY);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            item.setPadding(0, padding, 0, padding);
            item.setTag(division);
            // Each entry captures its own column and Division, so a tap chooses it the same way
            // setDivisions does, but with notify on.
            item.setOnClickListener(v -> choose(column, division, true));
            columns[column].addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public final void choose(int column, Division division, boolean notify) {
        // The last column has no column after it, so choosing a district only marks that entry.
        if (column + 1 < COLUMNS) {
            // This runs before selected[column] is set; fillColumn(column + 1) clears only later
            // columns, so this column's choice is kept.
            fillColumn(column + 1, division.getChildren());
        }
        selected[column] = division;
        for (int i = 0; i < columns[column].getChildCount(); i++) {
            TextView item = (TextView) columns[column].getChildAt(i);
            // Compares by reference with the tagged Division, so only the exact object passed in
            // counts as chosen.
            boolean chosen = item.getTag() == division;
            item.setSelected(chosen);
            item.setTextColor(chosen ? Color.rgb(0x1E, 0x6F, 0xFF) : Color.DKGRAY);
        }
        if (notify && listener != null) {
            listener.onDivisionSelected(division);
        }
    }

    public interface OnDivisionSelectedListener {
        void onDivisionSelected(Division division);
    }
}
