/*
 * Holds the integer ID of the single string resource, resolved with getString.
 */
package com.yk.bdrecruit;

public final class R$string {
    public static int app_name = 2131820575;

    private R$string() {}
}
