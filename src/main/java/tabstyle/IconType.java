package tabstyle;

/**
 * Where a bottom tab's icon comes from: a theme attribute, a drawable resource, or two network
 * pictures with local fallbacks.
 */
public enum IconType {
    ATTR, RES, NET
}
