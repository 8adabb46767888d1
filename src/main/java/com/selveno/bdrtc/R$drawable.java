/*
 * Holds forty-five named int values that are read only as static fields of a final class with a
 * private constructor. Every value begins with 0x7f08, and no two are the same. The values rise in
 * the alphabetical order of the names. None of the other five tables uses the 0x7f08 prefix, so a
 * value here never equals a value from those tables.
 */
package com.selveno.bdrtc;

public final class R$drawable {
    public static int btn_meeting_blue = 0x7f0800f6;
    public static int checkbox = 0x7f08011c;
    public static int checkbox_selected = 0x7f080121;
    public static int checkbox_selected_un = 0x7f080122;
    public static int checkbox_unselected = 0x7f080123;
    public static int conference_btn_r8 = 0x7f08013d;
    public static int conference_btn_r8_disable = 0x7f08013e;
    public static int conference_btn_r8_selector = 0x7f08013f;
    public static int confirm_btn_bg = 0x7f080140;
    public static int four_square_selector = 0x7f080185;
    public static int gray1e_r18 = 0x7f08019b;
    public static int gray3_r6 = 0x7f08019d;
    public static int gray3_r8 = 0x7f08019e;
    public static int gray_f6_r6 = 0x7f0801a7;
    public static int ic_fas_fa_chevron_down = 0x7f0801d1;
    public static int ic_fas_fa_chevron_right = 0x7f0801d2;
    public static int ic_fas_fa_search_copy = 0x7f0801d3;
    public static int ic_mb_plus = 0x7f0801da;
    public static int ic_md_arrow_right = 0x7f0801dc;
    /**
     * These ten fields take the consecutive values 0x7f08036b through 0x7f080374. Elsewhere
     * neighbouring values leave gaps, so a value cannot be worked out from the one before it.
     */
    public static int meeting_arrow_down = 0x7f08036b;
    public static int meeting_border_r4 = 0x7f08036c;
    public static int meeting_create_mac_selector = 0x7f08036d;
    public static int meeting_create_video_selector = 0x7f08036e;
    public static int meeting_edit_cursor = 0x7f08036f;
    public static int meeting_over_bg = 0x7f080370;
    public static int meeting_preview_bg = 0x7f080371;
    public static int meeting_r8 = 0x7f080372;
    /**
     * R$id also has a field named meeting_start_bottom_mac, holding 0x7f0905d8 there against
     * 0x7f080373 here. Which number a caller gets depends only on the class it names.
     */
    public static int meeting_start_bottom_mac = 0x7f080373;
    public static int meeting_start_bottom_video = 0x7f080374;
    public static int nav_close_white = 0x7f0803b5;
    public static int nine_square_selector = 0x7f0803b9;
    public static int no_camera_cirlce_selector = 0x7f0803ba;
    public static int org_arrow = 0x7f0803ce;
    public static int pager_point = 0x7f0803d1;
    public static int search_bg_gray = 0x7f080424;
    public static int tag_r4 = 0x7f08047d;
    public static int text_white_cursor = 0x7f080482;
    public static int trans_50_circle = 0x7f0804a9;
    public static int trans_bg_50_r25 = 0x7f0804b4;
    public static int trans_bg_50_r4 = 0x7f0804b5;
    public static int trans_bg_50_r8 = 0x7f0804b6;
    public static int transfull_bg = 0x7f0804bd;
    public static int white_r10 = 0x7f080509;
    public static int white_r18 = 0x7f08050b;
    public static int white_top_r10 = 0x7f080514;

    /**
     * The constructor is private and the class is final, so no instance or subclass can exist and
     * the static fields are the whole interface.
     */
    private R$drawable() {
    }
}
