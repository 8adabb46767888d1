/*
 * Integer ids for the dialog enter and exit animations.
 */
package com.selveno.tools;

public final class R$anim {
    public static int dialog_in = 2130772005;
    public static int dialog_out = 2130772006;

    private R$anim() {
    }
}
