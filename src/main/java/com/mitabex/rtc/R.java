package com.mitabex.rtc;

public final class R {

    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int eraser = 2131231091;
        public static int laser = 2131231397;
        public static int move = 2131231626;
        public static int pencil = 2131231698;
        public static int plus = 2131231713;
        public static int select = 2131231789;
        public static int text = 2131231873;
        public static int cursor = 2131231055;
    }
}
