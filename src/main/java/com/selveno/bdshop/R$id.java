/*
 * Holds integer IDs for view IDs as public static int fields, one per name. Several names match
 * the views the activities look up: back, search, tab, list and refresh in the activity layouts,
 * and order and text inside each inflated sort tab. The person_ and shop_ groups name entries for
 * card, phone, contact, intro and type fields. The fields are not final, so nothing stops code
 * from reassigning them.
 */
package com.selveno.bdshop;

public final class R$id {
    public static int add = 2131296384;
    public static int address = 2131296390;
    public static int all_goods = 2131296414;
    public static int back = 2131296521;
    public static int card_back = 2131296677;
    public static int card_front = 2131296678;
    public static int cert_photo = 2131296744;
    public static int check = 2131296785;
    public static int cover = 2131296937;
    public static int current = 2131296957;
    public static int edit_text_input = 2131297087;
    public static int edit_text_title = 2131297088;
    public static int go_before = 2131297244;
    public static int goods_select = 2131297263;
    public static int list = 2131297531;
    public static int logo_photo = 2131297649;
    public static int message = 2131297779;
    public static int name = 2131297867;
    public static int no_shop_retry = 2131297957;
    public static int num = 2131297976;
    public static int order = 2131298006;
    public static int person_card_num = 2131298059;
    public static int person_name = 2131298060;
    public static int person_phone_num = 2131298061;
    public static int photo = 2131298066;
    public static int price = 2131298168;
    public static int price_pre = 2131298170;
    public static int price_symbol = 2131298171;
    public static int refresh = 2131298281;
    public static int sale_count = 2131298418;
    public static int sale_down = 2131298419;
    public static int search = 2131298475;
    public static int shop_contact = 2131298560;
    public static int shop_intro = 2131298562;
    public static int shop_name = 2131298563;
    public static int shop_type = 2131298564;
    public static int sub_btn = 2131298683;
    public static int tab = 2131298708;
    public static int text = 2131298739;
    public static int title = 2131298790;
    public static int to_top = 2131298814;

    /**
     * Private so that no instance is ever made; the IDs are read as static fields.
     */
    private R$id() {
    }
}
