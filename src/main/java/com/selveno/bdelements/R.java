package com.selveno.bdelements;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int anim_in = 0x7f01000e;

        public static int anim_out = 0x7f010010;
    }

    public static final class attr {
        private attr() {}

        public static int font12 = 0x7f0402c9;

        public static int font13 = 0x7f0402ca;

        public static int font14 = 0x7f0402cb;

        public static int font15 = 0x7f0402cc;

        public static int font16 = 0x7f0402cd;

        public static int font17 = 0x7f0402ce;

        public static int font18 = 0x7f0402cf;

        public static int font19 = 0x7f0402d0;
    }

    public static final class color {
        private color() {}

        public static int articleText = 0x7f060021;

        public static int fa_tab_name_color = 0x7f06008e;

        public static int fun_service_btn = 0x7f060093;

        public static int fun_service_tab_text = 0x7f060094;

        public static int gongneng = 0x7f060096;

        public static int hotVoiceItem = 0x7f0600c4;

        public static int line = 0x7f0600c5;

        public static int voice_cancel_btn_text = 0x7f06048d;
    }

    public static final class dimen {
        private dimen() {}

        public static int dp100 = 0x7f0700ac;

        public static int dp11 = 0x7f0700b5;

        public static int dp110 = 0x7f0700b6;

        public static int dp112_5 = 0x7f0700b8;

        public static int dp115 = 0x7f0700bb;

        public static int dp11_5 = 0x7f0700bd;

        public static int dp120 = 0x7f0700bf;

        public static int dp13 = 0x7f0700c6;

        public static int dp14 = 0x7f0700cf;

        public static int dp143 = 0x7f0700d2;

        public static int dp145 = 0x7f0700d3;

        public static int dp160 = 0x7f0700df;

        public static int dp165 = 0x7f0700e1;

        public static int dp17 = 0x7f0700e4;

        public static int dp18 = 0x7f0700e7;

        public static int dp180 = 0x7f0700e8;

        public static int dp200 = 0x7f0700f6;

        public static int dp21 = 0x7f0700f9;

        public static int dp22 = 0x7f0700ff;

        public static int dp267 = 0x7f070115;

        public static int dp27 = 0x7f070116;

        public static int dp28 = 0x7f070119;

        public static int dp29 = 0x7f07011e;

        public static int dp2_5 = 0x7f070120;

        public static int dp31 = 0x7f07012a;

        public static int dp32 = 0x7f07012b;

        public static int dp325 = 0x7f07012c;

        public static int dp45 = 0x7f070148;

        public static int dp53 = 0x7f070155;

        public static int dp57 = 0x7f07015d;

        public static int dp5_5 = 0x7f070160;

        public static int dp60 = 0x7f070162;

        public static int dp62 = 0x7f070166;

        public static int dp64 = 0x7f070168;

        public static int dp65 = 0x7f07016a;

        public static int dp6_5 = 0x7f070170;

        public static int dp70 = 0x7f070173;

        public static int dp72 = 0x7f070175;

        public static int dp75 = 0x7f070177;

        public static int dp76 = 0x7f070178;

        public static int dp7_5 = 0x7f07017b;

        public static int dp80 = 0x7f07017d;

        public static int dp83 = 0x7f070181;

        public static int dp86 = 0x7f070184;

        public static int dp9 = 0x7f070188;

        public static int dp90 = 0x7f070189;

        public static int font_size_26sp = 0x7f0701a8;
    }

    public static final class drawable {
        private drawable() {}

        public static int banner_bottom_bg = 0x7f08009d;

        public static int banner_grident_bg = 0x7f08009e;

        public static int banner_volume_selector = 0x7f08009f;

        public static int bg_gray = 0x7f0800bb;

        public static int btn_bg_theme = 0x7f0800f0;

        public static int btn_theme_border = 0x7f0800fb;

        public static int button_text_color = 0x7f0800fd;

        public static int card_banner_bottom_shadow_bg = 0x7f080103;

        public static int channel_tag_bg_white = 0x7f08011b;

        public static int circle_tab_r50 = 0x7f080127;

        public static int digital_item_h_bg = 0x7f080164;

        public static int double_button_border = 0x7f08016b;

        public static int element_anchor_bg = 0x7f08016c;

        public static int element_anchor_bg_cover = 0x7f08016d;

        public static int element_anchor_dialog_bg = 0x7f08016e;

        public static int element_reveal_bg = 0x7f08016f;

        public static int element_reveal_blue_btn = 0x7f080170;

        public static int element_reveal_red_btn = 0x7f080171;

        public static int element_right_arrow = 0x7f080172;

        public static int fiction_hot_voice_bg = 0x7f08017a;

        public static int fiction_search_bg = 0x7f08017b;

        public static int fiction_search_gongneng_bg = 0x7f08017c;

        public static int fiction_search_text_background = 0x7f08017d;

        public static int fiction_search_text_bg = 0x7f08017e;

        public static int fun_service_btn = 0x7f080189;

        public static int fun_service_tab1_btn = 0x7f08018a;

        public static int fun_service_tab_btn = 0x7f08018b;

        public static int fun_service_tab_selector = 0x7f08018c;

        public static int gray_f6_r4 = 0x7f0801a6;

        public static int hot_voice_read_bg = 0x7f0801b4;

        public static int hot_voice_read_text_bg = 0x7f0801b5;

        public static int ic_action_close_dark = 0x7f0801b7;

        public static int ic_action_close_gray = 0x7f0801b8;

        public static int ic_baseline_delete_24 = 0x7f0801c1;

        public static int ic_baseline_get_app_24 = 0x7f0801c2;

        public static int ic_baseline_mic_none_24 = 0x7f0801c3;

        public static int ic_md_cancel = 0x7f0801dd;

        public static int ic_md_keyboard_arrow_right = 0x7f0801e1;

        public static int livelihood_art_type_bg = 0x7f0802bd;

        public static int livelihood_art_type_blue_bg = 0x7f0802be;

        public static int more_item_shadow_bg = 0x7f080389;

        public static int my_channel_item_bg = 0x7f0803b1;

        public static int point_bg_disable = 0x7f0803e3;

        public static int point_bg_enable = 0x7f0803e4;

        public static int rounded_video_background = 0x7f080418;

        public static int search_element2_bg = 0x7f080425;

        public static int search_element2_btn = 0x7f080426;

        public static int search_element_bg = 0x7f080427;

        public static int search_his_bg = 0x7f080428;

        public static int search_top_background = 0x7f080429;

        public static int selector_banner_point = 0x7f08042e;

        public static int selector_banner_point2 = 0x7f08042f;

        public static int selector_point = 0x7f080434;

        public static int shape_banner_point_bg_disable = 0x7f080438;

        public static int shape_banner_point_bg_enable = 0x7f080439;

        public static int talking_others_bg = 0x7f08047e;

        public static int talking_self_bg = 0x7f08047f;

        public static int video_bg_shadow = 0x7f0804f5;

        public static int vioce_dialog = 0x7f0804f9;

        public static int voice_btn_bg = 0x7f0804fa;

        public static int voice_cancel_btn_bg = 0x7f0804fb;

        public static int white_top_r20 = 0x7f080517;
    }

    public static final class id {
        private id() {}

        public static int address = 0x7f090086;

        public static int approve = 0x7f0900b8;

        public static int arrow = 0x7f0900c3;

        public static int artlist = 0x7f0900d9;

        public static int audio_close_btn = 0x7f0900e4;

        public static int audio_next_btn = 0x7f0900f0;

        public static int audio_play_btn = 0x7f0900f3;

        public static int audio_player_container = 0x7f0900f5;

        public static int audio_player_cover = 0x7f0900f6;

        public static int audio_player_title = 0x7f0900f7;

        public static int auto_scroll_view = 0x7f090104;

        public static int back = 0x7f090109;

        public static int back_btn = 0x7f09010a;

        public static int banner_container = 0x7f090110;

        public static int banner_root_view = 0x7f090111;

        public static int banner_title = 0x7f090112;

        public static int banner_title_background = 0x7f090113;

        public static int banner_title_container = 0x7f090114;

        public static int banner_view_pager = 0x7f090116;

        public static int bottom_container = 0x7f090150;

        public static int bottom_shadow = 0x7f090156;

        public static int button_list = 0x7f09018d;

        public static int button_title = 0x7f090190;

        public static int bvp_layout_indicator = 0x7f090192;

        public static int bvp_main = 0x7f090193;

        public static int caption = 0x7f0901a3;

        public static int caption_view = 0x7f0901a4;

        public static int children = 0x7f090218;

        public static int city = 0x7f090226;

        public static int clear_history = 0x7f090232;

        public static int close = 0x7f09023c;

        public static int close_btn = 0x7f09023e;

        public static int container = 0x7f090284;

        public static int container1 = 0x7f090285;

        public static int container2 = 0x7f090286;

        public static int content = 0x7f090287;

        public static int content_title = 0x7f090295;

        public static int convert_text = 0x7f09029e;

        public static int cover = 0x7f0902a9;

        public static int date = 0x7f0902d0;

        public static int describe = 0x7f0902eb;

        public static int describe1 = 0x7f0902ec;

        public static int describe2 = 0x7f0902ed;

        public static int detail_back = 0x7f0902f4;

        public static int dialog_buttons = 0x7f0902f9;

        public static int dialog_text = 0x7f0902fb;

        public static int digital_hlist = 0x7f0902fd;

        public static int double_button_icon = 0x7f090319;

        public static int double_button_pic = 0x7f09031a;

        public static int double_button_title = 0x7f09031b;

        public static int edit_btn = 0x7f090338;

        public static int error_msg = 0x7f090358;

        public static int fa_home = 0x7f09036d;

        public static int fa_pager = 0x7f09036e;

        public static int fa_tab = 0x7f09036f;

        public static int fa_tab_line = 0x7f090370;

        public static int fa_tab_name = 0x7f090371;

        public static int fa_top_back = 0x7f090372;

        public static int fiction_anchor = 0x7f090385;

        public static int fiction_person = 0x7f090386;

        public static int font_slide_bar = 0x7f0903b2;

        public static int fp_home = 0x7f0903b8;

        public static int fp_person_top = 0x7f0903b9;

        public static int fp_top_back = 0x7f0903ba;

        public static int fragment_container = 0x7f0903bb;

        public static int frame = 0x7f0903bf;

        public static int fun_list_refresh = 0x7f0903ce;

        public static int fun_pager = 0x7f0903cf;

        public static int fun_photo = 0x7f0903d0;

        public static int fun_photo_list = 0x7f0903d1;

        public static int fun_tab = 0x7f0903d2;

        public static int fun_video = 0x7f0903d3;

        public static int fun_video_list = 0x7f0903d4;

        public static int gallery_content = 0x7f0903d7;

        public static int gallery_content1 = 0x7f0903d8;

        public static int gong_neng = 0x7f0903e7;

        public static int half_line_menu_element_title = 0x7f0903fb;

        public static int headpic1 = 0x7f090409;

        public static int headpic2 = 0x7f09040a;

        public static int headpic3 = 0x7f09040b;

        public static int history_search = 0x7f090416;

        public static int hot_bg = 0x7f09041e;

        public static int hot_icon = 0x7f09042d;

        public static int hot_index = 0x7f09042e;

        public static int hot_search = 0x7f090437;

        public static int hot_search_text = 0x7f090438;

        public static int hot_text_list = 0x7f090439;

        public static int hot_title = 0x7f09043a;

        public static int hot_voice_read = 0x7f09043b;

        public static int hot_voice_read_back = 0x7f09043c;

        public static int hot_voice_read_content = 0x7f09043d;

        public static int hot_voice_read_text_bg = 0x7f09043e;

        public static int hot_voice_read_title = 0x7f09043f;

        public static int hot_voice_text = 0x7f090440;

        public static int icon = 0x7f090442;

        public static int icon1 = 0x7f090443;

        public static int icon2 = 0x7f090444;

        public static int icon_list = 0x7f090447;

        public static int icon_menu_card_back = 0x7f090448;

        public static int icon_menu_card_container = 0x7f090449;

        public static int icon_menu_card_list = 0x7f09044a;

        public static int icon_menu_card_title = 0x7f09044b;

        public static int icon_pager = 0x7f09044c;

        public static int image = 0x7f090451;

        public static int image_detail = 0x7f090459;

        public static int line = 0x7f0904ec;

        public static int link_square = 0x7f0904f7;

        public static int link_square_cover = 0x7f0904f8;

        public static int link_square_source = 0x7f0904f9;

        public static int link_square_title = 0x7f0904fa;

        public static int list = 0x7f0904fb;

        public static int livelihood_list = 0x7f09052c;

        public static int livelihood_refresh = 0x7f09052d;

        public static int ll_banner_point = 0x7f090533;

        public static int loading = 0x7f09055f;

        public static int mLlRoot = 0x7f090587;

        public static int mSuperViewPager = 0x7f090588;

        public static int mViewPager = 0x7f090589;

        public static int mine = 0x7f0905fe;

        public static int more_channel = 0x7f090614;

        public static int more_channel_grid = 0x7f090615;

        public static int my_channel = 0x7f090642;

        public static int my_channel_grid = 0x7f090643;

        public static int nen_art_author = 0x7f090667;

        public static int nen_art_cover = 0x7f090668;

        public static int nen_art_date = 0x7f090669;

        public static int nen_art_describe = 0x7f09066a;

        public static int nen_art_status = 0x7f09066b;

        public static int nen_art_title = 0x7f09066c;

        public static int nen_art_type = 0x7f09066d;

        public static int net_err = 0x7f09066f;

        public static int net_err_view = 0x7f090670;

        public static int no_info = 0x7f090697;

        public static int not_allow_view = 0x7f0906ab;

        public static int num = 0x7f0906b8;

        public static int out = 0x7f0906dc;

        public static int page_container = 0x7f0906ea;

        public static int page_out = 0x7f0906ec;

        public static int page_title = 0x7f0906ee;

        public static int pic = 0x7f090714;

        public static int pic_bottom_left = 0x7f09071a;

        public static int pic_bottom_right = 0x7f09071b;

        public static int pic_left = 0x7f09071f;

        public static int pic_right = 0x7f090720;

        public static int pic_scroll_list = 0x7f090721;

        public static int pic_top_left = 0x7f090722;

        public static int pic_top_right = 0x7f090723;

        public static int play_btn = 0x7f09072e;

        public static int player = 0x7f090738;

        public static int player_float_view = 0x7f09073a;

        public static int pre_point = 0x7f090761;

        public static int program_display_cover = 0x7f09078c;

        public static int program_display_icon = 0x7f09078d;

        public static int program_display_intro = 0x7f09078e;

        public static int program_display_name = 0x7f09078f;

        public static int program_display_title = 0x7f090790;

        public static int re_play = 0x7f0907cc;

        public static int re_search = 0x7f0907cd;

        public static int re_voice = 0x7f0907ce;

        public static int read_num = 0x7f0907d2;

        public static int refresh = 0x7f0907e9;

        public static int reveal = 0x7f090822;

        public static int reveal_material_num = 0x7f090823;

        public static int reveal_media_container = 0x7f090824;

        public static int reveal_media_icon = 0x7f090825;

        public static int reveal_media_name = 0x7f090826;

        public static int reveal_media_title = 0x7f090827;

        public static int reveal_medias = 0x7f090828;

        public static int scroll_pic = 0x7f0908a7;

        public static int scroll_view = 0x7f0908a8;

        public static int search = 0x7f0908ab;

        public static int search_box = 0x7f0908ae;

        public static int search_btn = 0x7f0908af;

        public static int search_btn_text = 0x7f0908b0;

        public static int search_clear = 0x7f0908b2;

        public static int search_keyword = 0x7f0908b9;

        public static int search_keyword_pic = 0x7f0908ba;

        public static int search_list = 0x7f0908bb;

        public static int search_list_lv = 0x7f0908bc;

        public static int search_text = 0x7f0908c1;

        public static int search_text_current = 0x7f0908c2;

        public static int search_text_lay = 0x7f0908c3;

        public static int search_voice_btn = 0x7f0908c5;

        public static int share_btn = 0x7f0908f9;

        public static int size_set_container = 0x7f090924;

        public static int source = 0x7f090938;

        public static int spread = 0x7f09094e;

        public static int subtitle = 0x7f090987;

        public static int synth_home = 0x7f09098f;

        public static int synth_pager = 0x7f090990;

        public static int synth_person_top = 0x7f090991;

        public static int synth_tab = 0x7f090992;

        public static int synth_top_back = 0x7f090993;

        public static int tag = 0x7f09099d;

        public static int take_photo = 0x7f0909ad;

        public static int temp = 0x7f0909b1;

        public static int text = 0x7f0909b3;

        public static int text1 = 0x7f0909b4;

        public static int text2 = 0x7f0909b5;

        public static int text3 = 0x7f0909b6;

        public static int text_list = 0x7f0909c5;

        public static int text_title = 0x7f0909cc;

        public static int tip_text = 0x7f0909e5;

        public static int title = 0x7f0909e6;

        public static int title1 = 0x7f0909e7;

        public static int title2 = 0x7f0909e8;

        public static int title_container = 0x7f0909f1;

        public static int top_person = 0x7f090a0d;

        public static int tv_banner_content = 0x7f090a35;

        public static int video_container = 0x7f090aef;

        public static int video_cover = 0x7f090af1;

        public static int video_frame = 0x7f090af2;

        public static int video_sign = 0x7f090afb;

        public static int view_pager = 0x7f090b10;

        public static int voice_btn = 0x7f090b20;

        public static int voice_btn_bg = 0x7f090b21;

        public static int voice_cancel_btn = 0x7f090b22;

        public static int volume = 0x7f090b27;

        public static int vp_banner = 0x7f090b28;

        public static int weather = 0x7f090b2b;

        public static int web = 0x7f090b2e;

        public static int words = 0x7f090b3c;
    }

    public static final class integer {
        private integer() {}

        public static int commonHorizontal = 0x7f0a000c;

        public static int iconViewLineHeight = 0x7f0a0017;

        public static int iconViewLineHeightNoText = 0x7f0a0018;

        public static int searchHistoryText = 0x7f0a0068;
    }

    public static final class layout {
        private layout() {}

        public static int activity_channel_edit = 0x7f0c0034;

        public static int activity_fiction_anchor = 0x7f0c0050;

        public static int activity_fiction_play = 0x7f0c0051;

        public static int activity_fiction_search = 0x7f0c0053;

        public static int activity_font_setting = 0x7f0c0056;

        public static int activity_fun_service_detail = 0x7f0c0059;

        public static int activity_hot_voice_read = 0x7f0c005b;

        public static int activity_image_view = 0x7f0c005e;

        public static int activity_link = 0x7f0c0068;

        public static int activity_link_full = 0x7f0c0069;

        public static int activity_livelihood = 0x7f0c0076;

        public static int activity_my_face_changing_task = 0x7f0c0089;

        public static int activity_new_link_full = 0x7f0c008f;

        public static int activity_page = 0x7f0c0096;

        public static int activity_search = 0x7f0c00a8;

        public static int activity_synthesis_service = 0x7f0c00b1;

        public static int activity_video_view = 0x7f0c00be;

        public static int banner_view_pager = 0x7f0c00e2;

        public static int caption_item = 0x7f0c00f9;

        public static int divider_line_no_margin = 0x7f0c017a;

        public static int double_button_item = 0x7f0c017b;

        public static int double_pic_button_item = 0x7f0c017d;

        public static int element_banner = 0x7f0c0182;

        public static int element_card_scroll_item = 0x7f0c0183;

        public static int element_half_line_menu = 0x7f0c018c;

        public static int element_icon_menu = 0x7f0c018f;

        public static int element_icon_menu_item = 0x7f0c0190;

        public static int element_icon_menu_pager = 0x7f0c0191;

        public static int element_icon_scroll_item = 0x7f0c0192;

        public static int element_line_menu = 0x7f0c0196;

        public static int element_line_pic = 0x7f0c0197;

        public static int element_link_square = 0x7f0c0198;

        public static int element_program_display = 0x7f0c019e;

        public static int element_reveal = 0x7f0c019f;

        public static int element_search = 0x7f0c01a1;

        public static int element_search2 = 0x7f0c01a2;

        public static int element_subject_menu = 0x7f0c01a7;

        public static int element_view_audio_player = 0x7f0c01ac;

        public static int element_weather = 0x7f0c01ad;

        public static int fa_tab = 0x7f0c01af;

        public static int fiction_play_control = 0x7f0c01b2;

        public static int fiction_search_text_item = 0x7f0c01b3;

        public static int fragment_fiction_search = 0x7f0c01e0;

        public static int fragment_fun_photo = 0x7f0c01e4;

        public static int fragment_fun_service = 0x7f0c01e5;

        public static int fragment_fun_video = 0x7f0c01e6;

        public static int fragment_hot_voice = 0x7f0c01e8;

        public static int fragment_link = 0x7f0c01ec;

        public static int fragment_livelihood = 0x7f0c01f3;

        public static int fragment_seaarch_list = 0x7f0c020c;

        public static int fragment_search_words = 0x7f0c0210;

        public static int fragment_search_words2 = 0x7f0c0211;

        public static int fun_photo_item = 0x7f0c021d;

        public static int fun_service_tab = 0x7f0c021e;

        public static int fun_video_item = 0x7f0c021f;

        public static int hot_item = 0x7f0c0224;

        public static int hot_voice_item = 0x7f0c0226;

        public static int item_banner_video = 0x7f0c0237;

        public static int item_card_banner = 0x7f0c023d;

        public static int item_card_banner_video = 0x7f0c023f;

        public static int item_city = 0x7f0c0249;

        public static int item_digital_horizontal = 0x7f0c0251;

        public static int item_digital_top_hlist = 0x7f0c0253;

        public static int item_gallery_text = 0x7f0c0259;

        public static int link_square_item = 0x7f0c02b8;

        public static int livelihood_art_item = 0x7f0c02c7;

        public static int more_channel_item = 0x7f0c0301;

        public static int my_channel_item = 0x7f0c0323;

        public static int pic_group_1_1 = 0x7f0c0347;

        public static int pic_group_1_2 = 0x7f0c0348;

        public static int pic_group_2_1 = 0x7f0c0349;

        public static int pic_group_2_2 = 0x7f0c034a;

        public static int pic_scroll_item = 0x7f0c034b;

        public static int pop_search = 0x7f0c0357;

        public static int reveal_medias_item = 0x7f0c037d;

        public static int search_item = 0x7f0c0382;

        public static int search_keyword_item = 0x7f0c0383;

        public static int search_list_item = 0x7f0c0384;

        public static int super_viewpager_layout = 0x7f0c03a7;

        public static int text_list_item = 0x7f0c03ab;

        public static int text_list_scroll_item = 0x7f0c03ac;

        public static int view_banner_card = 0x7f0c03ce;

        public static int view_banner_card_video = 0x7f0c03cf;

        public static int view_banner_video = 0x7f0c03d1;

        public static int view_card_scroll = 0x7f0c03d9;

        public static int view_digital_video = 0x7f0c03f4;

        public static int view_double_line_button = 0x7f0c03f5;

        public static int view_double_pic_button = 0x7f0c03f6;

        public static int view_fiction_anchor = 0x7f0c03f9;

        public static int view_gallery_text = 0x7f0c03fe;

        public static int view_hlist_digital = 0x7f0c0401;

        public static int view_icon_menu_card = 0x7f0c0405;

        public static int view_multi_line_text = 0x7f0c042d;

        public static int view_pic_scroll = 0x7f0c0435;

        public static int view_player_float = 0x7f0c0436;

        public static int view_scroll_icon = 0x7f0c0459;

        public static int view_text_list = 0x7f0c0465;

        public static int view_video_float = 0x7f0c046e;

        public static int vioce_dialog = 0x7f0c0474;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int banner_tag_review = 0x7f0e0041;

        public static int banner_volume_off = 0x7f0e0042;

        public static int banner_volume_on = 0x7f0e0043;

        public static int delete = 0x7f0e00cf;

        public static int downsave = 0x7f0e00ee;

        public static int element_anchor_bg = 0x7f0e00f0;

        public static int element_anchor_bg_cover = 0x7f0e00f1;

        public static int element_anchor_dialog_bg = 0x7f0e00f2;

        public static int element_anchor_person = 0x7f0e00f3;

        public static int element_anchor_text1 = 0x7f0e00f4;

        public static int element_anchor_text2 = 0x7f0e00f5;

        public static int element_anchor_text3 = 0x7f0e00f6;

        public static int element_anchor_text_bg = 0x7f0e00f7;

        public static int fa_home = 0x7f0e00fb;

        public static int fiction_search_background = 0x7f0e00ff;

        public static int fiction_video_cover = 0x7f0e0100;

        public static int home_back = 0x7f0e0117;

        public static int hot_1 = 0x7f0e0118;

        public static int hot_10 = 0x7f0e0119;

        public static int hot_2 = 0x7f0e011a;

        public static int hot_3 = 0x7f0e011b;

        public static int hot_4 = 0x7f0e011c;

        public static int hot_5 = 0x7f0e011d;

        public static int hot_6 = 0x7f0e011e;

        public static int hot_7 = 0x7f0e011f;

        public static int hot_8 = 0x7f0e0120;

        public static int hot_9 = 0x7f0e0121;

        public static int hot_title = 0x7f0e0128;

        public static int hot_voice_bg = 0x7f0e0129;

        public static int hot_voice_read_back = 0x7f0e012a;

        public static int hot_voice_read_bg = 0x7f0e012b;

        public static int hot_voice_tb = 0x7f0e012c;

        public static int nav_back_white = 0x7f0e01c0;

        public static int nav_btn_edit_close = 0x7f0e01c7;

        public static int nav_btn_share_white = 0x7f0e01c9;

        public static int nav_icon_search_gray = 0x7f0e01cb;

        public static int nav_search_icon = 0x7f0e01cd;

        public static int nen_cover_default = 0x7f0e01ce;

        public static int not_logged_in_icon = 0x7f0e01db;

        public static int player_btn_digital = 0x7f0e01ea;

        public static int program_display_arrow = 0x7f0e020e;

        public static int re_play = 0x7f0e0228;

        public static int re_voice = 0x7f0e0229;

        public static int search_element2_icon = 0x7f0e026e;

        public static int search_element_icon = 0x7f0e026f;

        public static int search_his_clear = 0x7f0e0271;

        public static int search_voice_icon = 0x7f0e0273;

        public static int search_voice_log = 0x7f0e0274;

        public static int synthesis_bg = 0x7f0e02ad;

        public static int text_list_spot = 0x7f0e02c4;

        public static int text_list_spot_black = 0x7f0e02c5;

        public static int top_pic = 0x7f0e02cc;

        public static int vioce_dialog_personnel = 0x7f0e0377;

        public static int voice = 0x7f0e0378;

        public static int voice_btn_mac = 0x7f0e0379;

        public static int voice_play = 0x7f0e037a;
    }

    public static final class raw {
        private raw() {}

        public static int hot_voice_person = 0x7f100002;
    }

    public static final class string {
        private string() {}

        public static int search = 0x7f110121;
    }

    public static final class style {
        private style() {}

        public static int CustomTabLayout = 0x7f12014e;

        public static int Default_TextSize_Big = 0x7f12014f;

        public static int Default_TextSize_Middle = 0x7f120150;

        public static int Default_TextSize_Small = 0x7f120151;

        public static int Default_TextSize_Super = 0x7f120152;

        public static int FullScreenTheme = 0x7f120157;

        public static int MyTransparent = 0x7f120183;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] fontAttr = {
                0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
                0x7f0402ce, 0x7f0402cf, 0x7f0402d0
        };

        public static int fontAttr_font12 = 0;

        public static int fontAttr_font13 = 1;

        public static int fontAttr_font14 = 2;

        public static int fontAttr_font15 = 3;

        public static int fontAttr_font16 = 4;

        public static int fontAttr_font17 = 5;

        public static int fontAttr_font18 = 6;

        public static int fontAttr_font19 = 7;
    }
}
