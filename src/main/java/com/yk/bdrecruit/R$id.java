/*
 * Holds integer view IDs that code passes to findViewById to locate single widgets inside an
 * inflated layout. A lookup returns null when the current view hierarchy has no view with that ID,
 * so each ID only works against a layout that declares it.
 */
package com.yk.bdrecruit;

/**
 * The fields are mutable statics, not compile-time constants.
 */
public final class R$id {
    public static int back = 2131296521;
    public static int back_btn = 2131296522;
    public static int calling = 2131296665;
    public static int cancel = 2131296668;
    public static int cloud_interview = 2131296832;
    /**
     * Fields follow ASCII name order, so company_Money sorts before company_content because
     * uppercase letters come before lowercase ones. The values rise in that same order.
     */
    public static int company_Money = 2131296879;
    public static int company_content = 2131296880;
    public static int company_education = 2131296881;
    public static int company_hope = 2131296882;
    public static int company_name = 2131296883;
    public static int company_position = 2131296884;
    public static int company_time = 2131296885;
    public static int confirm = 2131296897;
    /**
     * This content is the app's own ID. It differs from android.R.id.content, which names the
     * window's root content frame.
     */
    public static int content = 2131296903;
    public static int content_time = 2131296916;
    public static int contents = 2131296918;
    public static int detail_back = 2131297012;
    public static int education = 2131297090;
    public static int emjio = 2131297100;
    public static int emoji_board = 2131297102;
    public static int head_bg = 2131297283;
    public static int image_detail = 2131297369;
    public static int is_black = 2131297434;
    public static int list = 2131297531;
    public static int location_content = 2131297639;
    public static int location_title = 2131297642;
    public static int map_location = 2131297676;
    public static int message = 2131297779;
    public static int message_bg = 2131297780;
    public static int message_content = 2131297782;
    public static int message_count = 2131297783;
    public static int message_list = 2131297785;
    public static int message_list_refresh = 2131297786;
    public static int message_r_list_refresh = 2131297787;
    public static int more_plus = 2131297818;
    public static int msg_switch = 2131297823;
    public static int new_msg = 2131297913;
    public static int no = 2131297934;
    public static int page_out = 2131298028;
    public static int player = 2131298104;
    public static int player_icon = 2131298107;
    public static int recruit_notification_center = 2131298269;
    public static int recruit_notification_content = 2131298270;
    public static int recruit_notification_hang_up = 2131298271;
    public static int recruit_notification_pick_up = 2131298272;
    public static int recruit_notification_title = 2131298273;
    public static int retest = 2131298335;
    public static int role_show = 2131298376;
    public static int room_message = 2131298377;
    public static int search_list = 2131298491;
    public static int send = 2131298533;
    public static int share_btn = 2131298553;
    public static int text = 2131298739;
    public static int title = 2131298790;
    public static int user_Money = 2131299016;
    public static int user_age = 2131299017;
    public static int user_company = 2131299021;
    public static int user_content = 2131299023;
    public static int user_education = 2131299025;
    public static int user_hope = 2131299028;
    public static int user_name = 2131299033;
    public static int user_photo = 2131299035;
    public static int user_sex = 2131299036;
    public static int user_time = 2131299037;
    public static int view_dialog = 2131299077;
    public static int work_status = 2131299134;
    public static int work_time = 2131299135;
    /**
     * The fields are not final, so a switch over a clicked view's getId() cannot use them as case
     * labels; an if-else chain comparing against these values has to take its place.
     */
    public static int yes = 2131299145;

    /**
     * A private constructor prevents instances.
     */
    private R$id() {}
}
