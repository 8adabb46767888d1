/*
 * Lists the playable items of a single channel and marks the one at `selectedPosition` with a
 * line, a grey background and an "in playback" button state. Items whose start time is still ahead
 * of the device clock get an empty hidden layout instead. Live items always show the live button
 * style. Only unselected rows are clickable, and their clicks go to an optional
 * `ItemClickListener`; `setSelected` moves the highlight and rebinds all rows.
 */
package com.selveno.bdlive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.LivePlayItem;
import com.selveno.bdviews.image.BaseImageView;

import java.util.List;

public class SingleDomainItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List items;
    /**
     * An adapter position, not an item id, so it refers to a different item if the list is
     * reordered.
     */
    public int selectedPosition;
    public final Context context;

    public ItemClickListener clickListener;

    public SingleDomainItemAdapter(Context context, List items, int selected) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // As with `getItemViewType`, the view type is a layout id, and the hidden layout gets a
        // holder with no bound fields.
        if (viewType == R.layout.single_domain_hide) {
            return new HiddenItemHolder(view);
        }
        return new SingleDomainItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Hidden rows bind nothing, so only real item holders are filled.
        if (holder instanceof SingleDomainItemHolder) {
            // For the button, live status takes priority over selection: a live item shows the red
            // style even when selected. Among the other items, the selected one gets orange and
            // the rest blue.
            LivePlayItem item = (LivePlayItem) items.get(position);
            ((SingleDomainItemHolder) holder).name.setText(item.getName());
            ((SingleDomainItemHolder) holder).time.setText(item.getTime());
            // 状态：直播中/回放中/回放
            if (item.isLive()) {
                ((SingleDomainItemHolder) holder).button.setText("直播中");
                ((SingleDomainItemHolder) holder).button.setBackgroundResource(R.drawable.btn_bg_red);
            } else if (position == this.selectedPosition) {
                ((SingleDomainItemHolder) holder).button.setText("回放中");
                ((SingleDomainItemHolder) holder).button.setBackgroundResource(R.drawable.btn_bg_orange);
            } else {
                ((SingleDomainItemHolder) holder).button.setText("回放");
                ((SingleDomainItemHolder) holder).button.setBackgroundResource(R.drawable.btn_bg_blue);
            }
            // The selected row loses its click listener so it cannot be selected again, while
            // other rows get one that reports the click.
            if (position == this.selectedPosition) {
                ((SingleDomainItemHolder) holder).selectLine.setVisibility(View.VISIBLE);
                ((SingleDomainItemHolder) holder).container.setBackgroundColor(
                        ResourcesCompat.getColor(context.getResources(), com.selveno.bdviews.R.color.gray_f6, context.getTheme()));
                ((SingleDomainItemHolder) holder).container.setOnClickListener(null);
            } else {
                ((SingleDomainItemHolder) holder).selectLine.setVisibility(View.INVISIBLE);
                ((SingleDomainItemHolder) holder).container.setBackgroundColor(
                        ResourcesCompat.getColor(context.getResources(), com.selveno.bdviews.R.color.trans_0, context.getTheme()));
                ((SingleDomainItemHolder) holder).container
                        .setOnClickListener(v -> dispatchItemClick(holder, item, v));
            }
        }
    }

    /**
     * Does nothing when no listener is set; the position is read from the holder at click time.
     */
    public final void dispatchItemClick(RecyclerView.ViewHolder holder, LivePlayItem item, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(holder.getAbsoluteAdapterPosition(), item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        LivePlayItem item = (LivePlayItem) items.get(position);
        // `getStart()` is compared with the current time in seconds. For example, a start of 1000
        // against a current time of 900 is in the future, so the row uses the hidden layout.
        if (item.getStart() > System.currentTimeMillis() / 1000){
            return R.layout.single_domain_hide;
        }
        return R.layout.single_domain_item;
    }

    static public class SingleDomainItemHolder extends RecyclerView.ViewHolder {
        public TextView name, time;
        public BaseImageView clock;
        public View selectLine;
        public RelativeLayout container;
        public Button button;

        public SingleDomainItemHolder(@NonNull View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.clock = itemView.findViewById(R.id.clock);
            this.time = itemView.findViewById(R.id.time);
            this.button = itemView.findViewById(R.id.btn);
            this.selectLine = itemView.findViewById(R.id.select_line);
            this.container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Placeholder holder for not-yet-started items; it keeps no view references.
     */
    static public class HiddenItemHolder extends RecyclerView.ViewHolder{
        public HiddenItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public int getSelected() {
        return selectedPosition;
    }

    public void setSelected(int position) {
        // Rebinds every row so that both the old and the new selection redraw.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setPlayClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the absolute adapter position together with the clicked item.
     */
    public interface ItemClickListener {
        void onItemClick(int position, LivePlayItem item);
    }
}
