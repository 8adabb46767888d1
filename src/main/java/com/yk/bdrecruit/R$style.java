/*
 * Holds style resource IDs for places where Android expects a theme or style ID.
 */
package com.yk.bdrecruit;

public final class R$style {
    public static int MyDialog = 2131886464;
    public static int Theme_Recruit = 2131887022;

    private R$style() {}
}
