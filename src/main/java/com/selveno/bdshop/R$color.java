package com.selveno.bdshop;

/**
 * Color resource IDs. The activities shown take theirs from com.selveno.bdviews.R$color instead.
 */
public final class R$color {
    public static int goods_tab_text = 2131099799;
    public static int live_ground = 2131099848;

    private R$color() {
    }
}
