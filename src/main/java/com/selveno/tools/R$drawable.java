/*
 * Integer ids for drawable resources, held as static fields. The three crop menu icons have
 * consecutive ids, while the others are spread apart.
 */
package com.selveno.tools;

public final class R$drawable {
    public static int crop_image_menu_flip = 2131231052;
    public static int crop_image_menu_rotate_left = 2131231053;
    public static int crop_image_menu_rotate_right = 2131231054;
    public static int go_bg = 2131231119;
    public static int permission_dialog_shape = 2131231699;
    public static int qr_open_photo = 2131231735;
    public static int sys_alert_bg = 2131231867;
    public static int trans_full_bg = 2131231930;

    private R$drawable() {
    }
}
