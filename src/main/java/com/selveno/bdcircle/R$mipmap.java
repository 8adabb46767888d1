/*
 * Holds integer identifiers for mipmap image resources as static, non-final fields whose values
 * are distinct and increase down the list.
 */
package com.selveno.bdcircle;

public final class R$mipmap {
    /**
     * Each _nor/_sel pair here holds two consecutive, separate values, so the two names never
     * refer to the same resource.
     */
    public static int appreciate_btn_nor = 2131623960;
    public static int appreciate_btn_sel = 2131623961;
    public static int asdk_ic_close_black = 2131623973;
    public static int asdk_ic_gray_message = 2131623974;
    public static int asdk_ic_share = 2131623975;
    public static int baoliao = 2131624004;
    /**
     * Names ending in _bai and _hei are separate resources too. camera_btn, nav_btn_back and
     * share_icon each have two ids, and the share_icon pair is not adjacent in value.
     */
    public static int camera_btn_bai = 2131624037;
    public static int camera_btn_hei = 2131624038;
    public static int circle_video_appreciate_icon_nor = 2131624086;
    public static int circle_video_appreciate_icon_sel = 2131624087;
    public static int circle_video_collect_icon_nor = 2131624088;
    public static int circle_video_collect_icon_sel = 2131624089;
    public static int circle_video_comment_btn_bai = 2131624090;
    public static int circle_video_full = 2131624091;
    public static int collect_icon_nor = 2131624104;
    public static int collect_icon_sel = 2131624105;
    public static int comment_btn_1 = 2131624109;
    public static int comment_btn_2 = 2131624110;
    public static int comment_more = 2131624112;
    public static int delete_btn = 2131624144;
    public static int down_icon_nor = 2131624172;
    public static int down_icon_sel = 2131624173;
    public static int jubao = 2131624265;
    public static int lahei = 2131624266;
    public static int nav_btn_back_bai = 2131624385;
    public static int nav_btn_back_hei = 2131624386;
    public static int share_icon_bai = 2131624576;
    public static int share_icon_hei = 2131624580;
    /**
     * The viedio_ and circle_video_ names are distinct sets, and no viedio_ id equals a
     * circle_video_ id.
     */
    public static int viedio_appreciate_icon_nor = 2131624813;
    public static int viedio_appreciate_icon_sel = 2131624814;
    public static int viedio_collect_icon_nor = 2131624815;
    public static int viedio_collect_icon_sel = 2131624816;
    public static int viedio_comment_btn_bai = 2131624817;
    public static int viedio_delete_btn = 2131624818;
    public static int viedio_icon = 2131624819;

    /**
     * The private empty constructor keeps the class from being instantiated outside itself.
     */
    private R$mipmap() {
    }
}
