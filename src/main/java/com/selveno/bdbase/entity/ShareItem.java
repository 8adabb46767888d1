package com.selveno.bdbase.entity;

import com.selveno.bdbase.R;

/**
 * A target in the share panel. type tells the panel what to do: 1 WeChat chat, 2 WeChat moments,
 * 5 copy the link, 10 Weibo; the others (circle, collect, refresh) go to the screen's listener.
 * iconSelected -1 means the item has no selected look.
 */
public class ShareItem {
    public static final ShareItem WechatChat = new ShareItem(1, R.drawable.share_wechat, -1, "微信", null);
    public static final ShareItem WechatCircle = new ShareItem(2, R.drawable.share_wechat_circle, -1, "朋友圈", null);
    public static final ShareItem Circle = new ShareItem(7, R.drawable.share_circle, -1, "圈子", null);
    public static final ShareItem Collect = new ShareItem(3, R.drawable.share_collect, R.drawable.share_collect_sel, "收藏", "已收藏");
    public static final ShareItem Copy = new ShareItem(5, R.drawable.share_copy, -1, "复制链接", null);
    public static final ShareItem Refresh = new ShareItem(4, R.drawable.share_refresh, -1, "刷新", null);
    public static final ShareItem Weibo = new ShareItem(10, R.drawable.share_weibo, -1, "微博", null);

    public final int type;
    public final int icon;
    public final int iconSelected;
    public final String title;
    public final String titleSelected;
    public boolean selected;

    public ShareItem(int type, int icon, int iconSelected, String title, String titleSelected) {
        this.type = type;
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.title = title;
        this.titleSelected = titleSelected;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSelected() {
        return titleSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
