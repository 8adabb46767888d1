/*
 * Holds integer resource identifiers for two animations as static fields.
 */
package com.selveno.bdcircle;

public final class R$anim {
    public static int actionsheet_dialog_in = 2130771980;
    public static int actionsheet_dialog_out = 2130771981;

    private R$anim() {
    }
}
