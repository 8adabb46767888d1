// Stand-in for androidx.viewpager2.widget.ViewPager2: shows one page of its RecyclerView adapter
// at a time (across, or down with android:orientation="vertical"), switches on setCurrentItem or on
// a drag along its axis, and tells its callbacks. A page once made is kept and bound again when the
// adapter changes; the pages not shown are invisible. As the real one does, its first layout with pages
// reports the current page selected, unless a page was selected already.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks the pages in one spot and shows only the current one, so no page ever slides in. The
 * library class holds them in a RecyclerView that scrolls, recycles and preloads them.
 */
public class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private RecyclerView.Adapter adapter;
    private int currentItem;
    private int orientation;
    private boolean userInputEnabled = true;
    private final SparseArray<RecyclerView.ViewHolder> pages = new SparseArray<>();
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private float downAt;
    private boolean dragging;
    private boolean selectionReported;

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation",
                    ORIENTATION_HORIZONTAL);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        pages.clear();
        removeAllViews();
        this.adapter = adapter;
        currentItem = 0;
        selectionReported = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            populate();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    /**
     * Does nothing and accepts any value. The library class preloads that many pages on each side
     * and throws IllegalArgumentException for values below 1 other than
     * OFFSCREEN_PAGE_LIMIT_DEFAULT.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the switch is always immediate, whereas the library class
     * animates it when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (target == currentItem && pages.get(target) != null) {
            return;
        }
        currentItem = target;
        populate();
        reportSelected();
    }

    /**
     * Callbacks never get onPageScrollStateChanged from this stub, and onPageScrolled comes only
     * once, with a zero offset. The library class reports dragging, settling and idle states as
     * well as each scroll step.
     */
    private void reportSelected() {
        selectionReported = true;
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageScrolled(currentItem, 0f, 0);
            callback.onPageSelected(currentItem);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return orientation == ORIENTATION_HORIZONTAL && canPage(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return orientation == ORIENTATION_VERTICAL && canPage(direction);
    }

    private boolean canPage(int direction) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        return direction < 0 ? currentItem > 0 : currentItem < count - 1;
    }

    /** Makes and binds the current page if it is not there yet, and shows it alone. */
    @SuppressWarnings("unchecked")
    private void populate() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (currentItem < count && pages.get(currentItem) == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(currentItem));
            pages.put(currentItem, holder);
            holder.itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(holder.itemView);
            adapter.onBindViewHolder(holder, currentItem);
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).itemView.setVisibility(pages.keyAt(i) == currentItem ? VISIBLE : INVISIBLE);
        }
    }

    /** Binds the kept pages again; those past the end go. */
    @SuppressWarnings("unchecked")
    private void dataSetChanged() {
        int count = adapter.getItemCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (position >= count) {
                removeView(pages.valueAt(i).itemView);
                pages.removeAt(i);
            } else {
                adapter.onBindViewHolder(pages.valueAt(i), position);
            }
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!selectionReported && adapter != null && adapter.getItemCount() > 0) {
            reportSelected();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!userInputEnabled) {
            return false;
        }
        float at = orientation == ORIENTATION_VERTICAL ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downAt = at;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(at - downAt) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!userInputEnabled) {
            return false;
        }
        float at = orientation == ORIENTATION_VERTICAL ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downAt = at;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float moved = at - downAt;
            int extent = orientation == ORIENTATION_VERTICAL ? getHeight() : getWidth();
            if (Math.abs(moved) > extent / 4f) {
                setCurrentItem(currentItem + (moved < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
