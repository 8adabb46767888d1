/*
 * The list is built in code: one centered TextView per name inside a white vertical LinearLayout,
 * which becomes the content of a popup of the given width and height. Nothing is shown until the
 * caller displays the popup.
 */
package picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom list of system names; a click closes it and hands the listener the name's index.
 */
public class SystemPicker extends PopupWindow {
    public ItemClickListener itemClickListener;

    public SystemPicker(Context context, List<String> systems, int width, int height) {
        super(width, height);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < systems.size(); i++) {
            // Copies the loop index into a local so each click lambda keeps its own position.
            int index = i;
            TextView item = new TextView(context);
            item.setText(systems.get(i));
            item.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            item.setPadding(0, 36, 0, 36);
            item.setOnClickListener(v -> {
                // The popup closes before the listener runs. Without a listener, a click only
                // closes it.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
