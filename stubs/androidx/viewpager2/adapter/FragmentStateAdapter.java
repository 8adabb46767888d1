// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: a ViewPager2 adapter whose pages
// are fragments. A page's fragment is made once by createFragment and added to the activity's
// (framework) fragment manager, or the parent fragment's child manager; its view goes into the page when the manager creates it.
package androidx.viewpager2.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps every fragment it makes and never removes one or saves its state. The library class
 * removes the fragments of pages that leave or are no longer contained and restores their saved
 * state later.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final android.app.FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final Map<android.app.Fragment, FrameLayout> containers = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity activity) {
        this(activity.getFragmentManager());
    }

    /** Pages that are the fragment's children. */
    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private FragmentStateAdapter(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragmentManager.registerFragmentLifecycleCallbacks(new android.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(android.app.FragmentManager fm, android.app.Fragment f, View v,
                                              Bundle savedInstanceState) {
                FrameLayout container = containers.get(f);
                if (container != null) {
                    place(container, v);
                }
            }
        }, false);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new FragmentViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        // Fragments are keyed by position, so after a data change a position keeps its old
        // fragment. The library class matches fragments by getItemId and containsItem instead.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
            containers.put(fragment, holder.getContainer());
            fragmentManager.beginTransaction().add(fragment, "f" + position).commitAllowingStateLoss();
            return;
        }
        containers.put(fragment, holder.getContainer());
        if (fragment.getView() != null) {
            place(holder.getContainer(), fragment.getView());
        }
    }

    private static void place(FrameLayout container, View view) {
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
