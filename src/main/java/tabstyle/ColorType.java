package tabstyle;

/**
 * How a bottom tab's text colour is given: a colour state list resource, a colour resource, a
 * colour value, or a selected and an unselected colour value.
 */
public enum ColorType {
    SELECTOR, RES, VALUE, TEXT
}
