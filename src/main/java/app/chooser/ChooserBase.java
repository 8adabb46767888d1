/*
 * Empty abstract base type with no members.
 */
package app.chooser;

public abstract class ChooserBase {
}
