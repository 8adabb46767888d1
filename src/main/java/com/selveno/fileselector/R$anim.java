/*
 * Static integer identifiers through which code refers to two animation resources.
 */
package com.selveno.fileselector;

public final class R$anim {
    public static int forder_select_close = 2130772009;
    public static int forder_select_spread = 2130772010;

    private R$anim() {}
}
