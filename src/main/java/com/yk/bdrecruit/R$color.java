/*
 * Maps color resource names to integer IDs, which code hands to Resources or ContextCompat to
 * fetch the actual color values at runtime.
 */
package com.yk.bdrecruit;

/**
 * The fields are static but not final, so they are not compile-time constants and cannot be switch
 * case labels.
 */
public final class R$color {
    public static int black = 2131099691;
    public static int messageBg = 2131100640;
    public static int messageContent = 2131100641;
    public static int messageContent1 = 2131100642;
    public static int messageCount = 2131100643;
    public static int messageInit = 2131100644;
    public static int messageItemContent = 2131100645;
    public static int messageMoney = 2131100646;
    public static int messageRoom = 2131100647;
    public static int messageRoomText = 2131100648;
    public static int purple_200 = 2131100737;
    public static int purple_500 = 2131100738;
    public static int purple_700 = 2131100739;
    public static int teal_200 = 2131100771;
    public static int teal_700 = 2131100772;
    public static int white = 2131100815;

    /**
     * A private constructor keeps the holder from being instantiated elsewhere.
     */
    private R$color() {}
}
