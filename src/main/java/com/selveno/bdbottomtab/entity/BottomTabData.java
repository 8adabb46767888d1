package com.selveno.bdbottomtab.entity;

import tabstyle.ColorType;
import tabstyle.IconType;

/**
 * What one bottom tab shows: its kind, its icon (theme attribute, drawable or network pictures
 * with local fallbacks), its text and text colours. position is the tab's id, 1 for the first.
 */
public class BottomTabData {

    public enum TabType {
        /** icon above text */
        NORMAL,
        /** one big picture, no text */
        BIG,
        /** a big picture when selected, icon and text otherwise */
        CHANGE,
        /** an animation */
        ANIM,
        /** an animated png */
        APNG
    }

    public TabType type = TabType.NORMAL;
    public IconType imageType = IconType.ATTR;
    public ColorType textType = ColorType.SELECTOR;
    public int position;
    public boolean up;
    public int icon;
    public int unIcon;
    public String text;
    public int textColor;
    public int selTextColor;
    public int unTextColor;
    public String netSelIcon;
    public String netUnSelIcon;
    public String anim;
    public String animFrame;
    public int animDelay;

    public static BottomTabData createNormalTab(int position, boolean up, int icon, String text, int textColor,
                                                IconType iconType, ColorType colorType) {
        BottomTabData data = new BottomTabData();
        data.type = TabType.NORMAL;
        data.position = position;
        data.up = up;
        data.icon = icon;
        data.text = text;
        data.textColor = textColor;
        data.imageType = iconType;
        data.textType = colorType;
        return data;
    }

    public static BottomTabData createImageTab(int position, boolean up, int icon, IconType iconType) {
        BottomTabData data = new BottomTabData();
        data.type = TabType.BIG;
        data.position = position;
        data.up = up;
        data.icon = icon;
        data.imageType = iconType;
        return data;
    }

    /**
     * A picture tab from a server configuration (see BottomTab.parse); icon and unIcon are shown
     * until, or instead of, the network pictures.
     */
    public static BottomTabData createNetImageTab(BottomTabData data, boolean up, int icon, int unIcon) {
        return asNet(data, TabType.BIG, up, icon, unIcon);
    }

    public static BottomTabData createNetChangeTab(BottomTabData data, boolean up, int icon, int unIcon) {
        return asNet(data, TabType.CHANGE, up, icon, unIcon);
    }

    public static BottomTabData createNetNormalTab(BottomTabData data, boolean up, int icon, int unIcon) {
        return asNet(data, TabType.NORMAL, up, icon, unIcon);
    }

    public static BottomTabData asNet(BottomTabData data, TabType type, boolean up, int icon, int unIcon) {
        data.type = type;
        data.up = up;
        data.icon = icon;
        data.unIcon = unIcon;
        data.imageType = IconType.NET;
        return data;
    }

    public TabType getType() {
        return type;
    }

    public IconType getImageType() {
        return imageType;
    }

    public ColorType getTextType() {
        return textType;
    }

    public int getPosition() {
        return position;
    }

    public boolean isUp() {
        return up;
    }

    public int getIcon() {
        return icon;
    }

    public int getUnIcon() {
        return unIcon;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSelTextColor() {
        return selTextColor;
    }

    public int getUnTextColor() {
        return unTextColor;
    }

    public String getNetSelIcon() {
        return netSelIcon;
    }

    public String getNetUnSelIcon() {
        return netUnSelIcon;
    }

    public String getAnim() {
        return anim;
    }

    public String getAnimFrame() {
        return animFrame;
    }

    public int getAnimDelay() {
        return animDelay;
    }
}
