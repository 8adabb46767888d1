// Stand-in for androidx.viewpager2.adapter.FragmentViewHolder: the page that holds one fragment's view.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    FragmentViewHolder(FrameLayout container) {
        super(container);
    }

    public FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }
}
