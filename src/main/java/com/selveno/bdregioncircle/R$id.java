/*
 * Gives each view id a Java name, so code can pass it to findViewById or compare it against a
 * clicked view's id. An id is not tied to one layout; the same id may appear in several inflated
 * trees, and a lookup returns the match found under whichever root view is searched. Because the
 * fields are static but not final, the language does not treat them as constants. They cannot
 * serve as case labels in a switch statement, so id dispatch has to use if/else comparisons.
 */
package com.selveno.bdregioncircle;

public final class R$id {
    public static int active_icon = 2131296351;
    public static int address = 2131296390;
    public static int appbar = 2131296439;
    /**
     * These approve-related names are five separate ids with different values; code must use the
     * exact one set on the target view, or the lookup finds nothing.
     */
    public static int approve = 2131296440;
    public static int approveImage = 2131296441;
    public static int approveText = 2131296442;
    public static int approve_count = 2131296444;
    public static int approve_icon = 2131296445;
    public static int author_tag = 2131296508;
    public static int auto_scroll_view = 2131296516;
    public static int back = 2131296521;
    public static int back_btn = 2131296522;
    /**
     * bottom_container and bottom_contianer are two distinct ids with adjacent but different
     * values. A findViewById call using the one the inflated layout does not carry returns null.
     */
    public static int bottom_container = 2131296592;
    public static int bottom_contianer = 2131296593;
    public static int bottom_view = 2131296601;
    public static int bucket = 2131296634;
    public static int check = 2131296785;
    public static int check_icon = 2131296786;
    public static int check_tab = 2131296787;
    public static int check_viewpager = 2131296788;
    public static int circle_type_tab_desc = 2131296804;
    public static int circle_type_tab_name = 2131296805;
    public static int close = 2131296828;
    public static int close_btn = 2131296830;
    public static int comment = 2131296862;
    public static int commentImage = 2131296863;
    public static int commentText = 2131296865;
    public static int comment_bottom = 2131296866;
    public static int container = 2131296900;
    public static int content = 2131296903;
    public static int count = 2131296931;
    public static int cover = 2131296937;
    public static int covers = 2131296942;
    public static int describe = 2131297003;
    public static int distance = 2131297033;
    public static int division = 2131297041;
    public static int division_icon = 2131297043;
    /**
     * The double_refresh_* ids are distinct from the general cover, play_num and title ids below,
     * so code must not use one set in place of the other.
     */
    public static int double_refresh_cover = 2131297052;
    public static int double_refresh_play_num = 2131297053;
    public static int double_refresh_title = 2131297054;
    public static int follow = 2131297192;
    public static int go_item = 2131297246;
    public static int go_login = 2131297247;
    public static int go_shop = 2131297250;
    public static int goods = 2131297256;
    public static int goods_arrow = 2131297257;
    public static int goods_name = 2131297260;
    public static int goods_name_count = 2131297261;
    public static int goods_name_reset = 2131297262;
    public static int headpic = 2131297288;
    public static int image = 2131297361;
    public static int list = 2131297531;
    /**
     * llAlert, tvAlert and tvConfirm are kept as named; each is its own id, and renaming a field
     * here without changing every user breaks compilation for those callers.
     */
    public static int llAlert = 2131297582;
    public static int loading = 2131297631;
    public static int loc_arrow = 2131297634;
    public static int location = 2131297638;
    public static int location_icon = 2131297640;
    public static int location_list = 2131297641;
    public static int look = 2131297652;
    public static int name = 2131297867;
    /**
     * The nearby_item_* ids are separate from name, follow and cover, so a lookup on a nearby row
     * must use these prefixed forms.
     */
    public static int nearby_item_arrow = 2131297884;
    public static int nearby_item_desc = 2131297885;
    public static int nearby_item_follow = 2131297886;
    public static int nearby_item_logo = 2131297887;
    public static int nearby_item_name = 2131297888;
    public static int nearby_item_theme_cover = 2131297889;
    public static int nearby_item_theme_title = 2131297890;
    public static int nearby_item_themes = 2131297891;
    public static int nearby_list = 2131297892;
    public static int nearby_more = 2131297893;
    public static int neighbours = 2131297894;
    public static int no_data = 2131297940;
    public static int no_data_view = 2131297941;
    public static int no_remark = 2131297954;
    public static int page_nav = 2131298027;
    public static int page_out = 2131298028;
    public static int pass = 2131298043;
    public static int play_btn = 2131298094;
    public static int play_num = 2131298098;
    public static int player = 2131298104;
    public static int player_container = 2131298105;
    public static int price = 2131298168;
    public static int price_cross = 2131298169;
    public static int progress = 2131298214;
    public static int recyclerview = 2131298279;
    public static int refresh = 2131298281;
    public static int refresh_list = 2131298284;
    public static int refuse = 2131298285;
    /**
     * region and the region_* ids each hold a different value; region_name differs from name, so
     * they are not interchangeable in lookups.
     */
    public static int region = 2131298287;
    public static int region_approve_count = 2131298288;
    public static int region_follow = 2131298289;
    public static int region_follow_count = 2131298290;
    public static int region_name = 2131298304;
    public static int region_photo = 2131298305;
    public static int remark_text = 2131298317;
    public static int replay = 2131298319;
    public static int reply = 2131298320;
    public static int reply_count = 2131298321;
    public static int reply_icon = 2131298322;
    public static int reply_list = 2131298323;
    public static int reply_name = 2131298324;
    public static int report = 2131298326;
    public static int right_view = 2131298353;
    public static int sale = 2131298417;
    public static int save = 2131298428;
    /**
     * The four scroll_circle_* ids identify separate views; searching for one of them under the
     * wrong root returns null.
     */
    public static int scroll_circle_load_line = 2131298466;
    public static int scroll_circle_load_text = 2131298467;
    public static int scroll_circle_video_list = 2131298468;
    public static int scroll_circle_video_load = 2131298469;
    public static int scroll_views = 2131298473;
    public static int search = 2131298475;
    public static int search_btn = 2131298479;
    public static int search_list = 2131298491;
    public static int select_division = 2131298516;
    public static int select_goods = 2131298517;
    public static int select_location = 2131298522;
    public static int share = 2131298550;
    public static int shareImage = 2131298551;
    public static int shareText = 2131298552;
    public static int shop_name = 2131298563;
    public static int storage = 2131298680;
    public static int tab = 2131298708;
    public static int tablayout = 2131298715;
    public static int theme_list = 2131298773;
    public static int time = 2131298775;
    public static int title = 2131298790;
    public static int top = 2131298818;
    public static int top_container = 2131298826;
    /**
     * An id lookup only succeeds when the searched view tree contains a view carrying that exact
     * value. A null result is the usual sign of a mismatched id.
     */
    public static int tvAlert = 2131298854;
    public static int tvConfirm = 2131298857;
    public static int type_confirm_button = 2131298977;
    public static int type_list = 2131298978;
    public static int type_name = 2131298979;
    public static int unlogin_view = 2131298997;
    public static int upload_progress = 2131299000;
    public static int user_container = 2131299022;
    public static int user_list = 2131299031;
    public static int username = 2131299039;
    public static int video = 2131299053;
    public static int view_pager = 2131299088;
    public static int view_reply = 2131299091;

    /**
     * The private constructor means the class cannot be instantiated; only its static fields are
     * used.
     */
    private R$id() {
    }
}
