/*
 * Static integer identifiers through which layouts and Java code refer to five dimension
 * resources.
 */
package com.selveno.fileselector;

public final class R$dimen {
    public static int dp28 = 2131165465;
    public static int dp49 = 2131165517;
    public static int dp55 = 2131165528;
    public static int dp70 = 2131165555;
    public static int dp80 = 2131165565;

    private R$dimen() {}
}
