/*
 * Holds integer IDs of layout resources. Code passes them to setContentView or
 * LayoutInflater.inflate to build a view hierarchy, then finds the widgets inside with the IDs
 * from R$id.
 */
package com.yk.bdrecruit;

/**
 * Several names differ only by a trailing 1, such as message_room_item and message_room_item1.
 * Each is a separate layout with its own ID.
 */
public final class R$layout {
    public static int activity_image_detail = 2131492956;
    public static int activity_map = 2131492989;
    public static int activity_message_recruit_list = 2131492996;
    public static int activity_message_room = 2131492997;
    public static int bottom_select_item = 2131493098;
    public static int bottom_select_view = 2131493100;
    public static int fragment_search_map = 2131493389;
    public static int item_blacklist = 2131493432;
    public static int message_item = 2131493620;
    public static int message_room_item = 2131493621;
    public static int message_room_item1 = 2131493622;
    public static int message_room_item_image = 2131493623;
    public static int message_room_item_image1 = 2131493624;
    public static int message_room_item_speak = 2131493625;
    public static int message_room_item_speak1 = 2131493626;
    public static int mydialog = 2131493669;
    public static int nearby_item = 2131493670;
    public static int recruit_notification_dialing = 2131493748;

    /**
     * A private constructor prevents instances.
     */
    private R$layout() {}
}
