/*
 * Builds a bottom sheet dialog in code: a white vertical LinearLayout with one centred text row
 * per item, in list order, and a cancel row at the end. Item rows report their index to the
 * listener set through setItemClickListener and leave the dialog open; only the cancel row
 * dismisses it here. The window sits at the bottom of the screen and stretches to full width.
 */
package select;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list of choices over the bottom of the screen, with cancel below them. A tap on a choice tells
 * the listener its position; the listener closes the dialog when it is done.
 */
public class ItemSelectDialog extends Dialog {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setItemClickListener is called, so taps before then do nothing; it is read at tap
     * time, so a listener set after construction still takes effect.
     */
    private ItemClickListener itemClickListener;

    public ItemSelectDialog(Context context, List<String> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // A fixed copy of i for the lambda to capture; the first row reports 0 and the third
            // reports 2.
            final int position = i;
            TextView item = choice(context, items.get(i));
            item.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            list.addView(item);
        }
        // Added after the loop, so cancel is always the last row, with no position, and never
        // reaches the listener.
        TextView cancel = choice(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        list.addView(cancel);
        setContentView(list);
        // These window settings come after setContentView; MATCH_PARENT makes the rows span the
        // full screen width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private static TextView choice(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14dp becomes pixels by truncation: at density 2.75 the value is 38.5, so each side gets
        // 38px.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
