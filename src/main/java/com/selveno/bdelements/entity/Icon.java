package com.selveno.bdelements.entity;

import java.util.List;

/**
 * An icon menu element: its icons in columnCount columns and at most lineCount lines, its title
 * (shown when showTitle is 1, titleHeight dp high) and background picture.
 */
public class Icon {
    public String title;
    public int showTitle;
    public int titleHeight;
    public int columnCount;
    public int lineCount;
    public String bgmpic;
    public List<IconItem> items;

    public String getTitle() {
        return title;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public String getBgmpic() {
        return bgmpic;
    }

    public List<IconItem> getItems() {
        return items;
    }
}
