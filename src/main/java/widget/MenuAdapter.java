/*
 * Turns the item list into a vertical LinearLayout with one row per item, in list order. Each row
 * shows the item's title and icon, and a tap passes the item's link to Router.openUrl. An empty
 * list yields an empty layout.
 */
package widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.news.yingtianxia.view.UserPageLineMenuView3;
import com.selveno.bdelements.entity.IconItem;

import java.util.List;

import app.events.Router;

/**
 * Builds a line menu element's rows: one row an item, each opening its link; the last row has no
 * divider.
 */
public class MenuAdapter {
    public final Context context;
    public final List<IconItem> menus;

    public MenuAdapter(Context context, List<IconItem> menus) {
        this.context = context;
        this.menus = menus;
    }

    public View createView() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menus.size(); i++) {
            final IconItem menu = menus.get(i);
            UserPageLineMenuView3 row = new UserPageLineMenuView3(context);
            row.setName(menu.getTitle());
            row.setIcon(menu.getIcon());
            // With 3 items, rows 0 and 1 show the divider and row 2 does not.
            row.setShowLine(i < menus.size() - 1);
            // menu is a new final variable on each pass, so each row's click opens that row's own
            // link.
            row.setClick(v -> Router.openUrl(menu.getLink(), context));
            list.addView(row);
        }
        return list;
    }
}
