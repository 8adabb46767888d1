/*
 * Declares integer IDs for two attributes, whose names both start with TextEditView.
 */
package com.selveno.bdshop;

public final class R$attr {
    public static int TextEditView_input_hint = 2130968581;
    public static int TextEditView_title_text = 2130968582;

    private R$attr() {
    }
}
