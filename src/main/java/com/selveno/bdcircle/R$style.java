/*
 * Holds integer identifiers for six style resources as static, non-final fields with distinct,
 * increasing values.
 */
package com.selveno.bdcircle;

public final class R$style {
    public static int ActionSheetDialogAnimation = 2131886083;
    public static int ActionSheetDialogStyle = 2131886084;
    public static int BottomShowAnimation = 2131886405;
    public static int CircleTabTextAppearance = 2131886411;
    public static int asdk_ProgressBar_Mini = 2131887694;
    public static int commentReplyAnimDialog = 2131887699;

    private R$style() {
    }
}
