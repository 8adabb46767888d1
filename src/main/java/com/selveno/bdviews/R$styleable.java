/*
 * Describes which custom attributes each view and the theme read, and where each value lands.
 * Every int[] lists R$attr IDs in ascending order, and every int field is a position in the array
 * whose name it starts with. Context.obtainStyledAttributes(set, CornerImageView) returns a
 * TypedArray in which index CornerImageView_radius = 4 holds attribute 2130969940, R$attr.radius.
 * An index means something only with its own array, since the same number picks a different
 * attribute elsewhere.
 */
package com.selveno.bdviews;

public final class R$styleable {
    /**
     * BaseImageView has one entry, so biv_jump_black can only be index 0.
     */
    public static int BaseImageView_biv_jump_black = 0;
    /**
     * The five CircleImageView indices follow the array order; civ_circle_background_color = 4
     * reads the last entry, 2130968849.
     */
    public static int CircleImageView_civ_background_color = 0;
    public static int CircleImageView_civ_border_color = 1;
    public static int CircleImageView_civ_border_overlay = 2;
    public static int CircleImageView_civ_border_width = 3;
    public static int CircleImageView_civ_circle_background_color = 4;
    /**
     * The CornerImageView indices use the unprefixed attributes background_color, border_color,
     * border_overlay, border_width and radius, not view-specific variants.
     */
    public static int CornerImageView_background_color = 0;
    public static int CornerImageView_border_color = 1;
    public static int CornerImageView_border_overlay = 2;
    public static int CornerImageView_border_width = 3;
    public static int CornerImageView_radius = 4;
    /**
     * CropImageView holds 32 attributes at indices 0–31, in the same order as the crop* fields of
     * R$attr; for example, cropGuidelines = 13 reads the fourteenth entry, 2130969025.
     */
    public static int CropImageView_cropAspectRatioX = 0;
    public static int CropImageView_cropAspectRatioY = 1;
    public static int CropImageView_cropAutoZoomEnabled = 2;
    public static int CropImageView_cropBackgroundColor = 3;
    public static int CropImageView_cropBorderCornerColor = 4;
    public static int CropImageView_cropBorderCornerLength = 5;
    public static int CropImageView_cropBorderCornerOffset = 6;
    public static int CropImageView_cropBorderCornerThickness = 7;
    public static int CropImageView_cropBorderLineColor = 8;
    public static int CropImageView_cropBorderLineThickness = 9;
    public static int CropImageView_cropFixAspectRatio = 10;
    public static int CropImageView_cropFlipHorizontally = 11;
    public static int CropImageView_cropFlipVertically = 12;
    public static int CropImageView_cropGuidelines = 13;
    public static int CropImageView_cropGuidelinesColor = 14;
    public static int CropImageView_cropGuidelinesThickness = 15;
    public static int CropImageView_cropInitialCropWindowPaddingRatio = 16;
    public static int CropImageView_cropMaxCropResultHeightPX = 17;
    public static int CropImageView_cropMaxCropResultWidthPX = 18;
    public static int CropImageView_cropMaxZoom = 19;
    public static int CropImageView_cropMinCropResultHeightPX = 20;
    public static int CropImageView_cropMinCropResultWidthPX = 21;
    public static int CropImageView_cropMinCropWindowHeight = 22;
    public static int CropImageView_cropMinCropWindowWidth = 23;
    public static int CropImageView_cropMultiTouchEnabled = 24;
    public static int CropImageView_cropSaveBitmapToInstanceState = 25;
    /**
     * cropScaleType = 26 and cropShape = 27 are adjacent because their IDs, 2130969038 and
     * 2130969039, are adjacent and ascending.
     */
    public static int CropImageView_cropScaleType = 26;
    public static int CropImageView_cropShape = 27;
    public static int CropImageView_cropShowCropOverlay = 28;
    public static int CropImageView_cropShowProgressBar = 29;
    public static int CropImageView_cropSnapRadius = 30;
    public static int CropImageView_cropTouchRadius = 31;
    /**
     * CustomSmartRefreshLayout indices count positions, not IDs: headerFailText = 10 reads
     * 2130969343 and headerLoadText = 11 reads 2130969345, so consecutive indices sit over IDs
     * that are two apart.
     */
    public static int CustomSmartRefreshLayout_csr_sound = 0;
    public static int CustomSmartRefreshLayout_footer = 1;
    public static int CustomSmartRefreshLayout_footerBackground = 2;
    public static int CustomSmartRefreshLayout_footerFailText = 3;
    public static int CustomSmartRefreshLayout_footerLoadText = 4;
    public static int CustomSmartRefreshLayout_footerLoadingText = 5;
    public static int CustomSmartRefreshLayout_footerReleaseText = 6;
    public static int CustomSmartRefreshLayout_footerSuccessText = 7;
    public static int CustomSmartRefreshLayout_header = 8;
    public static int CustomSmartRefreshLayout_headerBackground = 9;
    public static int CustomSmartRefreshLayout_headerFailText = 10;
    public static int CustomSmartRefreshLayout_headerLoadText = 11;
    public static int CustomSmartRefreshLayout_headerLoadingText = 12;
    public static int CustomSmartRefreshLayout_headerReleaseText = 13;
    public static int CustomSmartRefreshLayout_headerSuccessText = 14;
    /**
     * DateTimePickerView_type = 2 reads 2130970495, the attribute named plain type in R$attr.
     */
    public static int DateTimePickerView_minutesInterval = 0;
    public static int DateTimePickerView_showSelectNon = 1;
    public static int DateTimePickerView_type = 2;
    /**
     * DivisionPickerView and DragZoomLayout are small arrays of one and two entries.
     */
    public static int DivisionPickerView_divisionPickerType = 0;
    public static int DragZoomLayout_interceptOrientation = 0;
    public static int DragZoomLayout_reSetDuration = 1;
    /**
     * FontTabLayout puts its nine tab* attributes at 0–8 and textAllCaps last at 9, because its
     * ID, 2130970301, is the largest.
     */
    public static int FontTabLayout_tabNormalBackGround = 0;
    public static int FontTabLayout_tabNormalFont = 1;
    public static int FontTabLayout_tabNormalTextColor = 2;
    public static int FontTabLayout_tabSelectedBackGround = 3;
    public static int FontTabLayout_tabSelectedFont = 4;
    public static int FontTabLayout_tabSelectedTextColor = 5;
    public static int FontTabLayout_tabTextPadding = 6;
    public static int FontTabLayout_tabTextSelectSize = 7;
    public static int FontTabLayout_tabTextSize = 8;
    public static int FontTabLayout_textAllCaps = 9;
    /**
     * FontTextViewWithBold reads only fontBold, at index 0.
     */
    public static int FontTextViewWithBold_fontBold = 0;
    /**
     * MessageCodeInputView indices 0–5 cover its six mci_edit_* attributes in ID order.
     */
    public static int MessageCodeInputView_mci_edit_background = 0;
    public static int MessageCodeInputView_mci_edit_count = 1;
    public static int MessageCodeInputView_mci_edit_cursor = 2;
    public static int MessageCodeInputView_mci_edit_divider_width = 3;
    public static int MessageCodeInputView_mci_edit_text_color = 4;
    public static int MessageCodeInputView_mci_edit_text_size = 5;
    /**
     * MultiViewAnimator and MultiViewFlipper are separate arrays, so
     * MultiViewAnimator_animateFirstView = 0 and MultiViewFlipper_autoStart = 0 share an index but
     * not an attribute.
     */
    public static int MultiViewAnimator_animateFirstView = 0;
    public static int MultiViewAnimator_inAnimation = 1;
    public static int MultiViewAnimator_measureAllChildren = 2;
    public static int MultiViewAnimator_outAnimation = 3;
    public static int MultiViewFlipper_autoStart = 0;
    public static int MultiViewFlipper_flipInterval = 1;
    /**
     * NiceImageView has 12 attributes at indices 0–11, ending with niv_mask_color.
     */
    public static int NiceImageView_niv_border_color = 0;
    public static int NiceImageView_niv_border_width = 1;
    public static int NiceImageView_niv_corner_bottom_left_radius = 2;
    public static int NiceImageView_niv_corner_bottom_right_radius = 3;
    public static int NiceImageView_niv_corner_radius = 4;
    public static int NiceImageView_niv_corner_top_left_radius = 5;
    public static int NiceImageView_niv_corner_top_right_radius = 6;
    public static int NiceImageView_niv_inner_border_color = 7;
    public static int NiceImageView_niv_inner_border_width = 8;
    public static int NiceImageView_niv_is_circle = 9;
    public static int NiceImageView_niv_is_cover_src = 10;
    public static int NiceImageView_niv_mask_color = 11;
    /**
     * The PartCornerImageView index order follows the IDs, which put part_radius = 6 between the
     * bottom and top corner radii.
     */
    public static int PartCornerImageView_part_background_color = 0;
    public static int PartCornerImageView_part_border_color = 1;
    public static int PartCornerImageView_part_border_overlay = 2;
    public static int PartCornerImageView_part_border_width = 3;
    public static int PartCornerImageView_part_bottom_left_radius = 4;
    public static int PartCornerImageView_part_bottom_right_radius = 5;
    public static int PartCornerImageView_part_radius = 6;
    public static int PartCornerImageView_part_top_left_radius = 7;
    public static int PartCornerImageView_part_top_right_radius = 8;
    /**
     * PickerViewGroup has 17 entries and lacks isCyclic, so from itemHeight on each index is one
     * lower than in PickerView: PickerViewGroup_itemHeight = 3 against PickerView_itemHeight = 4,
     * and useFont = 16 against 17.
     */
    public static int PickerViewGroup_autoFitSize = 0;
    public static int PickerViewGroup_curved = 1;
    public static int PickerViewGroup_dividerLine = 2;
    public static int PickerViewGroup_itemHeight = 3;
    public static int PickerViewGroup_mask = 4;
    public static int PickerViewGroup_preferredMaxOffsetItemBottom = 5;
    public static int PickerViewGroup_preferredMaxOffsetItemCount = 6;
    public static int PickerViewGroup_preferredMaxOffsetItemTop = 7;
    public static int PickerViewGroup_textAlign = 8;
    public static int PickerViewGroup_textColor = 9;
    public static int PickerViewGroup_textColorSelected = 10;
    public static int PickerViewGroup_textPadding = 11;
    public static int PickerViewGroup_textSize = 12;
    public static int PickerViewGroup_textSizeSelected = 13;
    public static int PickerViewGroup_textStyle = 14;
    public static int PickerViewGroup_textStyleSelected = 15;
    public static int PickerViewGroup_useFont = 16;
    /**
     * PickerView has 18 entries; only isCyclic, at index 3, is absent from PickerViewGroup, and
     * indices 0–2 (autoFitSize, curved, dividerLine) match in both.
     */
    public static int PickerView_autoFitSize = 0;
    public static int PickerView_curved = 1;
    public static int PickerView_dividerLine = 2;
    public static int PickerView_isCyclic = 3;
    public static int PickerView_itemHeight = 4;
    public static int PickerView_mask = 5;
    public static int PickerView_preferredMaxOffsetItemBottom = 6;
    public static int PickerView_preferredMaxOffsetItemCount = 7;
    public static int PickerView_preferredMaxOffsetItemTop = 8;
    public static int PickerView_textAlign = 9;
    public static int PickerView_textColor = 10;
    public static int PickerView_textColorSelected = 11;
    public static int PickerView_textPadding = 12;
    public static int PickerView_textSize = 13;
    public static int PickerView_textSizeSelected = 14;
    public static int PickerView_textStyle = 15;
    public static int PickerView_textStyleSelected = 16;
    public static int PickerView_useFont = 17;
    /**
     * PowerImageView and RoundedImageView each read one attribute at index 0; ReBoundLayout reads
     * three at 0–2.
     */
    public static int PowerImageView_auto_play = 0;
    public static int ReBoundLayout_reBoundDuration = 0;
    public static int ReBoundLayout_reBoundOrientation = 1;
    public static int ReBoundLayout_resistance = 2;
    public static int RoundedImageView_riv_radius = 0;
    /**
     * TypeChooseView reads its input hint at 0 and its title text at 1, IDs 2130968583 and
     * 2130968584.
     */
    public static int TypeChooseView_TypeChooseView_input_hint = 0;
    public static int TypeChooseView_TypeChooseView_title_text = 1;
    /**
     * VerticalTabLayout puts the four indicator_* attributes at 0–3 and the four tab_* attributes
     * at 4–7.
     */
    public static int VerticalTabLayout_indicator_color = 0;
    public static int VerticalTabLayout_indicator_corners = 1;
    public static int VerticalTabLayout_indicator_gravity = 2;
    public static int VerticalTabLayout_indicator_width = 3;
    public static int VerticalTabLayout_tab_background = 4;
    public static int VerticalTabLayout_tab_height = 5;
    public static int VerticalTabLayout_tab_margin = 6;
    public static int VerticalTabLayout_tab_mode = 7;
    /**
     * WarpLinearLayout indices are grivate 0, horizontal_Space 1, isFull 2 and vertical_Space 3,
     * matching the array {2130969337, 2130969373, 2130969418, 2130970511}.
     */
    public static int WarpLinearLayout_grivate = 0;
    public static int WarpLinearLayout_horizontal_Space = 1;
    public static int WarpLinearLayout_isFull = 2;
    public static int WarpLinearLayout_vertical_Space = 3;
    /**
     * rtl_RecyclerTabLayout covers 15 attributes at 0–14; this array and the style with the same
     * name in R$style are separate values.
     */
    public static int rtl_RecyclerTabLayout_rtl_scrollEnabled = 0;
    public static int rtl_RecyclerTabLayout_rtl_selectType = 1;
    public static int rtl_RecyclerTabLayout_rtl_tabBackground = 2;
    public static int rtl_RecyclerTabLayout_rtl_tabIndicatorColor = 3;
    public static int rtl_RecyclerTabLayout_rtl_tabIndicatorHeight = 4;
    public static int rtl_RecyclerTabLayout_rtl_tabMaxWidth = 5;
    public static int rtl_RecyclerTabLayout_rtl_tabMinWidth = 6;
    public static int rtl_RecyclerTabLayout_rtl_tabOnScreenLimit = 7;
    public static int rtl_RecyclerTabLayout_rtl_tabPadding = 8;
    public static int rtl_RecyclerTabLayout_rtl_tabPaddingBottom = 9;
    public static int rtl_RecyclerTabLayout_rtl_tabPaddingEnd = 10;
    public static int rtl_RecyclerTabLayout_rtl_tabPaddingStart = 11;
    public static int rtl_RecyclerTabLayout_rtl_tabPaddingTop = 12;
    public static int rtl_RecyclerTabLayout_rtl_tabSelectedTextColor = 13;
    public static int rtl_RecyclerTabLayout_rtl_tabTextAppearance = 14;
    /**
     * themeAttr has 68 indices, 0–67, read from a theme with
     * Theme.obtainStyledAttributes(themeAttr); for example, themeAttr_themeColor = 54 reads
     * 2130970390, the value of R$attr.themeColor.
     */
    public static int themeAttr_DongBeiChaoBackColor = 0;
    public static int themeAttr_DongBeiChaoBackOrangeColor = 1;
    public static int themeAttr_DongBeiChaoBackRedColor = 2;
    public static int themeAttr_activityLiveBlue = 3;
    public static int themeAttr_artMaxLine = 4;
    public static int themeAttr_artTitleLineSpacingMultiplier = 5;
    public static int themeAttr_articleOriginColor = 6;
    public static int themeAttr_audioPicHeight = 7;
    public static int themeAttr_audioPicWidth = 8;
    public static int themeAttr_bottomFictionIcon = 9;
    public static int themeAttr_bottomMainIcon = 10;
    public static int themeAttr_bottomMediaIcon = 11;
    public static int themeAttr_bottomServiceIcon = 12;
    public static int themeAttr_bottomTabTextSelect = 13;
    public static int themeAttr_bottomTabTextUnSelect = 14;
    public static int themeAttr_bottomUserIcon = 15;
    public static int themeAttr_bottomVideoIcon = 16;
    public static int themeAttr_broadcastTextColor = 17;
    public static int themeAttr_elementMoreSize = 18;
    public static int themeAttr_elementTitleColor = 19;
    public static int themeAttr_elementTitleSize = 20;
    public static int themeAttr_festivalRed = 21;
    /**
     * themeAttr_goColor = 22 reads attribute 2130969324, not the color resource R$color.goColor.
     */
    public static int themeAttr_goColor = 22;
    public static int themeAttr_industryElementBg = 23;
    public static int themeAttr_livelihoodBlue = 24;
    public static int themeAttr_livelihoodRed = 25;
    public static int themeAttr_livelihoodStatus = 26;
    public static int themeAttr_mainHeadBg = 27;
    public static int themeAttr_mainLogoTop = 28;
    public static int themeAttr_mainScanIcon = 29;
    public static int themeAttr_mainSearchBackColor = 30;
    public static int themeAttr_mainSearchIcon = 31;
    public static int themeAttr_mainSearchTextColor = 32;
    public static int themeAttr_mainSignIcon = 33;
    public static int themeAttr_mySignBgColor = 34;
    public static int themeAttr_myTopBg = 35;
    public static int themeAttr_noCommentTextMargin = 36;
    public static int themeAttr_pageNavBgColor = 37;
    public static int themeAttr_pageNavDefaultColor = 38;
    public static int themeAttr_pageNavSelectColor = 39;
    public static int themeAttr_pageTitleColor = 40;
    public static int themeAttr_pageTitleSize = 41;
    public static int themeAttr_scrollPicHeightHorizontal = 42;
    public static int themeAttr_scrollPicHeightVertical = 43;
    public static int themeAttr_scrollPicWidthHorizontal = 44;
    public static int themeAttr_scrollPicWidthVertical = 45;
    public static int themeAttr_shortPlayBtnEnd = 46;
    public static int themeAttr_shortPlayBtnStart = 47;
    public static int themeAttr_shortVideoRatio = 48;
    public static int themeAttr_smallPicHeight = 49;
    public static int themeAttr_smallPicWidth = 50;
    public static int themeAttr_squareArtRatio = 51;
    public static int themeAttr_subColor = 52;
    public static int themeAttr_subSize = 53;
    public static int themeAttr_themeColor = 54;
    public static int themeAttr_themeDark = 55;
    public static int themeAttr_themeLight = 56;
    public static int themeAttr_themeMiddle = 57;
    public static int themeAttr_threePicRatio = 58;
    public static int themeAttr_titleColor = 59;
    public static int themeAttr_titleSize = 60;
    public static int themeAttr_topBackground = 61;
    public static int themeAttr_topIndicatorColor = 62;
    public static int themeAttr_topTextColor = 63;
    public static int themeAttr_tv4ProgramTextColor = 64;
    public static int themeAttr_updateBtnEnd = 65;
    public static int themeAttr_updateBtnStart = 66;
    /**
     * videoTopSearchBig = 67 is the last index, so themeAttr must keep 68 entries for it to stay
     * in range.
     */
    public static int themeAttr_videoTopSearchBig = 67;
    /**
     * Each array is passed as the attrs argument of obtainStyledAttributes, and its length bounds
     * the valid indices, so BaseImageView accepts only index 0.
     */
    public static int[] BaseImageView = {2130968726};
    /**
     * CircleImageView entries run from 2130968845 to 2130968849, one for each civ_* index 0–4.
     */
    public static int[] CircleImageView = {2130968845, 2130968846, 2130968847, 2130968848, 2130968849};
    public static int[] CornerImageView = {2130968687, 2130968731, 2130968732, 2130968733, 2130969940};
    /**
     * CropImageView holds 32 consecutive IDs from 2130969012 to 2130969043, so a position equals
     * the ID minus 2130969012; cropShape, 2130969039, sits at 27.
     */
    public static int[] CropImageView = {2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017,
            2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
            2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
            2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043};
    /**
     * The fifteen CustomSmartRefreshLayout entries are not consecutive IDs, so positions cannot be
     * computed from IDs here; they follow list order.
     */
    public static int[] CustomSmartRefreshLayout = {2130969045, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969316, 2130969341, 2130969342, 2130969343, 2130969345, 2130969346, 2130969348,
            2130969349};
    /**
     * DateTimePickerView holds minutesInterval, showSelectNon and type, in that order.
     */
    public static int[] DateTimePickerView = {2130969720, 2130970051, 2130970495};
    public static int[] DivisionPickerView = {2130969097};
    public static int[] DragZoomLayout = {2130969416, 2130969947};
    /**
     * FontTabLayout has ten entries; 2130970301 at the end matches FontTabLayout_textAllCaps = 9.
     */
    public static int[] FontTabLayout = {2130970270, 2130970271, 2130970272, 2130970280, 2130970281, 2130970283,
            2130970287, 2130970288, 2130970289, 2130970301};
    public static int[] FontTextViewWithBold = {2130969297};
    public static int[] MessageCodeInputView = {2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699};
    public static int[] MultiViewAnimator = {2130968642, 2130969394, 2130969700, 2130969818};
    public static int[] MultiViewFlipper = {2130968672, 2130969241};
    /**
     * The twelve NiceImageView IDs are consecutive from 2130969792, so niv_is_circle, 2130969801,
     * sits at 9.
     */
    public static int[] NiceImageView = {2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797,
            2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803};
    /**
     * PartCornerImageView holds nine consecutive IDs from 2130969845, so part_radius, 2130969851,
     * sits at 6.
     */
    public static int[] PartCornerImageView = {2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850,
            2130969851, 2130969852, 2130969853};
    /**
     * PickerView matches PickerViewGroup except for 2130969417, R$attr.isCyclic, inserted at
     * position 3.
     */
    public static int[] PickerView = {2130968664, 2130969050, 2130969092, 2130969417, 2130969428, 2130969622,
            2130969890, 2130969891, 2130969892, 2130970300, 2130970360, 2130970363, 2130970377, 2130970380, 2130970381,
            2130970383, 2130970384, 2130970505};
    /**
     * Adding or removing an entry in either picker array shifts the later indices of that array
     * alone, because each array has its own set of index constants.
     */
    public static int[] PickerViewGroup = {2130968664, 2130969050, 2130969092, 2130969428, 2130969622, 2130969890,
            2130969891, 2130969892, 2130970300, 2130970360, 2130970363, 2130970377, 2130970380, 2130970381, 2130970383,
            2130970384, 2130970505};
    public static int[] PowerImageView = {2130968674};
    public static int[] ReBoundLayout = {2130969945, 2130969946, 2130969958};
    public static int[] RoundedImageView = {2130969961};
    public static int[] TypeChooseView = {2130968583, 2130968584};
    /**
     * VerticalTabLayout holds two runs of consecutive IDs: the indicator_* attributes from
     * 2130969407 to 2130969410 and the tab_* attributes from 2130970291 to 2130970294.
     */
    public static int[] VerticalTabLayout = {2130969407, 2130969408, 2130969409, 2130969410, 2130970291, 2130970292,
            2130970293, 2130970294};
    public static int[] WarpLinearLayout = {2130969337, 2130969373, 2130969418, 2130970511};
    /**
     * rtl_RecyclerTabLayout holds 15 consecutive IDs starting at 2130969965.
     */
    public static int[] rtl_RecyclerTabLayout = {2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970,
            2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979};
    /**
     * themeAttr holds 68 IDs, each equal to the R$attr field that shares its themeAttr_ index
     * name; the first three are the DongBeiChao* colors.
     */
    public static int[] themeAttr = {2130968576, 2130968577, 2130968578, 2130968624, 2130968655, 2130968656, 2130968657,
            2130968659, 2130968660, 2130968736, 2130968738, 2130968739, 2130968741, 2130968745, 2130968746, 2130968747,
            2130968748, 2130968761, 2130969131, 2130969132, 2130969133, 2130969235, 2130969324, 2130969411, 2130969582,
            2130969583, 2130969584, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616,
            2130969780, 2130969781, 2130969804, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969991,
            2130969992, 2130969993, 2130969994, 2130970037, 2130970038, 2130970039, 2130970067, 2130970068, 2130970092,
            2130970223, 2130970225, 2130970390, 2130970391, 2130970392, 2130970393, 2130970395, 2130970427, 2130970437,
            2130970453, 2130970454, 2130970456, 2130970494, 2130970497, 2130970498, 2130970512};

    /**
     * The private constructor blocks instantiation; only the static fields and arrays are read.
     */
    private R$styleable() {
    }
}
