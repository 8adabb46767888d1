/*
 * Maps style and theme names to int IDs used by Context.setTheme, Dialog constructors and
 * Window.setWindowAnimations.
 */
package com.selveno.bdviews;

public final class R$style {
    public static int BaseTheme = 2131886399;
    public static int BottomFullWidthDialog = 2131886402;
    public static int DialogAnimation = 2131886419;
    public static int MyDialogStyle = 2131886465;
    public static int OperateTextView = 2131886468;
    public static int SimpleFullScreenTheme = 2131886631;
    public static int WarpLinearLayoutDefault = 2131887188;
    public static int asdk_dialog = 2131887695;
    public static int asdk_dialog_center = 2131887696;
    public static int bottom_spread_anim_style = 2131887698;
    public static int commentReplyAnimStyle = 2131887700;
    public static int dialogStyle = 2131887701;
    public static int left_spread_anim_style = 2131887705;
    public static int listLoadProgress = 2131887706;
    public static int right_spread_anim_style = 2131887710;
    /**
     * rtl_RecyclerTabLayout here is a style ID, while R$styleable.rtl_RecyclerTabLayout is an
     * attribute array with the same name; obtainStyledAttributes can take the array as attrs and
     * this ID as defStyleRes.
     */
    public static int rtl_RecyclerTabLayout = 2131887711;
    public static int rtl_RecyclerTabLayout_Tab = 2131887712;
    public static int select_show_anim_style = 2131887713;
    public static int top_spread_anim_style = 2131887715;

    /**
     * The private constructor blocks instantiation.
     */
    private R$style() {
    }
}
