/*
 * Integer id for a single color resource, read statically.
 */
package com.selveno.tools;

public final class R$color {
    public static int trans_0 = 2131100792;

    private R$color() {
    }
}
