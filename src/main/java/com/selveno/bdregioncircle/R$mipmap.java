/*
 * Lists identifiers of mipmap image resources that views load by id through the platform. Paired
 * names ending in _nor and _sel are separate ids, so code that switches an icon between two states
 * must set each one explicitly.
 */
package com.selveno.bdregioncircle;

public final class R$mipmap {
    public static int active_message_back = 2131623937;
    public static int active_message_icon = 2131623938;

    /**
     * appreciate_btn_nor and appreciate_btn_sel differ by one in value but are independent
     * resources; nothing here links them as a pair.
     */
    public static int appreciate_btn_nor = 2131623960;
    public static int appreciate_btn_sel = 2131623961;
    public static int circle_check_icon = 2131624072;
    public static int circle_play_loc = 2131624075;
    public static int circle_play_num_icon = 2131624076;
    public static int circle_save_arrow = 2131624077;
    public static int circle_save_del = 2131624078;
    public static int circle_save_division = 2131624079;
    public static int circle_save_division_in = 2131624080;
    public static int circle_save_loc = 2131624081;
    public static int circle_save_loc_in = 2131624082;

    public static int comment_more = 2131624112;

    public static int follow_unlogin = 2131624194;
    public static int icon_delete = 2131624240;
    public static int nav_btn_edit_close = 2131624391;
    public static int reply_right = 2131624494;

    public static int search_black = 2131624557;
    public static int search_white = 2131624565;
    public static int short_video_play_btn = 2131624602;
    public static int short_video_share = 2131624604;

    /**
     * The viedio_* entries keep their spelling as declared, and callers must match it exactly. The
     * collect and appreciate pairs are four separate ids.
     */
    public static int viedio_appreciate_icon_nor = 2131624813;
    public static int viedio_appreciate_icon_sel = 2131624814;
    public static int viedio_collect_icon_nor = 2131624815;

    public static int viedio_collect_icon_sel = 2131624816;
    public static int viedio_comment_btn_bai = 2131624817;

    /**
     * The private constructor prevents instantiation of this id holder.
     */
    private R$mipmap() {
    }
}
