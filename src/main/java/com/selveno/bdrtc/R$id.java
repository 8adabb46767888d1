/*
 * Holds a hundred and fifty named int values, reached only as static fields of a final class that
 * cannot be instantiated. Every value begins with 0x7f09, none repeats, and the values rise in
 * step with the alphabetical order of the names. The fields are not final, so they are not
 * compile-time constants: reads see run-time values, and the fields cannot serve as switch case
 * labels or annotation arguments.
 */
package com.selveno.bdrtc;

public final class R$id {
    /**
     * absent_count through absent_user_status take six consecutive values, 0x7f09001c to
     * 0x7f090021. all_mute then jumps to 0x7f09009f, so values are not evenly spaced and cannot be
     * derived from position.
     */
    public static int absent_count = 0x7f09001c;
    public static int absent_user_invite = 0x7f09001d;
    public static int absent_user_more = 0x7f09001e;
    public static int absent_user_name = 0x7f09001f;
    public static int absent_user_photo = 0x7f090020;
    public static int absent_user_status = 0x7f090021;
    public static int all_mute = 0x7f09009f;
    public static int arrow = 0x7f0900c3;
    /**
     * The five attend_ fields are consecutive, 0x7f0900de to 0x7f0900e2, one fewer than the
     * absent_ group above.
     */
    public static int attend_count = 0x7f0900de;
    public static int attend_user_mac = 0x7f0900df;
    public static int attend_user_more = 0x7f0900e0;
    public static int attend_user_name = 0x7f0900e1;
    public static int attend_user_photo = 0x7f0900e2;
    public static int back = 0x7f090109;
    public static int confirm = 0x7f090281;
    public static int cur_level = 0x7f0902ba;
    public static int depart_mem_title = 0x7f0902e9;
    public static int four_square_layout = 0x7f0903b7;
    /**
     * The full_display_ fields run from 0x7f0903c3 to 0x7f0903c7. The full_screen fields that
     * follow skip 0x7f0903c8 and 0x7f0903ca, which no field here holds.
     */
    public static int full_display_mac_disable = 0x7f0903c3;
    public static int full_display_manage = 0x7f0903c4;
    public static int full_display_tag = 0x7f0903c5;
    public static int full_display_username = 0x7f0903c6;
    public static int full_no_camera = 0x7f0903c7;
    public static int full_screen = 0x7f0903c9;
    public static int full_screen_container = 0x7f0903cb;
    public static int full_screen_control = 0x7f0903cc;
    public static int hang_up = 0x7f090401;
    public static int headpic = 0x7f090408;
    public static int inviter_name = 0x7f090496;
    public static int inviter_photo = 0x7f090497;
    public static int leave_line = 0x7f0904df;
    public static int level_container = 0x7f0904e3;
    public static int line1 = 0x7f0904ed;
    public static int line2 = 0x7f0904ee;
    public static int list = 0x7f0904fb;
    /**
     * From meeting_bottom down to member_loading, sixty-nine fields take every value from
     * 0x7f0905ab to 0x7f0905ef: 0x5ef minus 0x5ab is 68, plus one for the first. No unused value
     * lies inside this range.
     */
    public static int meeting_bottom = 0x7f0905ab;
    /**
     * R$mipmap also has a field named meeting_delete, holding 0x7f0e019e there. Each class keeps
     * its own prefix, so the two values never match, and the class qualifier decides which one a
     * caller reads.
     */
    public static int meeting_delete = 0x7f0905ac;
    public static int meeting_end_time = 0x7f0905ad;
    public static int meeting_enter_btn = 0x7f0905ae;
    public static int meeting_finish_back = 0x7f0905af;
    public static int meeting_finish_name = 0x7f0905b0;
    public static int meeting_finish_time_long = 0x7f0905b1;
    public static int meeting_finish_user = 0x7f0905b2;
    public static int meeting_host = 0x7f0905b3;
    public static int meeting_item_describe = 0x7f0905b4;
    public static int meeting_item_mac_able = 0x7f0905b5;
    public static int meeting_item_mac_disable = 0x7f0905b6;
    public static int meeting_item_no_camera = 0x7f0905b7;
    public static int meeting_item_now_describe = 0x7f0905b8;
    public static int meeting_item_now_title = 0x7f0905b9;
    public static int meeting_item_out = 0x7f0905ba;
    public static int meeting_item_reverse = 0x7f0905bb;
    public static int meeting_item_tag = 0x7f0905bc;
    public static int meeting_item_title = 0x7f0905bd;
    public static int meeting_item_username = 0x7f0905be;
    public static int meeting_list = 0x7f0905bf;
    public static int meeting_member_count = 0x7f0905c0;
    public static int meeting_member_list = 0x7f0905c1;
    public static int meeting_more_btn = 0x7f0905c2;
    public static int meeting_pager = 0x7f0905c3;
    public static int meeting_prepare = 0x7f0905c4;
    public static int meeting_prepare_allow_code = 0x7f0905c5;
    public static int meeting_prepare_allow_code_container = 0x7f0905c6;
    public static int meeting_prepare_camera_reverse = 0x7f0905c7;
    public static int meeting_prepare_close = 0x7f0905c8;
    public static int meeting_prepare_container = 0x7f0905c9;
    public static int meeting_prepare_mac_btn = 0x7f0905ca;
    public static int meeting_prepare_member_invite = 0x7f0905cb;
    public static int meeting_prepare_title = 0x7f0905cc;
    public static int meeting_prepare_video_btn = 0x7f0905cd;
    public static int meeting_rename = 0x7f0905ce;
    public static int meeting_select_describe = 0x7f0905cf;
    public static int meeting_select_list = 0x7f0905d0;
    public static int meeting_select_text = 0x7f0905d1;
    public static int meeting_sheet_cancel = 0x7f0905d2;
    public static int meeting_sheet_top = 0x7f0905d3;
    public static int meeting_start = 0x7f0905d4;
    public static int meeting_start_back = 0x7f0905d5;
    public static int meeting_start_bottom_camera = 0x7f0905d6;
    /**
     * R$mipmap also has a field named meeting_start_bottom_layout, holding 0x7f0e01a5 there
     * against 0x7f0905d7 here.
     */
    public static int meeting_start_bottom_layout = 0x7f0905d7;
    /**
     * R$drawable also has meeting_start_bottom_mac, as 0x7f080373. If both classes were statically
     * imported, using the bare name would fail to compile as ambiguous.
     */
    public static int meeting_start_bottom_mac = 0x7f0905d8;
    public static int meeting_start_bottom_member = 0x7f0905d9;
    public static int meeting_start_name = 0x7f0905da;
    public static int meeting_start_over = 0x7f0905db;
    public static int meeting_start_person_num = 0x7f0905dc;
    public static int meeting_start_time = 0x7f0905dd;
    public static int meeting_start_time_long = 0x7f0905de;
    public static int meeting_time_long = 0x7f0905df;
    public static int meeting_title = 0x7f0905e0;
    public static int meeting_top = 0x7f0905e1;
    public static int meeting_unattend_count = 0x7f0905e2;
    public static int meeting_unattend_list = 0x7f0905e3;
    public static int meeting_viewpager = 0x7f0905e4;
    public static int member_absent_count = 0x7f0905e5;
    public static int member_absent_list = 0x7f0905e6;
    public static int member_attend_count = 0x7f0905e7;
    public static int member_attend_list = 0x7f0905e8;
    public static int member_bottom = 0x7f0905e9;
    public static int member_count = 0x7f0905ea;
    public static int member_depart = 0x7f0905eb;
    public static int member_hide = 0x7f0905ec;
    public static int member_invite = 0x7f0905ed;
    public static int member_invite_all = 0x7f0905ee;
    public static int member_loading = 0x7f0905ef;
    /**
     * more, at 0x7f090611, follows member_loading at 0x7f0905ef, and the thirty-three values
     * between them belong to no field.
     */
    public static int more = 0x7f090611;
    public static int multi_view = 0x7f09063a;
    public static int name = 0x7f09064b;
    public static int name_edit = 0x7f09064d;
    public static int new_meeting = 0x7f090678;
    public static int nine_square_layout = 0x7f09068d;
    public static int no_camera_text = 0x7f090691;
    public static int no_photo = 0x7f09069c;
    public static int over_sheet_cancel = 0x7f0906e1;
    public static int over_sheet_explain = 0x7f0906e2;
    public static int over_sheet_leave = 0x7f0906e3;
    public static int over_sheet_over = 0x7f0906e4;
    public static int pager_points = 0x7f0906f3;
    public static int pic = 0x7f090714;
    public static int pick_up = 0x7f090726;
    public static int pre_level = 0x7f09074c;
    public static int preview_container = 0x7f09076f;
    public static int refresh = 0x7f0907e9;
    public static int relieve_all_mute = 0x7f09080a;
    public static int restart_btn = 0x7f09081e;
    public static int rl_inputdlg_view = 0x7f090839;
    public static int rl_outside_view = 0x7f09083b;
    /**
     * The five rtc_notification_ fields run from 0x7f090851 to 0x7f090855 without a gap.
     */
    public static int rtc_notification_center = 0x7f090851;
    public static int rtc_notification_content = 0x7f090852;
    public static int rtc_notification_hang_up = 0x7f090853;
    public static int rtc_notification_pick_up = 0x7f090854;
    public static int rtc_notification_title = 0x7f090855;
    public static int scroll = 0x7f09089c;
    public static int search = 0x7f0908ab;
    public static int sel_point = 0x7f0908ca;
    public static int select_all = 0x7f0908cc;
    public static int select_all_container = 0x7f0908cd;
    /**
     * selected_count at 0x7f0908e0 and selected_max at 0x7f0908e3 leave two unused values between
     * them. By contrast, select_all and select_all_container sit side by side at 0x7f0908cc and
     * 0x7f0908cd.
     */
    public static int selected_count = 0x7f0908e0;
    public static int selected_max = 0x7f0908e3;
    public static int speaker = 0x7f09093b;
    public static int speaking_view = 0x7f09093c;
    public static int surface_container = 0x7f090989;
    public static int title = 0x7f0909e6;
    public static int title_view = 0x7f0909fa;
    public static int to_select = 0x7f0909fb;
    public static int to_select_list = 0x7f0909fc;
    public static int today_date = 0x7f0909ff;
    public static int unattend_loading = 0x7f090ab1;
    public static int video_icon = 0x7f090af3;
    public static int view_list = 0x7f090b0a;
    /**
     * R$layout also has a field named view_meeting_list, holding 0x7f0c0421 there against
     * 0x7f090b0c here. This last field holds the largest value in the class.
     */
    public static int view_meeting_list = 0x7f090b0c;

    private R$id() {
    }
}
