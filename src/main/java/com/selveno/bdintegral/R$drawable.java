/*
 * Drawable resource ids, gathered as mutable public static ints in a class that cannot be
 * instantiated. Callers pass them wherever Android expects a drawable resource id.
 */
package com.selveno.bdintegral;

public final class R$drawable {

    /**
     * Each field holds one id, and nothing here checks it against a real resource. A wrong value
     * only appears when the resource is looked up, as a Resources.NotFoundException.
     */
    public static int bg_sign_item_white = 2131230927;
    public static int bg_sign_item_red = 2131230926;
    public static int mission_sign_btn_bg = 2131231622;
    public static int mission_complete_bg = 2131231619;
    public static int invite_bg = 2131231392;

    /**
     * The blank-line grouping is only cosmetic. All fields share one flat namespace, so each name
     * must be unique within the class.
     */
    public static int integral_tab_indicator = 2131231391;
    public static int mission_sign_btn_selector = 2131231623;
    public static int ex_confirm_btn = 2131231092;

    public static int mission2_go_btn_bg = 2131231615;
    public static int mission2_sign_bg = 2131231618;
    public static int mission2_change_money_bg = 2131231614;
    public static int mission2_pack_bg = 2131231617;
    public static int score_ex_btn = 2131231778;
    public static int score_ex_border = 2131231777;
    public static int banner_grident_bg = 2131230878;
    public static int input_shadow_bg = 2131231390;

    public static int btn_bg_theme_default = 2131230961;
    public static int broad_bg = 2131230949;

    public static int bg_coin_yellow = 2131230904;
    public static int bg_coin_white = 2131230903;
    public static int gray_pack_bg = 2131231144;
    public static int invite_shadow_bg = 2131231393;
    public static int mission_score_bg = 2131231621;
    public static int mission_go_btn_bg = 2131231620;
    public static int mission_signed_btn_bg = 2131231624;

    public static int selector_banner_point = 2131231790;
    public static int shape_banner_point_bg_disable = 2131231800;
    public static int shape_banner_point_bg_enable = 2131231801;

    public static int white_r12=2131232010;

    public static int copy_code_icon=2131231050;
    public static int mission2_middle_bg=2131231616;

    public static int xcore_ex_pop_bg=2131232027;


    private R$drawable() {
    }
}
