/*
 * Holds integer IDs for mipmap images as public static int fields. Names come in related pairs
 * such as card_front and card_back, ck_goods_checked and ck_goods_uncheked, or goods_to_top and
 * goods_to_up.
 */
package com.selveno.bdshop;

public final class R$mipmap {
    public static int bucket_new = 2131624033;
    public static int card_back = 2131624041;
    public static int card_front = 2131624042;
    public static int ck_goods_checked = 2131624093;
    public static int ck_goods_uncheked = 2131624094;
    public static int goods_to_top = 2131624203;
    public static int goods_to_up = 2131624204;
    public static int right_icon_white_big = 2131624497;
    public static int search_gray_small = 2131624560;
    public static int shop_house_icon = 2131624588;
    public static int shop_icon = 2131624589;
    public static int shop_icon_bottom = 2131624590;
    public static int up_place_1_1 = 2131624798;
    public static int up_place_3_2 = 2131624799;

    /**
     * The private constructor blocks instantiation.
     */
    private R$mipmap() {
    }
}
