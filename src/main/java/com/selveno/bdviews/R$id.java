/*
 * Maps view ID names to the ints passed to View.findViewById and compared with View.getId; none of
 * these values equals an ID in the sibling holder classes.
 */
package com.selveno.bdviews;

public final class R$id {
    public static int all = 2131296411;
    public static int av_loading = 2131296518;
    public static int bold = 2131296583;
    public static int bottom_with_pic_container = 2131296602;
    public static int btConfirm = 2131296619;
    public static int button_line = 2131296652;
    public static int cancel = 2131296668;
    /**
     * Order is by character code, so center, centerCrop and centerInside precede center_line,
     * since uppercase letters sort before the underscore; IDs rise in that order with gaps.
     */
    public static int center = 2131296733;
    public static int centerCrop = 2131296734;
    public static int centerInside = 2131296735;
    public static int center_line = 2131296740;
    public static int close = 2131296828;
    public static int confirm = 2131296897;
    public static int container = 2131296900;
    public static int content = 2131296903;
    public static int dateHourMinute = 2131296977;
    public static int dateTime = 2131296978;
    public static int deal_text = 2131296991;
    public static int describe = 2131297003;
    public static int edit_text_choose = 2131297085;
    public static int edit_text_title = 2131297088;
    public static int et_input_message = 2131297120;
    /**
     * The number words fifteen, five, one, ten, thirty and twenty carry no value: five
     * (2131297174) exceeds fifteen (2131297159) only because "fiv" sorts after "fif", so any
     * mapping to quantities has to be written out in code.
     */
    public static int fifteen = 2131297159;
    public static int fill = 2131297160;
    public static int fitCenter = 2131297169;
    public static int five = 2131297174;
    public static int fixed = 2131297175;
    public static int ground = 2131297269;
    public static int horizontal = 2131297307;
    public static int hover = 2131297345;
    public static int img_layout = 2131297395;
    public static int italic = 2131297438;
    public static int ivRefreshIcon = 2131297444;
    public static int iv_triangle = 2131297486;
    public static int left = 2131297504;
    public static int linearLayout = 2131297525;
    public static int list = 2131297531;
    /**
     * This list_loading_circle is a view ID (2131297540), while R$drawable.list_loading_circle
     * (2131231400) is an image; findViewById needs this one.
     */
    public static int list_loading_circle = 2131297540;
    public static int list_loading_container = 2131297541;
    public static int list_loading_text = 2131297542;
    public static int loading_anim = 2131297632;
    /**
     * message and msg are different IDs, so a view tagged with one is not found with the other.
     */
    public static int message = 2131297779;
    public static int msg = 2131297821;
    public static int normal = 2131297960;
    public static int off = 2131297977;
    public static int on = 2131297979;
    public static int onTouch = 2131297981;
    public static int one = 2131297982;
    public static int options = 2131298005;
    public static int oval = 2131298016;
    public static int partialRect = 2131298042;
    public static int photo = 2131298066;
    public static int pic = 2131298068;
    public static int provinceAndCity = 2131298220;
    public static int rect = 2131298274;
    public static int rectangle = 2131298275;
    public static int refreshProgress = 2131298282;
    public static int retry = 2131298337;
    public static int right = 2131298349;
    public static int rl_inputdlg_view = 2131298361;
    public static int rl_outside_view = 2131298363;
    public static int root_layout = 2131298379;
    public static int scroll_choose_list = 2131298464;
    public static int scroll_choose_text = 2131298465;
    public static int scrollable = 2131298474;
    public static int ten = 2131298738;
    public static int text = 2131298739;
    public static int thirty = 2131298774;
    public static int title = 2131298790;
    public static int tvRefreshTitle = 2131298863;
    public static int tv_copy = 2131298888;
    public static int tv_select_all = 2131298940;
    public static int tv_tab_font = 2131298962;
    public static int tv_test = 2131298965;
    public static int twenty = 2131298975;
    public static int vert_line = 2131299049;
    public static int vertical = 2131299051;
    public static int yearMonthDay = 2131299142;
    public static int yearMonthDayHourMinute = 2131299143;

    /**
     * The private constructor blocks instantiation.
     */
    private R$id() {
    }
}
