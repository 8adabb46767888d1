/*
 * Static integer identifier for a single style resource, held in a mutable static field.
 */
package com.selveno.fileselector;

public final class R$style {
    public static int folder_select_anim_style = 2131887703;

    private R$style() {}
}
