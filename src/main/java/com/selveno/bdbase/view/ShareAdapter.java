/*
 * Binds a list of ShareItem entries to icon-and-title rows in a RecyclerView and turns row clicks
 * into selection toggles plus a type callback. Each bind picks a stateful or plain icon and a
 * title that match the item's selected flag. A click flips that flag on the shared item, re-binds
 * the row and then notifies the listener, which has to be set beforehand.
 */
package com.selveno.bdbase.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.R;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdviews.image.BaseImageView;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    public final Context context;
    /**
     * Held by reference; the adapter changes the selection flag on these items directly.
     */
    public final List<ShareItem> items;
    public ShareAdapter.OnShareClickListener clickListener;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        ShareItem shareItem = items.get(position);
        // -1 marks items without a selected icon; those get a plain image resource.
        if (shareItem.getIconSelected() != -1) {

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected},
                    ResourcesCompat.getDrawable(context.getResources(),
                            shareItem.getIconSelected(), context.getTheme()));
            // The empty state set matches any state, so it must be added after the selected entry,
            // or it would always be chosen.
            drawable.addState(new int[]{}, ResourcesCompat.getDrawable(context.getResources(),
                    shareItem.getIcon(), context.getTheme()));
            holder.iconView.setImageDrawable(drawable);
        } else {
            holder.iconView.setImageResource(shareItem.getIcon());
        }
        // Selects which StateListDrawable entry is shown.
        holder.iconView.setSelected(shareItem.isSelected());

        // A null selected title means the item shows one title regardless of selection.
        if (shareItem.getTitleSelected() != null) {
            holder.titleView.setText(
                    shareItem.isSelected() ?
                            shareItem.getTitleSelected() : shareItem.getTitle());
        } else {
            holder.titleView.setText(shareItem.getTitle());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem.setSelected(!shareItem.isSelected());
                // The absolute position is read at click time because the row may have moved since
                // binding; the rebind refreshes the icon state and title.
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
                // No listener set means this call throws, so setOnShareClickListener must be
                // called before items are clicked.
                clickListener.onClick(shareItem.getType());

            }
        });
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.share_pop_item, null);
        return new ShareViewHolder(itemView);
    }

    public void setOnShareClickListener(ShareAdapter.OnShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView iconView;
        public TextView titleView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
        }

    }

    public interface OnShareClickListener {
        void onClick(int type);
    }
}
