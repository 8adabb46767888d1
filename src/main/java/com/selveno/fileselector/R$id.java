/*
 * Static integer view identifiers that findViewById uses to locate views in the selector layouts.
 * ImageSelectActivity finds its back, folder, preview and confirm controls and its grid and bar
 * containers through these. Its view holder finds each cell's picture, number badge and video icon
 * the same way. An identifier that matches no view in the inflated layout makes findViewById
 * return null.
 */
package com.selveno.fileselector;

public final class R$id {
    public static int bottom = 2131296587;
    public static int container = 2131296900;
    public static int folder_count = 2131297188;
    public static int folder_name = 2131297189;
    public static int folder_pic = 2131297190;
    public static int folder_select_list = 2131297191;
    public static int image_select_back = 2131297373;
    public static int image_select_confirm = 2131297374;
    public static int image_select_group = 2131297375;
    public static int image_select_list = 2131297376;
    public static int image_select_num = 2131297377;
    public static int image_select_pic = 2131297378;
    public static int image_select_preview = 2131297379;
    public static int image_view_back = 2131297381;
    public static int image_view_confirm = 2131297382;
    public static int image_view_count = 2131297383;
    public static int image_view_list = 2131297384;
    public static int image_view_list_image = 2131297385;
    public static int image_view_pager = 2131297386;
    public static int page_out = 2131298028;
    public static int player = 2131298104;
    public static int top = 2131298818;
    public static int video_icon = 2131299059;
    public static int video_view_back = 2131299069;
    public static int video_view_confirm = 2131299070;

    private R$id() {}
}
