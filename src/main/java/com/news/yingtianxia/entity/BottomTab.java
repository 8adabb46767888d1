package com.news.yingtianxia.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.selveno.bdbottomtab.entity.BottomTabData;

import tabstyle.ColorType;

/**
 * A bottom tab as the server configures it. tabType 0 is icon and text, 1 a tab whose picture
 * grows when selected, 2 a picture only. The *Red pictures are the festival skin's.
 */
public class BottomTab {
    public int position;
    public int tabType;
    public String title;
    public String selIcon;
    public String norIcon;
    public String selIconRed;
    public String norIconRed;
    public String selColor;
    public String norColor;

    public int getPosition() {
        return position;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * The tab's data with the pictures of the chosen skin, the given title when the server has
     * none, and invalidColor for a colour that does not parse.
     */
    public BottomTabData parse(boolean skin, String defaultTitle, int invalidColor) {
        BottomTabData data = new BottomTabData();
        data.position = position;
        data.text = TextUtils.isEmpty(title) ? defaultTitle : title;
        data.netSelIcon = skin ? selIconRed : selIcon;
        data.netUnSelIcon = skin ? norIconRed : norIcon;
        data.textType = ColorType.TEXT;
        data.selTextColor = parseColor(selColor, invalidColor);
        data.unTextColor = parseColor(norColor, invalidColor);
        return data;
    }

    public static int parseColor(String color, int invalidColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return invalidColor;
        }
    }
}
