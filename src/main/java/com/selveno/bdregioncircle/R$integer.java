/*
 * Names integer resources by id; the stored int is only an identifier, and the configured number
 * comes from the platform's Resources.
 */
package com.selveno.bdregioncircle;

public final class R$integer {
    public static int activeMessageSize = 2131361794;
    public static int circleTabListItemMargin = 2131361803;
    public static int doubleRefreshDivider = 2131361811;
    public static int nearByItemMargin = 2131361886;

    private R$integer() {
    }
}
