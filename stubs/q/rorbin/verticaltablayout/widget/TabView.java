// Stand-in for VerticalTabLayout's TabView: one tab, a TextView showing its title in the selected
// or normal colour.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the library's tabs, which also show an icon and a badge, this one shows only the title.
 */
public class TabView extends TextView {
    private ITabView.TabTitle title;

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setTitle(ITabView.TabTitle title) {
        this.title = title;
        if (title != null) {
            setText(title.content);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSizeSp);
        }
        setChecked(isSelected());
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        if (title != null) {
            setTextColor(checked ? title.colorSelected : title.colorNormal);
        }
    }
}
