/*
 * Dimension resource ids, held as public static int fields named after sizes. Callers look them up
 * through Resources, for example with getDimensionPixelSize. The class cannot be instantiated.
 */
package com.selveno.bdintegral;

public final class R$dimen {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot serve as
     * switch case labels, and any code in the program can reassign one.
     */
    public static int dp9 = 2131165576;
    public static int dp14 = 2131165391;
    public static int dp15_5 = 2131165404;
    public static int dp18 = 2131165415;
    public static int dp19 = 2131165421;
    public static int dp27 = 2131165462;
    public static int dp29 = 2131165470;
    public static int dp32 = 2131165483;
    public static int dp34 = 2131165491;
    public static int dp35 = 2131165493;
    public static int dp38 = 2131165500;
    public static int dp42 = 2131165509;
    public static int dp43 = 2131165510;
    public static int dp45 = 2131165512;
    /**
     * 32sp
     */
    public static int font_size_32sp = 2131165613;
    /**
     * 36sp
     */
    public static int font_size_36sp = 2131165615;
    /**
     * 44sp
     */
    public static int font_size_44sp = 2131165617;

    /**
     * The number in a name is only a label. The pixel size is read from the resource at runtime,
     * for example by getDimensionPixelSize, and depends on screen density.
     */
    public static int dp100 = 2131165356;
    public static int dp120 = 2131165375;
    public static int dp132 = 2131165385;
    public static int dp150 = 2131165398;
    public static int dp185 = 2131165418;
    public static int dp214 = 2131165437;
    public static int dp265 = 2131165460;
    public static int dp70 = 2131165555;
    public static int dp74 = 2131165558;
    public static int dp80 = 2131165565;
    public static int dp49 = 2131165517;

    public static int dp56 = 2131165531;
    public static int dp63 = 2131165543;
    public static int dp145 = 2131165395;
    public static int dp98 = 2131165584;
    public static int dp60 = 2131165538;
    public static int dp52 = 2131165524;
    public static int dp64 = 2131165544;
    public static int dp90 = 2131165577;

    private R$dimen() {
    }
}
