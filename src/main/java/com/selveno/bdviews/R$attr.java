/*
 * Holds the int IDs of the custom XML attributes that the package's views and theme read. The same
 * numbers reappear as entries of the int arrays in R$styleable, where index constants locate each
 * value in the TypedArray returned by obtainStyledAttributes. For example, civ_border_width,
 * 2130968848, is entry 3 of R$styleable.CircleImageView, matching CircleImageView_civ_border_width
 * = 3. Those arrays hold the numbers as literals rather than reading these fields, so a value
 * changed here is not carried into them.
 */
package com.selveno.bdviews;

public final class R$attr {
    /**
     * DongBeiChaoBackColor, DongBeiChaoBackOrangeColor and DongBeiChaoBackRedColor are
     * R$styleable.themeAttr indices 0–2; the other fields that appear in themeAttr keep this same
     * ascending ID order there.
     */
    public static int DongBeiChaoBackColor = 2130968576;
    public static int DongBeiChaoBackOrangeColor = 2130968577;
    public static int DongBeiChaoBackRedColor = 2130968578;
    /**
     * The TypeChooseView_ fields are the two entries of R$styleable.TypeChooseView, read at
     * indices 0 and 1.
     */
    public static int TypeChooseView_input_hint = 2130968583;
    public static int TypeChooseView_title_text = 2130968584;
    /**
     * activityLiveBlue is themeAttr index 3, and the art* fields follow at 4–6, with
     * audioPicHeight and audioPicWidth at 7 and 8.
     */
    public static int activityLiveBlue = 2130968624;
    /**
     * animateFirstView is MultiViewAnimator index 0; inAnimation, measureAllChildren and
     * outAnimation take 1–3.
     */
    public static int animateFirstView = 2130968642;
    public static int artMaxLine = 2130968655;
    public static int artTitleLineSpacingMultiplier = 2130968656;
    public static int articleOriginColor = 2130968657;
    public static int audioPicHeight = 2130968659;
    public static int audioPicWidth = 2130968660;
    /**
     * autoFitSize opens both R$styleable.PickerView and R$styleable.PickerViewGroup at index 0, so
     * one ID serves both views.
     */
    public static int autoFitSize = 2130968664;
    /**
     * autoStart and flipInterval are MultiViewFlipper indices 0 and 1; auto_play is the single
     * PowerImageView entry.
     */
    public static int autoStart = 2130968672;
    public static int auto_play = 2130968674;
    /**
     * background_color, border_color, border_overlay and border_width are CornerImageView indices
     * 0–3, with radius at 4; the civ_* and part_* variants have IDs of their own.
     */
    public static int background_color = 2130968687;
    /**
     * biv_jump_black is the single BaseImageView entry.
     */
    public static int biv_jump_black = 2130968726;
    public static int border_color = 2130968731;
    public static int border_overlay = 2130968732;
    public static int border_width = 2130968733;
    /**
     * The bottom* icon and tab text fields are themeAttr indices 9–16, and broadcastTextColor is
     * 17.
     */
    public static int bottomFictionIcon = 2130968736;
    public static int bottomMainIcon = 2130968738;
    public static int bottomMediaIcon = 2130968739;
    public static int bottomServiceIcon = 2130968741;
    public static int bottomTabTextSelect = 2130968745;
    public static int bottomTabTextUnSelect = 2130968746;
    public static int bottomUserIcon = 2130968747;
    public static int bottomVideoIcon = 2130968748;
    public static int broadcastTextColor = 2130968761;
    /**
     * civ_background_color through civ_border_width are CircleImageView indices 0–3.
     */
    public static int civ_background_color = 2130968845;
    public static int civ_border_color = 2130968846;
    public static int civ_border_overlay = 2130968847;
    public static int civ_border_width = 2130968848;
    /**
     * The 32 crop* fields form R$styleable.CropImageView in the same order, with IDs running
     * without gaps from 2130969012 to 2130969043, so the index is the ID minus 2130969012:
     * cropShape, 2130969039, is index 27.
     */
    public static int cropAspectRatioX = 2130969012;
    public static int cropAspectRatioY = 2130969013;
    public static int cropAutoZoomEnabled = 2130969014;
    public static int cropBackgroundColor = 2130969015;
    public static int cropBorderCornerColor = 2130969016;
    public static int cropBorderCornerLength = 2130969017;
    public static int cropBorderCornerOffset = 2130969018;
    public static int cropBorderCornerThickness = 2130969019;
    public static int cropBorderLineColor = 2130969020;
    public static int cropBorderLineThickness = 2130969021;
    public static int cropFixAspectRatio = 2130969022;
    public static int cropFlipHorizontally = 2130969023;
    public static int cropFlipVertically = 2130969024;
    public static int cropGuidelines = 2130969025;
    public static int cropGuidelinesColor = 2130969026;
    public static int cropGuidelinesThickness = 2130969027;
    public static int cropInitialCropWindowPaddingRatio = 2130969028;
    public static int cropMaxCropResultHeightPX = 2130969029;
    public static int cropMaxCropResultWidthPX = 2130969030;
    public static int cropMaxZoom = 2130969031;
    public static int cropMinCropResultHeightPX = 2130969032;
    public static int cropMinCropResultWidthPX = 2130969033;
    public static int cropMinCropWindowHeight = 2130969034;
    public static int cropMinCropWindowWidth = 2130969035;
    public static int cropMultiTouchEnabled = 2130969036;
    public static int cropSaveBitmapToInstanceState = 2130969037;
    public static int cropScaleType = 2130969038;
    public static int cropShape = 2130969039;
    public static int cropShowCropOverlay = 2130969040;
    public static int cropShowProgressBar = 2130969041;
    public static int cropSnapRadius = 2130969042;
    public static int cropTouchRadius = 2130969043;
    /**
     * csr_sound is CustomSmartRefreshLayout index 0; the footer fields take 1–7 and the header
     * fields 8–14.
     */
    public static int csr_sound = 2130969045;
    /**
     * curved and dividerLine sit at indices 1 and 2 in both picker arrays.
     */
    public static int curved = 2130969050;
    public static int dividerLine = 2130969092;
    /**
     * divisionPickerType is the only DivisionPickerView entry.
     */
    public static int divisionPickerType = 2130969097;
    /**
     * elementMoreSize, elementTitleColor and elementTitleSize are themeAttr 18–20, and festivalRed
     * is 21.
     */
    public static int elementMoreSize = 2130969131;
    public static int elementTitleColor = 2130969132;
    public static int elementTitleSize = 2130969133;
    public static int festivalRed = 2130969235;
    public static int flipInterval = 2130969241;
    public static int fontBold = 2130969297;
    public static int footer = 2130969310;
    public static int footerBackground = 2130969311;
    public static int footerFailText = 2130969312;
    public static int footerLoadText = 2130969313;
    public static int footerLoadingText = 2130969314;
    public static int footerReleaseText = 2130969315;
    public static int footerSuccessText = 2130969316;
    /**
     * goColor is themeAttr index 22 and a different int from R$color.goColor: this one names a
     * theme attribute, the other a color resource.
     */
    public static int goColor = 2130969324;
    /**
     * grivate, horizontal_Space, isFull and vertical_Space form R$styleable.WarpLinearLayout at
     * indices 0–3.
     */
    public static int grivate = 2130969337;
    public static int header = 2130969341;
    public static int headerBackground = 2130969342;
    public static int headerFailText = 2130969343;
    public static int headerLoadText = 2130969345;
    public static int headerLoadingText = 2130969346;
    public static int headerReleaseText = 2130969348;
    public static int headerSuccessText = 2130969349;
    public static int horizontal_Space = 2130969373;
    public static int inAnimation = 2130969394;
    /**
     * indicator_color through indicator_width are VerticalTabLayout 0–3; tab_background,
     * tab_height, tab_margin and tab_mode are 4–7.
     */
    public static int indicator_color = 2130969407;
    public static int indicator_corners = 2130969408;
    public static int indicator_gravity = 2130969409;
    public static int indicator_width = 2130969410;
    /**
     * industryElementBg is themeAttr 23.
     */
    public static int industryElementBg = 2130969411;
    /**
     * interceptOrientation and reSetDuration are DragZoomLayout indices 0 and 1.
     */
    public static int interceptOrientation = 2130969416;
    /**
     * isCyclic appears only in R$styleable.PickerView, at index 3, which lifts each later
     * PickerView index one above PickerViewGroup's: itemHeight is PickerView_itemHeight = 4 but
     * PickerViewGroup_itemHeight = 3.
     */
    public static int isCyclic = 2130969417;
    public static int isFull = 2130969418;
    public static int itemHeight = 2130969428;
    /**
     * livelihoodBlue, livelihoodRed and livelihoodStatus are themeAttr 24–26, and the main* fields
     * follow at 27–33.
     */
    public static int livelihoodBlue = 2130969582;
    public static int livelihoodRed = 2130969583;
    public static int livelihoodStatus = 2130969584;
    public static int mainHeadBg = 2130969610;
    public static int mainLogoTop = 2130969611;
    public static int mainScanIcon = 2130969612;
    public static int mainSearchBackColor = 2130969613;
    public static int mainSearchIcon = 2130969614;
    public static int mainSearchTextColor = 2130969615;
    public static int mainSignIcon = 2130969616;
    /**
     * mask is PickerView index 5 and PickerViewGroup index 4.
     */
    public static int mask = 2130969622;
    /**
     * The six mci_* fields are MessageCodeInputView indices 0–5.
     */
    public static int mci_edit_background = 2130969694;
    public static int mci_edit_count = 2130969695;
    public static int mci_edit_cursor = 2130969696;
    public static int mci_edit_divider_width = 2130969697;
    public static int mci_edit_text_color = 2130969698;
    public static int mci_edit_text_size = 2130969699;
    public static int measureAllChildren = 2130969700;
    /**
     * minutesInterval, showSelectNon and type are DateTimePickerView indices 0, 1 and 2.
     */
    public static int minutesInterval = 2130969720;
    /**
     * mySignBgColor and myTopBg are themeAttr 34 and 35, and noCommentTextMargin is 36.
     */
    public static int mySignBgColor = 2130969780;
    public static int myTopBg = 2130969781;
    /**
     * The twelve niv_* fields are NiceImageView indices 0–11, with IDs running without gaps from
     * 2130969792.
     */
    public static int niv_border_color = 2130969792;
    public static int niv_border_width = 2130969793;
    public static int niv_corner_bottom_left_radius = 2130969794;
    public static int niv_corner_bottom_right_radius = 2130969795;
    public static int niv_corner_radius = 2130969796;
    public static int niv_corner_top_left_radius = 2130969797;
    public static int niv_corner_top_right_radius = 2130969798;
    public static int niv_inner_border_color = 2130969799;
    public static int niv_inner_border_width = 2130969800;
    public static int niv_is_circle = 2130969801;
    public static int niv_is_cover_src = 2130969802;
    public static int niv_mask_color = 2130969803;
    public static int noCommentTextMargin = 2130969804;
    public static int outAnimation = 2130969818;
    /**
     * The pageNav* and pageTitle* fields are themeAttr 37–41.
     */
    public static int pageNavBgColor = 2130969835;
    public static int pageNavDefaultColor = 2130969836;
    public static int pageNavSelectColor = 2130969837;
    public static int pageTitleColor = 2130969838;
    public static int pageTitleSize = 2130969839;
    /**
     * The nine part_* fields are PartCornerImageView indices 0–8.
     */
    public static int part_background_color = 2130969845;
    public static int part_border_color = 2130969846;
    public static int part_border_overlay = 2130969847;
    public static int part_border_width = 2130969848;
    public static int part_bottom_left_radius = 2130969849;
    public static int part_bottom_right_radius = 2130969850;
    public static int part_radius = 2130969851;
    public static int part_top_left_radius = 2130969852;
    public static int part_top_right_radius = 2130969853;
    /**
     * preferredMaxOffsetItemBottom, preferredMaxOffsetItemCount and preferredMaxOffsetItemTop are
     * PickerView 6–8 and PickerViewGroup 5–7.
     */
    public static int preferredMaxOffsetItemBottom = 2130969890;
    public static int preferredMaxOffsetItemCount = 2130969891;
    public static int preferredMaxOffsetItemTop = 2130969892;
    public static int radius = 2130969940;
    /**
     * reBoundDuration, reBoundOrientation and resistance are ReBoundLayout 0–2.
     */
    public static int reBoundDuration = 2130969945;
    public static int reBoundOrientation = 2130969946;
    public static int reSetDuration = 2130969947;
    public static int resistance = 2130969958;
    /**
     * riv_radius is RoundedImageView's only entry and is separate from the plain radius that
     * CornerImageView reads.
     */
    public static int riv_radius = 2130969961;
    /**
     * The fifteen rtl_* fields are rtl_RecyclerTabLayout indices 0–14, with IDs consecutive from
     * 2130969965.
     */
    public static int rtl_scrollEnabled = 2130969965;
    public static int rtl_selectType = 2130969966;
    public static int rtl_tabBackground = 2130969967;
    public static int rtl_tabIndicatorColor = 2130969968;
    public static int rtl_tabIndicatorHeight = 2130969969;
    public static int rtl_tabMaxWidth = 2130969970;
    public static int rtl_tabMinWidth = 2130969971;
    public static int rtl_tabOnScreenLimit = 2130969972;
    public static int rtl_tabPadding = 2130969973;
    public static int rtl_tabPaddingBottom = 2130969974;
    public static int rtl_tabPaddingEnd = 2130969975;
    public static int rtl_tabPaddingStart = 2130969976;
    public static int rtl_tabPaddingTop = 2130969977;
    public static int rtl_tabSelectedTextColor = 2130969978;
    public static int rtl_tabTextAppearance = 2130969979;
    /**
     * The four scrollPic* fields are themeAttr 42–45; shortPlayBtnEnd, shortPlayBtnStart and
     * shortVideoRatio follow at 46–48.
     */
    public static int scrollPicHeightHorizontal = 2130969991;
    public static int scrollPicHeightVertical = 2130969992;
    public static int scrollPicWidthHorizontal = 2130969993;
    public static int scrollPicWidthVertical = 2130969994;
    public static int shortPlayBtnEnd = 2130970037;
    public static int shortPlayBtnStart = 2130970038;
    public static int shortVideoRatio = 2130970039;
    public static int showSelectNon = 2130970051;
    /**
     * smallPicHeight and smallPicWidth are themeAttr 49 and 50, squareArtRatio is 51, and subColor
     * and subSize are 52 and 53.
     */
    public static int smallPicHeight = 2130970067;
    public static int smallPicWidth = 2130970068;
    public static int squareArtRatio = 2130970092;
    public static int subColor = 2130970223;
    public static int subSize = 2130970225;
    /**
     * The tab* font fields are FontTabLayout 0–8, and textAllCaps is its index 9.
     */
    public static int tabNormalBackGround = 2130970270;
    public static int tabNormalFont = 2130970271;
    public static int tabNormalTextColor = 2130970272;
    public static int tabSelectedBackGround = 2130970280;
    public static int tabSelectedFont = 2130970281;
    public static int tabSelectedTextColor = 2130970283;
    public static int tabTextPadding = 2130970287;
    public static int tabTextSelectSize = 2130970288;
    public static int tabTextSize = 2130970289;
    public static int tab_background = 2130970291;
    public static int tab_height = 2130970292;
    public static int tab_margin = 2130970293;
    public static int tab_mode = 2130970294;
    /**
     * textAlign through textStyleSelected, plus useFont, end both picker arrays; textAlign is
     * PickerView index 9 and PickerViewGroup index 8.
     */
    public static int textAlign = 2130970300;
    public static int textAllCaps = 2130970301;
    public static int textColor = 2130970360;
    public static int textColorSelected = 2130970363;
    public static int textPadding = 2130970377;
    public static int textSize = 2130970380;
    public static int textSizeSelected = 2130970381;
    public static int textStyle = 2130970383;
    public static int textStyleSelected = 2130970384;
    /**
     * themeColor, themeDark, themeLight and themeMiddle are themeAttr 54–57, and threePicRatio is
     * 58.
     */
    public static int themeColor = 2130970390;
    public static int themeDark = 2130970391;
    public static int themeLight = 2130970392;
    public static int themeMiddle = 2130970393;
    public static int threePicRatio = 2130970395;
    /**
     * titleColor and titleSize are themeAttr 59 and 60; the top* fields are 61–63, and
     * tv4ProgramTextColor is 64.
     */
    public static int titleColor = 2130970427;
    public static int titleSize = 2130970437;
    public static int topBackground = 2130970453;
    public static int topIndicatorColor = 2130970454;
    public static int topTextColor = 2130970456;
    public static int tv4ProgramTextColor = 2130970494;
    public static int type = 2130970495;
    /**
     * updateBtnEnd and updateBtnStart are themeAttr 65 and 66.
     */
    public static int updateBtnEnd = 2130970497;
    public static int updateBtnStart = 2130970498;
    public static int useFont = 2130970505;
    public static int vertical_Space = 2130970511;
    /**
     * videoTopSearchBig is themeAttr 67, the last of its 68 entries.
     */
    public static int videoTopSearchBig = 2130970512;

    /**
     * The private constructor blocks instantiation.
     */
    private R$attr() {
    }
}
