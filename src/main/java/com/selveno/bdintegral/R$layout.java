/*
 * Layout resource ids, held as mutable public static ints that are passed to
 * LayoutInflater.inflate or setContentView. The class cannot be instantiated.
 */
package com.selveno.bdintegral;

public final class R$layout {


    public static int record_item = 2131493747;
    public static int score_exchange_pop_view = 2131493761;
    public static int dialog_sign_in = 2131493229;

    public static int fragment_integral_record = 2131493354;

    public static int view_red_pack = 2131493957;
    public static int fragment_exchange_money_record = 2131493341;
    /**
     * integral_record_item and integral_record_item2 are separate layouts. The caller chooses
     * between them, and nothing here links one to the other.
     */
    public static int integral_record_item = 2131493422;
    public static int integral_record_item2 = 2131493423;
    public static int activity_integral_record2 = 2131492964;
    public static int view_red_pack2 = 2131493958;

    public static int mission_complete_toast = 2131493628;
    public static int mission_item_layout = 2131493629;

    public static int mission_pop_view = 2131493630;

    public static int activity_invite = 2131492965;
    public static int activity_invite_record = 2131492966;

    public static int activity_change_money = 2131492914;
    public static int activity_integral_record = 2131492963;
    public static int activity_mission = 2131492998;
    public static int activity_mission2 = 2131492999;
    /**
     * mission_item_layout and mission2_item_layout are likewise two distinct ids.
     */
    public static int mission2_item_layout = 2131493627;

    public static int integral_element_banner = 2131493421;
    public static int broad_pop_view = 2131493109;


    private R$layout() {
    }
}
