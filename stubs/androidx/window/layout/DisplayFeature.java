// Stand-in for androidx.window.layout.DisplayFeature: a fold or hinge of the display.
package androidx.window.layout;

public interface DisplayFeature {
}
