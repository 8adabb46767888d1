/*
 * Static integer identifiers for the drawable resources used by the selector screens, passed to
 * methods such as ResourcesCompat.getDrawable. ImageSelectActivity loads black_arrow_selector this
 * way for its folder label in the light style. The fields are mutable statics, and the private
 * constructor prevents instances.
 */
package com.selveno.fileselector;

public final class R$drawable {
    public static int black_arrow_selector = 2131230935;
    public static int dark_arrow_down = 2131231057;
    public static int dark_arrow_up = 2131231058;
    public static int gray_5_bottom_r8 = 2131231138;
    public static int gray_9_r4 = 2131231139;
    public static int image_num_selector = 2131231385;
    public static int image_select_confirm = 2131231386;
    public static int theme_blue_circle = 2131231875;
    public static int theme_blue_r4 = 2131231876;
    public static int trans_full = 2131231929;
    public static int white_arrow_down = 2131231998;
    public static int white_arrow_selector = 2131231999;
    public static int white_arrow_up = 2131232000;
    public static int white_bottom_r8 = 2131232004;

    private R$drawable() {}
}
