package com.umeng.message.push;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int upush_notification_content_color = 2131100811;
        public static int upush_notification_title_color = 2131100812;
    }

    public static final class drawable {
        private drawable() {}
        public static int umeng_p_btn_blue = 2131231957;
        public static int umeng_p_fb_close = 2131231958;
        public static int umeng_p_fb_mark = 2131231959;
        public static int umeng_p_fi_close = 2131231960;
        public static int umeng_p_fi_mark = 2131231961;
        public static int umeng_p_interstitial_mark = 2131231962;
        public static int umeng_p_sound_off = 2131231963;
        public static int umeng_p_sound_on = 2131231964;
    }

    public static final class id_2 {
        private id_2() {}
        public static int um_interstitial_bottom = 2131298981;
        public static int um_interstitial_btn_detail = 2131298982;
        public static int um_interstitial_content = 2131298983;
        public static int um_interstitial_frame = 2131298984;
        public static int um_interstitial_iv_close = 2131298985;
        public static int um_interstitial_iv_logo = 2131298986;
        public static int um_interstitial_mark = 2131298987;
        public static int um_interstitial_tv_content = 2131298988;
        public static int um_interstitial_tv_title = 2131298989;
        public static int umeng_fi_close = 2131298990;
        public static int umeng_fi_img = 2131298991;
        public static int umeng_fi_mark = 2131298992;
        public static int upush_notification_app_name = 2131299002;
        public static int upush_notification_banner = 2131299003;
        public static int upush_notification_content = 2131299004;
        public static int upush_notification_content_layout = 2131299005;
        public static int upush_notification_date = 2131299006;
        public static int upush_notification_large_iv = 2131299007;
        public static int upush_notification_shade_iv = 2131299008;
        public static int upush_notification_small_icon = 2131299009;
        public static int upush_notification_title = 2131299010;
        public static int upush_notification_top_layout = 2131299011;
    }

    public static final class layout {
        private layout() {}
        public static int umeng_p_fi_layout = 2131493814;
        public static int umeng_p_interstitial_btm_layout = 2131493815;
        public static int umeng_p_interstitial_layout = 2131493816;
        public static int upush_notification_banner_layout = 2131493817;
        public static int upush_notification_shade_layout = 2131493818;
    }

    public static final class string {
        private string() {}
        public static int umeng_p_btn_detail = 2131820889;
    }
}
