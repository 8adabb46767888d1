// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: RecyclerView's items one after
// the other, down (VERTICAL) or across (HORIZONTAL).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
    }

    /** Brings the item at position to the start of the list, then offset pixels further in. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
            recyclerView.scrollBy(-offset, -offset);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Items always go from the start: only false is taken. */
    public void setReverseLayout(boolean reverseLayout) {
    }
}
