/*
 * Holds integer IDs of mipmap image resources, which are loaded through Resources or set on an
 * ImageView with setImageResource.
 */
package com.yk.bdrecruit;

public final class R$mipmap {
    public static int company_pic = 2131624117;
    public static int downsave = 2131624174;
    public static int education_pic = 2131624175;
    public static int ic_launcher = 2131624237;
    public static int ic_launcher_round = 2131624238;
    public static int iconly_light_calling = 2131624254;
    public static int iconly_light_circle = 2131624255;
    public static int iconly_light_plus = 2131624256;
    /**
     * map_location and player_icon also exist in R$id, but there they carry different values.
     * Passing the R$id field to an image call therefore finds no matching image.
     */
    public static int map_location = 2131624343;
    public static int meeting_hang_up = 2131624351;
    public static int meeting_pick_up = 2131624356;
    public static int message_list_head = 2131624365;
    public static int message_room1 = 2131624366;
    public static int message_room2 = 2131624367;
    public static int nav_icon_search_gray = 2131624395;
    public static int player_icon = 2131624427;
    public static int user_sex_0 = 2131624805;
    public static int user_sex_1 = 2131624806;

    /**
     * A private constructor prevents instances.
     */
    private R$mipmap() {}
}
