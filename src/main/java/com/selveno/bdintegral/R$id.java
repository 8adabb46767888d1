/*
 * View id resources for the package's layouts, held as public static int fields that callers pass
 * to findViewById and similar lookups. The class only stores values; its one method is a private
 * constructor that prevents instantiation. Related ids, such as the seven-day sign slots, are
 * separate fields with no array or map linking them, so code that walks them must list them
 * itself.
 */
package com.selveno.bdintegral;

public final class R$id {

    /**
     * These are not final, so they are not compile-time constants. They cannot be case labels in a
     * switch, and any code in the program can reassign them, which would change every later lookup
     * that reads the field.
     */
    public static int mission_integral = 2131297799;
    public static int mission_list = 2131297800;
    public static int day = 2131296985;

    public static int mission_action = 2131297792;
    public static int mission_name = 2131297801;
    public static int mission_describe = 2131297795;
    public static int change_money_list = 2131296750;
    public static int mission_change = 2131297794;
    public static int mission_title = 2131297802;

    public static int integral_list = 2131297413;
    public static int all_scores = 2131296416;
    public static int curr_scores = 2131296955;
    public static int time = 2131298775;
    public static int records = 2131298268;
    /**
     * 签到图标
     */
    public static int sign_icon = 2131298581;
    public static int signed_icon = 2131298588;
    /**
     * The seven tv_sign_* ids run from one to seven in declaration order. A caller that handles
     * the days in a loop must gather them into its own array in this order.
     */
    public static int tv_sign_one = 2131298954;
    public static int tv_sign_two = 2131298958;
    public static int tv_sign_three = 2131298957;
    public static int tv_sign_four = 2131298953;
    public static int tv_sign_five = 2131298952;
    public static int tv_sign_six = 2131298956;
    public static int tv_sign_seven = 2131298955;
    /**
     * Each iv_already_sign_* id matches the tv_sign_* id of the same day by name only; no code
     * here ties the pairs together.
     */
    public static int iv_already_sign_one = 2131297449;
    public static int iv_already_sign_two = 2131297453;
    public static int iv_already_sign_three = 2131297452;
    public static int iv_already_sign_four = 2131297448;
    public static int iv_already_sign_five = 2131297447;
    public static int iv_already_sign_six = 2131297451;
    public static int iv_already_sign_seven = 2131297450;
    /**
     * ll_sign_row2 is declared before ll_sign_row1, and declaration order has no effect on
     * lookups.
     */
    public static int ll_sign_row2 = 2131297620;
    public static int ll_sign_row1 = 2131297619;
    public static int score_exchange_detail = 2131298452;
    public static int pack_container = 2131298023;
    public static int score_record = 2131298453;
    /**
     * 积分规则
     */
    public static int score_rules = 2131298454;
    public static int usable = 2131299012;
    public static int score_detail = 2131298450;
    public static int score_count = 2131298449;
    public static int score_ex = 2131298451;
    public static int pager = 2131298034;
    public static int tab = 2131298708;
    public static int exchange_list = 2131297127;
    public static int score_container = 2131298448;
    public static int sign_title_start = 2131298584;
    public static int banner_container = 2131296528;
    public static int no_data = 2131297940;
    /**
     * 比例
     */
    public static int ratio_pre = 2131298251;
    /**
     * 比例
     */
    public static int ratio = 2131298250;
    /**
     * invite_code, invite_code_text and invite_code_container are three distinct ids. Using the
     * wrong one returns a different view, or null, instead of failing here.
     */
    public static int invite_code = 2131297419;
    public static int qr_code = 2131298228;


    public static int change_money = 2131296749;

    public static int to_shop = 2131298813;
    public static int scan = 2131298435;

    public static int vp_banner = 2131299112;

    public static int tv_banner_content = 2131298869;

    public static int ll_banner_point = 2131297587;
    public static int sign_title_end = 2131298583;
    public static int back_btn = 2131296522;

    public static int invited_btn = 2131297428;
    public static int invite_btn = 2131297418;
    public static int copy_code_btn = 2131296929;


    public static int invite_count_text = 2131297423;
    public static int invite_integral_text = 2131297426;
    public static int invite_code_text = 2131297421;
    public static int invite_count = 2131297422;
    public static int invite_integral = 2131297425;


    public static int invite_record = 2131297427;
    public static int invited_code = 2131297429;
    public static int invite_code_container = 2131297420;

    /**
     * The seven tv_coin_* ids are not declared in the order their names count up: fifty comes
     * between twenty and thirty. Code that needs that order must arrange them itself.
     */
    public static int tv_coin_ten = 2131298881;
    public static int tv_coin_twenty = 2131298883;
    public static int tv_coin_fifty = 2131298877;
    public static int tv_coin_thirty = 2131298882;
    public static int tv_coin_forty = 2131298878;
    public static int tv_coin_sixty = 2131298880;
    public static int tv_coin_seventy = 2131298879;
    public static int sign_back = 2131298578;
    /**
     * 签到按钮
     */
    public static int sign_btn = 2131298579;
    /**
     * 签到天数描述
     */
    public static int sign_day_num = 2131298580;
    public static int exchange_value = 2131297128;
    public static int rate = 2131298249;
    public static int permission_text = 2131298058;


    /**
     * 标题
     */
    public static int title = 2131298790;
    /**
     * 列表
     */
    public static int list = 2131297531;
    /**
     * 内容
     */
    public static int content = 2131296903;
    /**
     * 关闭
     */
    public static int close = 2131296828;
    /**
     * Short general ids such as name, list and content resolve relative to the view that
     * findViewById is called on. Because of that, the same id can be reused in different layouts.
     */
    public static int name = 2131297867;

    /**
     * 图片
     */
    public static int iv_bg = 2131297458;

    /**
     * banner
     */
    public static int banner_root_view = 2131296529;

    /**
     * 状态
     */
    public static int iv_sign_state_top = 2131297483;
    public static int iv_sign_state = 2131297482;


    /**
     * The ll_sign_* ids use the same one-to-seven naming as tv_sign_* and iv_already_sign_*, so
     * each day has three ids linked only by name.
     */
    public static int ll_sign_one = 2131297618;
    public static int ll_sign_two = 2131297624;
    public static int ll_sign_three = 2131297623;
    public static int ll_sign_five = 2131297616;
    public static int ll_sign_four = 2131297617;
    public static int ll_sign_six = 2131297622;
    public static int ll_sign_seven = 2131297621;

    /**
     * These ids are listed in alphabetical order of name, unlike the groups above.
     */
    public static int bind_wx = 2131296565;
    public static int bottom_shadow = 2131296598;
    public static int changed_money = 2131296752;
    public static int confirm = 2131296897;
    public static int exchange_all = 2131297126;
    public static int flipper = 2131297178;
    public static int flipper_container = 2131297179;
    public static int integral = 2131297412;
    public static int iv_close = 2131297464;
    public static int page_container = 2131298026;
    public static int page_out = 2131298028;
    public static int refresh = 2131298281;
    public static int rule_text = 2131298391;
    public static int swipe_refresh_layout = 2131298700;
    public static int switch_qr = 2131298702;
    public static int today_score = 2131298816;


    private R$id() {
    }
}
