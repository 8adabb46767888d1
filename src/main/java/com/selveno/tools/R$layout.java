/*
 * Integer layout ids held as static fields; CustomCaptureActivity passes activity_custom_capture
 * to setContentView.
 */
package com.selveno.tools;

public final class R$layout {
    public static int activity_custom_capture = 2131492937;
    public static int crop_image_activity = 2131493173;
    public static int crop_image_view = 2131493174;
    public static int dialog_sys_alert = 2131493232;
    public static int permission_dialog = 2131493699;
    public static int permission_dialog2 = 2131493700;
    public static int setting_dialog = 2131493770;

    private R$layout() {
    }
}
