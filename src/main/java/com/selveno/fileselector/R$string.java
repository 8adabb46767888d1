/*
 * Static integer identifiers for the selector's string resources, to be resolved with getString or
 * passed to text setters. The private constructor prevents instances. The fields are non-final
 * statics, so any code in the process may reassign them, and every later reader sees the new
 * value.
 */
package com.selveno.fileselector;

public final class R$string {
    public static int selector_all = 2131820838;
    public static int selector_all_image = 2131820839;
    public static int selector_all_video = 2131820840;
    public static int selector_cancel = 2131820841;
    public static int selector_confirm = 2131820842;
    public static int selector_hint = 2131820843;
    public static int selector_image = 2131820844;
    public static int selector_image_num = 2131820845;
    public static int selector_permissions_hint = 2131820846;
    public static int selector_preview = 2131820847;
    public static int selector_select = 2131820848;
    public static int selector_send = 2131820849;
    public static int selector_this_month = 2131820850;
    public static int selector_this_today = 2131820851;
    public static int selector_this_week = 2131820852;

    private R$string() {}
}
