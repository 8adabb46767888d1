/*
 * Holds thirty-three named int values as static fields of a final class that is never
 * instantiated. Every value begins with 0x7f0e, starting at 0x7f0e0000 for the first field, and
 * the values rise with the alphabetical order of the names.
 */
package com.selveno.bdrtc;

public final class R$mipmap {
    public static int able_speak_volume = 0x7f0e0000;
    public static int arrow_right = 0x7f0e001b;
    public static int back_dark = 0x7f0e0040;
    public static int dialing_bg = 0x7f0e00d2;
    public static int enable_speak_volume = 0x7f0e00f9;
    public static int four_square_sel = 0x7f0e0105;
    public static int four_square_un = 0x7f0e0106;
    /**
     * Twenty fields, from meeting_camera_reverse to meeting_video_enable, hold every value from
     * 0x7f0e0199 to 0x7f0e01ac: 0x1ac minus 0x199 is 19, plus one for the first.
     */
    public static int meeting_camera_reverse = 0x7f0e0199;
    public static int meeting_create_mac_disable = 0x7f0e019a;
    public static int meeting_create_mac_enable = 0x7f0e019b;
    public static int meeting_create_video_disable = 0x7f0e019c;
    public static int meeting_create_video_enable = 0x7f0e019d;
    /**
     * meeting_delete here is 0x7f0e019e, while R$id has a field of the same name at 0x7f0905ac.
     * The prefixes differ, so the two values never compare equal.
     */
    public static int meeting_delete = 0x7f0e019e;
    public static int meeting_hang_up = 0x7f0e019f;
    public static int meeting_icon = 0x7f0e01a0;
    public static int meeting_mac_disable = 0x7f0e01a1;
    public static int meeting_mac_enable = 0x7f0e01a2;
    public static int meeting_more = 0x7f0e01a3;
    public static int meeting_pick_up = 0x7f0e01a4;
    /**
     * R$id also has a field named meeting_start_bottom_layout, at 0x7f0905d7.
     */
    public static int meeting_start_bottom_layout = 0x7f0e01a5;
    public static int meeting_start_bottom_mac_disable = 0x7f0e01a6;
    public static int meeting_start_bottom_mac_enable = 0x7f0e01a7;
    public static int meeting_start_bottom_menber = 0x7f0e01a8;
    public static int meeting_start_bottom_video_disable = 0x7f0e01a9;
    public static int meeting_start_bottom_video_enable = 0x7f0e01aa;
    public static int meeting_vide_disableo = 0x7f0e01ab;
    public static int meeting_video_enable = 0x7f0e01ac;
    public static int nine_square_sel = 0x7f0e01d4;
    public static int nine_square_un = 0x7f0e01d5;
    public static int org_icon = 0x7f0e01e0;
    public static int org_sel_icon = 0x7f0e01e1;
    public static int pic_loading = 0x7f0e01e7;
    public static int short_video_more = 0x7f0e0299;

    private R$mipmap() {
    }
}
