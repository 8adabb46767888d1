/*
 * Holds one raw resource ID, which Resources.openRawResource opens as a stream.
 */
package com.selveno.bdviews;

public final class R$raw {
    public static int refresh_finish = 2131755011;

    private R$raw() {
    }
}
