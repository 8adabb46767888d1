/*
 * Holds the ids of two style resources, IntegralTabStyle and IntegralTabStyleSelect.
 */
package com.selveno.bdintegral;

public final class R$style {

    public static int IntegralTabStyleSelect = 2131886425;

    public static int IntegralTabStyle = 2131886424;

    private R$style() {
    }
}
