/*
 * Names two style resource ids, which are applied by passing them to the platform's themed
 * constructors or appearance setters.
 */
package com.selveno.bdregioncircle;

public final class R$style {
    public static int BottomSheetDialogStyle = 2131886404;
    public static int TabLayoutFontSize14 = 2131886673;

    private R$style() {
    }
}
