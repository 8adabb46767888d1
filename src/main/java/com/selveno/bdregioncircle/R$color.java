/*
 * Holds integer handles for color resources; code passes a field to the platform's Resources
 * lookup to get the color, so each int is an identifier and never a color value itself.
 */
package com.selveno.bdregioncircle;

public final class R$color {
    public static int circle_save_text_color = 2131099714;
    public static int circle_type_desc_color = 2131099715;
    public static int circle_type_name_color = 2131099716;
    public static int live_ground2 = 2131099849;
    public static int loc_commend_text = 2131099852;
    public static int message_title_color = 2131100650;
    public static int priceColor = 2131100724;
    public static int regionTabSelect = 2131100742;
    public static int reply_color = 2131100743;
    public static int shopBack = 2131100757;
    public static int type_select_color = 2131100808;
    public static int message_action_color = 2131100649;

    /**
     * The private constructor stops instantiation, so fields are only ever read statically.
     */
    private R$color() {
    }
}
