/*
 * Static integer identifiers through which code refers to three color resources.
 */
package com.selveno.fileselector;

public final class R$color {
    public static int gray_5 = 2131099810;
    public static int preview_text_color = 2131100723;
    public static int theme_blue = 2131100781;

    private R$color() {}
}
