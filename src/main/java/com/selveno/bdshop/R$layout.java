/*
 * Holds integer layout IDs as public static int fields. The names activity_select_goods,
 * activity_live_goods_select and goods_tab_with_order match the layouts that the two goods-picking
 * activities set as content or inflate for each sort tab.
 */
package com.selveno.bdshop;

public final class R$layout {
    public static int activity_live_goods_select = 2131492972;
    public static int activity_select_goods = 2131493033;
    public static int activity_shop_apply = 2131493034;
    public static int edit_view_text = 2131493247;
    public static int edit_view_text2 = 2131493248;
    public static int fragment_no_shop = 2131493378;
    public static int goods_list_item = 2131493408;
    public static int goods_tab_with_order = 2131493409;
    public static int item_goods_multi_select = 2131493468;
    public static int item_goods_set = 2131493469;
    public static int live_shop_select_list_item = 2131493571;
    public static int shop_apply_success_toast = 2131493775;
    public static int shop_applying_toast = 2131493776;

    private R$layout() {
    }
}
