// Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling ViewGroup that adds one
// item view per adapter position, binds it, and places the views in its layout manager's order
// (linear, grid or staggered). Every notify* call binds the items again, and so does a layout that
// finds the adapter's count changed without one. Across its scroll axis it wraps its items where its
// parent leaves that size open (a horizontal list in a scroll view).
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State(this);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindItems();
        }
    };
    private boolean binding;
    private Rect[] frames = new Rect[0];
    private int contentExtent;
    /** The items' extent across the scroll axis, from the last arrange. */
    private int acrossExtent;
    private float lastTouch;
    private boolean dragging;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    // An adapter with more items than WINDOW (an endless one) has only WINDOW of them bound, from
    // firstPosition (set by scrollToPosition) on.
    private static final int WINDOW = 200;
    private int firstPosition;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(observer);
        }
        if (this.adapter != null) {
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
        }
        bindItems();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public void removeItemDecorationAt(int index) {
        decorations.remove(index);
        requestLayout();
    }

    /**
     * Ignored here. RecyclerView uses it to let adapter changes skip a full relayout, while this
     * list rebinds and lays out again on every notify either way.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public int getChildAdapterPosition(View child) {
        int index = indexOfChild(child);
        return index < 0 ? NO_POSITION : holders.get(index).position;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void bindItems() {
        // A notify* from inside a bind is answered once the running bind is over.
        if (binding) {
            post(this::bindItems);
            return;
        }
        binding = true;
        try {
            // Every position up to WINDOW gets a created and bound view at once, on screen or not,
            // whereas RecyclerView creates and binds only the views its layout manager needs to
            // fill the visible area.
            int count = adapter == null ? 0 : adapter.getItemCount();
            int first = count > WINDOW ? Math.min(firstPosition, count - WINDOW) : 0;
            int end = count > WINDOW ? first + WINDOW : count;
            List<ViewHolder> bound = new ArrayList<>();
            for (int position = first; position < end; position++) {
                int type = adapter.getItemViewType(position);
                // A holder of the same view type at the same position is bound again, not rebuilt.
                int index = position - first;
                ViewHolder holder = index < holders.size() && holders.get(index).viewType == type
                        ? holders.get(index)
                        : ((Adapter) adapter).onCreateViewHolder(this, type);
                holder.viewType = type;
                holder.position = position;
                ((Adapter) adapter).onBindViewHolder(holder, position);
                bound.add(holder);
            }
            for (ViewHolder old : holders) {
                if (!bound.contains(old)) {
                    old.position = NO_POSITION;
                    ((Adapter) adapter).onViewRecycled(old);
                }
            }
            holders.clear();
            holders.addAll(bound);
            boolean sameViews = getChildCount() == holders.size();
            for (int i = 0; sameViews && i < holders.size(); i++) {
                sameViews = getChildAt(i) == holders.get(i).itemView;
            }
            if (sameViews) {
                requestLayout();
                invalidate();
                return;
            }
            removeAllViews();
            for (ViewHolder holder : holders) {
                if (holder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                }
                addView(holder.itemView);
            }
        } finally {
            binding = false;
        }
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.orientation == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (!binding && Math.min(count, WINDOW) != holders.size()) {
            bindItems();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int acrossSpec = isVertical() ? widthMeasureSpec : heightMeasureSpec;
        // Across its scroll axis a list wraps its items when it has room without bounds, or when its
        // layout parameters say wrap_content (a horizontal list in a column takes its items' height).
        ViewGroup.LayoutParams params = getLayoutParams();
        boolean acrossOpen = MeasureSpec.getMode(acrossSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(acrossSpec) == MeasureSpec.AT_MOST && params != null
                && (isVertical() ? params.width : params.height) == ViewGroup.LayoutParams.WRAP_CONTENT;
        frames = new Rect[getChildCount()];
        contentExtent = layoutManager == null ? 0 : layoutManager.arrange(this, width, height, acrossOpen, frames);
        int padding = isVertical() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int wrapped = contentExtent + padding;
        int across = acrossOpen ? resolveSize(acrossExtent + (isVertical() ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom()), acrossSpec) : getDefaultSize(0, acrossSpec);
        setMeasuredDimension(
                isVertical() ? Math.max(across, getSuggestedMinimumWidth()) : resolveSize(wrapped, widthMeasureSpec),
                isVertical() ? resolveSize(wrapped, heightMeasureSpec) : Math.max(across, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < frames.length; i++) {
            Rect frame = frames[i];
            if (frame != null) {
                getChildAt(i).layout(frame.left + getPaddingLeft(), frame.top + getPaddingTop(),
                        frame.right + getPaddingLeft(), frame.bottom + getPaddingTop());
            }
        }
        scrollBy(0, 0);
    }

    /** The decorations' offsets around one item view. */
    Rect itemOffsets(View child) {
        Rect sum = new Rect();
        Rect one = new Rect();
        ((LayoutParams) child.getLayoutParams()).viewLayoutPosition = getChildAdapterPosition(child);
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            sum.left += one.left;
            sum.top += one.top;
            sum.right += one.right;
            sum.bottom += one.bottom;
        }
        return sum;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
    }

    // Scrolling: a drag moves the content within its extent.

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /** Called after the content moved by dx, dy, before the scroll listeners are told. */
    public void onScrolled(int dx, int dy) {
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : holders) {
            if (holder.position == position) {
                return holder;
            }
        }
        return null;
    }

    /** Moves the content at once, then tells the listeners the scroll is over. */
    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
        settle();
    }

    private void settle() {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    private ItemAnimator itemAnimator;

    /** The animator set with setItemAnimator; none by default, as this list does not animate. */
    public ItemAnimator getItemAnimator() {
        // Returns null until an animator is set, unlike RecyclerView, whose animator starts as a
        // DefaultItemAnimator.
        return itemAnimator;
    }

    /** Idle always: this list moves at once and never stays in a scroll. */
    public int getScrollState() {
        return SCROLL_STATE_IDLE;
    }

    /** Brings the item at position to the start of the list. */
    public void scrollToPosition(int position) {
        if (adapter != null && adapter.getItemCount() > WINDOW) {
            firstPosition = position;
            bindItems();
            scrollTo(0, 0);
            return;
        }
        if (position >= 0 && position < frames.length && frames[position] != null) {
            scrollTo(isVertical() ? 0 : frames[position].left, isVertical() ? frames[position].top : 0);
            scrollBy(0, 0);
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onScrolled(l - oldl, t - oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    private int maxScroll() {
        int visible = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentExtent - visible);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (isVertical()) {
            // The content moves through the view's own scroll offset, so getScrollX and getScrollY
            // here grow as the list scrolls, whereas RecyclerView shifts its children and keeps
            // both at 0.
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + y)));
        } else {
            scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + x)), 0);
        }
    }

    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<>();

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once with no animation, and the scroll listeners get no onScrollStateChanged
        // call, whereas RecyclerView moves there over time and reports the settling and idle
        // states.
        scrollToPosition(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, event)) {
                // Once a listener intercepts, RecyclerView sends it the rest of the gesture
                // through its onTouchEvent, but here the later events go to this view's own
                // onTouchEvent, which scrolls the list instead.
                return true;
            }
        }
        float at = isVertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = at;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(at - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = isVertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int delta = (int) (lastTouch - at);
            scrollBy(delta, delta);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // No fling: the list stops where the finger leaves it, whereas RecyclerView keeps
            // moving with the release velocity before it goes idle.
            settle();
        }
        lastTouch = at;
        return true;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentExtent : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentExtent;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (layoutManager != null) {
            return layoutManager.generateLayoutParams(p);
        }
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (layoutManager == null || layoutManager.checkLayoutParams((LayoutParams) p));
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Set only while the decorations' offsets are gathered during a measure, so before that it
         * stays NO_POSITION, whereas RecyclerView keeps it current from the view's holder.
         */
        int viewLayoutPosition = NO_POSITION;

        public int getViewLayoutPosition() {
            return viewLayoutPosition;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final DataSetObservable observable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        /**
         * Nothing in this list calls it, while RecyclerView calls it as each item view leaves the
         * window.
         */
        public void onViewDetachedFromWindow(VH holder) {
        }

        /** Every bind is a full one: the payloads are not kept. */
        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public final void notifyItemChanged(int position, Object payload) {
            observable.notifyChanged();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Every notify* reaches the observer as onChanged, while RecyclerView calls the range
            // methods, such as onItemRangeInserted, for the ranged notifications.
            observable.registerObserver(observer.observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observable.unregisterObserver(observer.observer);
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            observable.notifyChanged();
        }

        public final void notifyItemInserted(int position) {
            observable.notifyChanged();
        }

        public final void notifyItemRemoved(int position) {
            observable.notifyChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            observable.notifyChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            observable.notifyChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /**
     * Places the item views. Subclasses (linear, grid, staggered) differ in their span count and
     * in whether an item goes to the next span in turn or to the shortest one.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;

        /** The bound item view at the adapter position, or null. */
        public View findViewByPosition(int position) {
            for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
                if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == position) {
                    return recyclerView.getChildAt(i);
                }
            }
            return null;
        }

        int spanCount = 1;
        boolean staggered;

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
        }

        /** Measures the children and fills frames; returns the content's extent along the scroll axis. */
        int arrange(RecyclerView parent, int width, int height, boolean acrossOpen, Rect[] frames) {
            boolean vertical = orientation == VERTICAL;
            int across = vertical ? width : height;
            int along = vertical ? height : width;
            int lane = across / spanCount;
            int[] ends = new int[spanCount];
            int rowStart = 0;
            parent.acrossExtent = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int span;
                if (staggered) {
                    span = 0;
                    for (int s = 1; s < spanCount; s++) {
                        if (ends[s] < ends[span]) {
                            span = s;
                        }
                    }
                    rowStart = ends[span];
                } else {
                    span = i % spanCount;
                    if (span == 0) {
                        rowStart = max(ends);
                    }
                }
                Rect offsets = parent.itemOffsets(child);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int acrossMargins = vertical ? offsets.left + offsets.right + lp.leftMargin + lp.rightMargin
                        : offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin;
                int alongMargins = vertical ? offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin
                        : offsets.left + offsets.right + lp.leftMargin + lp.rightMargin;
                int acrossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(spanCount == 1 ? across : lane,
                        acrossOpen ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY), acrossMargins, vertical ? lp.width : lp.height);
                int alongSize = vertical ? lp.height : lp.width;
                int alongSpec = alongSize >= 0 ? MeasureSpec.makeMeasureSpec(alongSize, MeasureSpec.EXACTLY)
                        : alongSize == ViewGroup.LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, along - alongMargins), MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                if (vertical) {
                    child.measure(acrossSpec, alongSpec);
                    int left = span * lane + offsets.left + lp.leftMargin;
                    int top = rowStart + offsets.top + lp.topMargin;
                    frames[i] = new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    ends[span] = frames[i].bottom + lp.bottomMargin + offsets.bottom;
                    parent.acrossExtent = Math.max(parent.acrossExtent, frames[i].right + lp.rightMargin + offsets.right);
                } else {
                    child.measure(alongSpec, acrossSpec);
                    int left = rowStart + offsets.left + lp.leftMargin;
                    int top = span * lane + offsets.top + lp.topMargin;
                    frames[i] = new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    ends[span] = frames[i].right + lp.rightMargin + offsets.right;
                    parent.acrossExtent = Math.max(parent.acrossExtent, frames[i].bottom + lp.bottomMargin + offsets.bottom);
                }
            }
            return max(ends);
        }

        private static int max(int[] values) {
            int max = 0;
            for (int value : values) {
                max = Math.max(max, value);
            }
            return max;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static class State {
        private final RecyclerView recyclerView;

        State(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public int getItemCount() {
            return recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class AdapterDataObserver {
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                AdapterDataObserver.this.onChanged();
            }
        };

        public void onChanged() {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
