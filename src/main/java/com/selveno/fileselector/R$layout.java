/*
 * Static integer identifiers for the selector's layout resources. setContentView and
 * LayoutInflater.inflate take them, as ImageSelectActivity does for its screen and its grid cells.
 */
package com.selveno.fileselector;

public final class R$layout {
    public static int acitvity_fileselector_image_view = 2131492892;
    public static int activity_fileselector_video_view = 2131492948;
    public static int activity_image_select = 2131492957;
    public static int item_folder_adapter = 2131493460;
    public static int item_folder_adapter_light = 2131493461;
    public static int item_image_select_adapter = 2131493474;
    public static int item_image_view_adapter = 2131493475;
    public static int view_folder_select = 2131493884;

    private R$layout() {}
}
