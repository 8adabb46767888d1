/*
 * Maps view names to integer identifiers, one public static int field per name, with all values
 * distinct and listed in rising order. The fields are not final, so they are not constant
 * expressions. Java rejects them as switch case labels, and code that branches on a view's id must
 * compare with if/else and == instead.
 */
package com.selveno.bdcircle;

public final class R$id {
    public static int address = 2131296390;
    public static int approve_btn = 2131296443;
    public static int approve_count = 2131296444;
    /**
     * back, circle_back and title_back are three distinct ids, and findViewById matches only the
     * exact id it is given.
     */
    public static int back = 2131296521;
    public static int bannerView = 2131296526;
    public static int bottom_container = 2131296592;
    /**
     * The bt group (btCollect through bt_more) holds values separate from the btn group below and
     * from collect_btn, imgCollection and tvCollectNum, so none of these names can stand in for
     * another.
     */
    public static int btCollect = 2131296617;
    public static int btComment = 2131296618;
    public static int btDelete = 2131296620;
    public static int btFocus = 2131296621;
    public static int btLikeLayout = 2131296622;
    public static int btShare = 2131296623;
    public static int bt_more = 2131296624;
    public static int btnCancel = 2131296626;
    public static int btnPickBySelect = 2131296627;
    public static int btnPickByTake = 2131296628;
    public static int btnWriteLongWord = 2131296629;
    public static int btn_delete = 2131296631;
    public static int btn_report = 2131296632;
    public static int children_list = 2131296793;
    public static int children_more = 2131296794;
    public static int circle_back = 2131296796;
    public static int circle_cover = 2131296798;
    public static int circle_list = 2131296799;
    public static int circle_list_frame = 2131296800;
    public static int circle_pub = 2131296801;
    public static int circle_refresh = 2131296802;
    public static int circle_title = 2131296803;
    public static int collect_btn = 2131296838;
    public static int com = 2131296844;
    public static int com_img = 2131296845;
    public static int com_txt = 2131296846;
    public static int commentLayout = 2131296864;
    public static int comment_btn = 2131296867;
    public static int comment_count = 2131296868;
    public static int comment_right_view = 2131296873;
    /**
     * content, tvContent, tv_content and title_content are four distinct ids, so a lookup by one
     * never returns a view tagged with another.
     */
    public static int content = 2131296903;
    public static int cover = 2131296937;
    public static int ct_img = 2131296950;
    public static int ct_t1 = 2131296951;
    public static int ct_t2 = 2131296952;
    public static int current = 2131296957;
    /**
     * del, btDelete, btn_delete and imgDelete likewise hold four separate values.
     */
    public static int del = 2131296996;
    public static int del_img = 2131296997;
    public static int del_txt = 2131296998;
    public static int dialog_bottomsheet_iv_close = 2131297013;
    public static int dialog_bottomsheet_rl_title = 2131297014;
    public static int dialog_bottomsheet_rv_lists = 2131297015;
    public static int dialog_comment_refresh = 2131297018;
    public static int doLikePeoplesLayout = 2131297045;
    public static int elements = 2131297098;
    public static int expend_btn = 2131297132;
    public static int guanzhu = 2131297273;
    /**
     * head_img, imgHead and iv_header also hold three different values.
     */
    public static int head_img = 2131297284;
    public static int horizontal_screen_btn = 2131297309;
    public static int image_pager = 2131297371;
    public static int image_view_pager = 2131297386;
    public static int imgCollection = 2131297388;
    public static int imgDelete = 2131297389;
    public static int imgHead = 2131297390;
    public static int imgLike = 2131297391;
    public static int imgPicture = 2131297393;
    public static int imgPlay = 2131297394;
    public static int is_add = 2131297433;
    public static int is_img = 2131297435;
    public static int is_video = 2131297437;
    public static int ivVolume = 2131297445;
    public static int iv_header = 2131297470;
    public static int iv_more = 2131297472;
    public static int layout_bottom = 2131297496;
    public static int layout_top = 2131297502;
    /**
     * like, like_img, like_txt, imgLike and btLikeLayout are five distinct ids.
     */
    public static int like = 2131297511;
    public static int like_img = 2131297513;
    public static int like_txt = 2131297515;
    public static int llAlert = 2131297582;
    public static int ll_group = 2131297599;
    public static int loading = 2131297631;
    /**
     * name, name_container, tvName and tv_user_name are separate ids, as are address, tvAddress
     * and tv_user_address.
     */
    public static int name = 2131297867;
    public static int name_container = 2131297868;
    public static int out = 2131298012;
    public static int page_out = 2131298028;
    /**
     * Each of the six pic_ position names has its own distinct value.
     */
    public static int pic_bottom_left = 2131298074;
    public static int pic_bottom_right = 2131298075;
    public static int pic_left = 2131298079;
    public static int pic_right = 2131298080;
    public static int pic_top_left = 2131298082;
    public static int pic_top_right = 2131298083;
    public static int play_btn = 2131298094;
    public static int player = 2131298104;
    public static int points = 2131298116;
    /**
     * progress and loading are separate ids.
     */
    public static int progress = 2131298214;
    public static int report_btn = 2131298327;
    public static int right_view = 2131298353;
    public static int rl_comment = 2131298356;
    public static int rl_group = 2131298360;
    /**
     * rootLayout and root_layout differ only in spelling yet hold different values, 2131298378 and
     * 2131298379. Code written against one will not find a view declared with the other.
     */
    public static int rootLayout = 2131298378;
    public static int root_layout = 2131298379;
    /**
     * s_edit, s_edit_title and s_line are three distinct ids.
     */
    public static int s_edit = 2131298414;
    public static int s_edit_title = 2131298415;
    public static int s_line = 2131298416;
    public static int scroll = 2131298460;
    public static int select_list = 2131298519;
    public static int send_grid = 2131298537;
    public static int send_grid_view = 2131298538;
    public static int share = 2131298550;
    public static int short_video_play_title = 2131298570;
    public static int star = 2131298659;
    public static int star_img = 2131298660;
    public static int star_txt = 2131298661;
    public static int start_layout = 2131298670;
    /**
     * swipe_refresh_layout, circle_refresh and dialog_comment_refresh are three different values.
     */
    public static int swipe_refresh_layout = 2131298700;
    public static int tab = 2131298708;
    public static int themePictureLayout = 2131298772;
    public static int title_arrow = 2131298797;
    public static int title_back = 2131298798;
    public static int title_cbody = 2131298800;
    public static int title_container = 2131298801;
    public static int title_content = 2131298802;
    public static int title_rtxt = 2131298806;
    public static int title_view = 2131298810;
    public static int top_container = 2131298826;
    public static int top_select = 2131298833;
    public static int total = 2131298836;
    public static int tvAddress = 2131298853;
    public static int tvAlert = 2131298854;
    public static int tvCollectNum = 2131298855;
    public static int tvCommentNum = 2131298856;
    public static int tvConfirm = 2131298857;
    public static int tvContent = 2131298858;
    public static int tvDate = 2131298859;
    public static int tvName = 2131298860;
    public static int tvPraiseNum = 2131298861;
    public static int tvTitle = 2131298864;
    public static int tv_comment_people = 2131298885;
    public static int tv_content = 2131298887;
    public static int tv_more = 2131298914;
    public static int tv_replay_time = 2131298935;
    public static int tv_reply = 2131298936;
    public static int tv_send_time = 2131298945;
    public static int tv_time = 2131298966;
    public static int tv_user_address = 2131298970;
    public static int tv_user_name = 2131298971;
    /**
     * view_pager, image_pager and image_view_pager are three different values, and view_pager
     * holds the largest id in this class.
     */
    public static int view_pager = 2131299088;

    /**
     * The constructor is private with an empty body, so nothing outside the class can instantiate
     * it, and the fields are read through the class name.
     */
    private R$id() {
    }
}
