/*
 * Static integer identifiers for three mipmap resources; ImageSelectActivity sets
 * common_title_back on its back button in the light style.
 */
package com.selveno.fileselector;

public final class R$mipmap {
    public static int common_title_back = 2131624115;
    public static int common_title_back_white = 2131624116;
    public static int selector_video_icon = 2131624571;

    private R$mipmap() {}
}
