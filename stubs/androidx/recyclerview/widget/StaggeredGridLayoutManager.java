// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: RecyclerView's items in
// spanCount lanes, each item going to the shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation;
        this.staggered = true;
    }

    /** Items here never move between lanes by themselves, so there is no gap strategy to keep. */
    public void setGapStrategy(int gapStrategy) {
    }

    /** The lanes are worked out again at every layout. */
    public void invalidateSpanAssignments() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
