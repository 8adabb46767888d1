/*
 * Holds one string resource ID, read through Context.getString or Resources.getText.
 */
package com.selveno.bdviews;

public final class R$string {
    public static int xw_ptr_pull_to_refresh = 2131820893;

    private R$string() {
    }
}
