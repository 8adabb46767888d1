/*
 * Pairs an attribute array with index constants into it: index 0 holds the same ID as
 * TextEditView_input_hint, and index 1 the same ID as TextEditView_title_text.
 */
package com.selveno.bdshop;

public final class R$styleable {
    public static int TextEditView_TextEditView_input_hint = 0;
    public static int TextEditView_TextEditView_title_text = 1;
    public static int[] TextEditView = {2130968581, 2130968582};

    private R$styleable() {
    }
}
