/*
 * Mipmap resource ids for the package's images, held as mutable public static ints. The private
 * constructor means the class is never instantiated.
 */
package com.selveno.bdintegral;

public final class R$mipmap {

    public static int sign_bg_pic = 2131624608;
    public static int gold_coin = 2131624202;

    public static int exchange_money_wx_icon = 2131624186;
    public static int scan = 2131624551;

    public static int close_sign_in = 2131624099;

    /**
     * qiandao_nor and qiandao_sel are two independent ids. Any use of them as a pair is up to the
     * callers.
     */
    public static int qiandao_nor = 2131624479;
    public static int qiandao_sel = 2131624480;

    public static int signed_bg = 2131624618;

    public static int mission_head_bg = 2131624374;

    public static int mission_middle_bg = 2131624375;
    public static int mission_top_bg = 2131624376;

    public static int mission_broadcast = 2131624373;
    public static int you = 2131624844;

    public static int yaoqing = 2131624843;


    public static int mission2_bg = 2131624370;

    public static int btn_bg = 2131624032;

    public static int liwu = 2131624321;
    /**
     * 换钱箭头
     */
    public static int change_money_arrow = 2131624066;

    public static int guanbi = 2131624205;

    public static int daily_sign = 2131624136;

    public static int renwu = 2131624492;

    public static int wabcheng_jiangli = 2131624827;
    /**
     * Some names here also appear in R$drawable with a different value. For example,
     * mission2_sign_bg exists in both, so the class a caller reads from decides which resource
     * type it gets.
     */
    public static int already_sign = 2131623953;
    public static int mission2_sign_btn = 2131624372;
    public static int mission2_sign_bg = 2131624371;
    public static int pic_loading = 2131624423;
    public static int sign_success = 2131624617;
    public static int sign_now = 2131624615;


    private R$mipmap() {
    }
}
