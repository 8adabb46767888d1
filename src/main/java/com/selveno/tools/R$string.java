/*
 * Integer ids for string resources, held as static fields. The crop_image entries have consecutive
 * ids in field order, while pick_image_intent_chooser_title stands apart with a larger id.
 */
package com.selveno.tools;

public final class R$string {
    public static int crop_image_activity_no_permissions = 2131820612;
    public static int crop_image_activity_title = 2131820613;
    public static int crop_image_menu_crop = 2131820614;
    public static int crop_image_menu_flip = 2131820615;
    public static int crop_image_menu_flip_horizontally = 2131820616;
    public static int crop_image_menu_flip_vertically = 2131820617;
    public static int crop_image_menu_rotate_left = 2131820618;
    public static int crop_image_menu_rotate_right = 2131820619;
    public static int pick_image_intent_chooser_title = 2131820823;

    private R$string() {
    }
}
