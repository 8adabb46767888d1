/*
 * Holds thirty-seven named int values, read as static fields of a final class that cannot be
 * instantiated. Every value begins with 0x7f0c, none repeats, and the values rise with the
 * alphabetical order of the names. The fields are not final, so reads take run-time values rather
 * than constants folded into callers.
 */
package com.selveno.bdrtc;

public final class R$layout {
    /**
     * The four activity_meeting_ fields are consecutive, 0x7f0c0080 to 0x7f0c0083, and
     * activity_online_meeting skips ahead to 0x7f0c0092.
     */
    public static int activity_meeting_create = 0x7f0c0080;
    public static int activity_meeting_detail = 0x7f0c0081;
    public static int activity_meeting_finish = 0x7f0c0082;
    public static int activity_meeting_invite = 0x7f0c0083;
    public static int activity_online_meeting = 0x7f0c0092;
    public static int item_absent_member = 0x7f0c0230;
    public static int item_attend_member = 0x7f0c0234;
    public static int item_meeting_select = 0x7f0c0273;
    public static int item_member = 0x7f0c0274;
    public static int item_orgnazation = 0x7f0c027b;
    public static int item_top_org = 0x7f0c0295;
    /**
     * Eight fields, from meeting_bottom_sheet to member_item, take every value from 0x7f0c02ec to
     * 0x7f0c02f3.
     */
    public static int meeting_bottom_sheet = 0x7f0c02ec;
    public static int meeting_list_item = 0x7f0c02ed;
    public static int meeting_list_item_no_data = 0x7f0c02ee;
    public static int meeting_list_item_now = 0x7f0c02ef;
    public static int meeting_list_item_now_title = 0x7f0c02f0;
    public static int meeting_list_item_pre_title = 0x7f0c02f1;
    public static int meeting_over_bottom_sheet = 0x7f0c02f2;
    public static int member_item = 0x7f0c02f3;
    public static int rtc_notification_dialing = 0x7f0c037f;
    public static int view_common_title = 0x7f0c03e8;
    public static int view_conference_multi = 0x7f0c03ee;
    /**
     * Thirteen fields, from view_meeting_action_select to view_meeting_start_top, fill 0x7f0c041d
     * to 0x7f0c0429 without a gap. view_meeting_list among them shares its name with an R$id field
     * holding 0x7f090b0c.
     */
    public static int view_meeting_action_select = 0x7f0c041d;
    public static int view_meeting_dialing = 0x7f0c041e;
    public static int view_meeting_item = 0x7f0c041f;
    public static int view_meeting_layout = 0x7f0c0420;
    public static int view_meeting_list = 0x7f0c0421;
    public static int view_meeting_member = 0x7f0c0422;
    public static int view_meeting_multi = 0x7f0c0423;
    public static int view_meeting_page = 0x7f0c0424;
    public static int view_meeting_prepare = 0x7f0c0425;
    public static int view_meeting_start = 0x7f0c0426;
    public static int view_meeting_start_bottom = 0x7f0c0427;
    public static int view_meeting_start_full = 0x7f0c0428;
    public static int view_meeting_start_top = 0x7f0c0429;
    public static int view_no_camera = 0x7f0c0430;
    public static int view_rename_input = 0x7f0c044c;

    private R$layout() {
    }
}
