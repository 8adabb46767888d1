// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator: the stand-in list does not animate.
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
