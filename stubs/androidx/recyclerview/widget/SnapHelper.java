// Stand-in for androidx.recyclerview.widget.SnapHelper: once a list's scroll settles, moves it by
// the distance the subclass gives for the item it picks (findSnapView).
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Snaps only when the scroll state turns idle and never calls findTargetSnapPosition, unlike the
 * library class, which also snaps on flings and right after attaching.
 */
public abstract class SnapHelper extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private boolean snapping;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || snapping) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager == null ? null : findSnapView(layoutManager);
        if (view != null) {
            int[] distance = calculateDistanceToFinalSnap(layoutManager, view);
            if (distance[0] != 0 || distance[1] != 0) {
                snapping = true;
                recyclerView.smoothScrollBy(distance[0], distance[1]);
                snapping = false;
            }
        }
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);
}
