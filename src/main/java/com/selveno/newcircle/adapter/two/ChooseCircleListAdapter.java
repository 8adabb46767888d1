/*
 * Shows CircleDetail entries with icon, name and description, and reports the circle whose select
 * button is tapped to a CircleSelectListener. A null list shows no rows, and taps are ignored
 * while no listener is set.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.entity.CircleDetail;

import java.util.List;

public class ChooseCircleListAdapter extends RecyclerView.Adapter<ChooseCircleListAdapter.ViewHolder> {
    public final Context context;
    public CircleSelectListener listener;
    /**
     * Raw list; each item is cast to CircleDetail in onBindViewHolder, so an item of another type
     * fails at bind time with a ClassCastException.
     */
    public List circles;

    public ChooseCircleListAdapter(Context context, List circles) {
        this.circles = circles;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CircleDetail circle = (CircleDetail) circles.get(position);
        ImageLoader.loadWithPlaceholder(context, circle.getIcon(), holder.coverImage, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
        holder.nameText.setText(circle.getName());
        holder.descText.setText(circle.getDescribes());
        // A new click listener is attached on every bind since holders are recycled; it captures
        // this bind's circle and reads the listener field only at click time.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCircleSelected(circle);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_circle, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so the adapter works before a list is supplied.
        if (circles == null) {
            return 0;
        }
        return circles.size();
    }

    /**
     * Replaces any earlier listener; passing null turns selection off.
     */
    public void setOnItemClickListener(CircleSelectListener listener) {
        this.listener = listener;
    }

    public interface CircleSelectListener {
        void onCircleSelected(CircleDetail circle);
    }

    /**
     * Holds the row views from item_choose_circle, found once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView coverImage;
        public TextView selectButton;
        public TextView nameText;
        public TextView descText;

        public ViewHolder(@NonNull View item) {
            super(item);
            coverImage = item.findViewById(R.id.iv_cover);
            selectButton = item.findViewById(R.id.tv_select);
            nameText = item.findViewById(R.id.tv_name);
            descText = item.findViewById(R.id.tv_desc);
        }
    }
}
