/*
 * Holds integer IDs of drawable resources that code passes to Android to load images. The values
 * rise in the same alphabetical order as the field names.
 */
package com.yk.bdrecruit;

/**
 * Each ID must match the app's compiled resource table, or a lookup throws
 * Resources.NotFoundException.
 */
public final class R$drawable {
    public static int close_track = 2131231028;
    public static int ic_launcher_background = 2131231189;
    public static int ic_launcher_foreground = 2131231190;
    public static int map_btn = 2131231472;
    public static int message_item_count = 2131231608;
    public static int message_room_btn = 2131231609;
    public static int message_room_content = 2131231610;
    public static int message_room_content1 = 2131231611;
    public static int message_room_init = 2131231612;
    public static int mydialog_shape = 2131231668;
    public static int open_track = 2131231693;
    public static int thumb_selector = 2131231883;
    public static int track_selector = 2131231900;
    public static int white_thumb = 2131232019;

    /**
     * A private constructor prevents instances.
     */
    private R$drawable() {}
}
