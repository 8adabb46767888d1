/*
 * Lists circles as rows with a cover image, name and description. When a row's select button is
 * tapped, the adapter hands that row's CircleDetail to the registered OnItemClickListener. A null
 * list shows no rows, and taps are ignored until setOnItemClickListener has been called.
 */
package com.selveno.newcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.entity.CircleDetail;

import java.util.List;

import image.ImageLoader;

public class SelectCircleListAdapter extends RecyclerView.Adapter<SelectCircleListAdapter.ViewHolder> {

    public final Context context;
    /**
     * Entries are cast to CircleDetail at every bind and click.
     */
    public List circles;
    public SelectCircleListAdapter.OnItemClickListener listener;

    public SelectCircleListAdapter(Context context, List circles) {
        this.circles = circles;
        this.context = context;
    }

    @Override
    public SelectCircleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_circle, parent, false);
        return new SelectCircleListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectCircleListAdapter.ViewHolder holder, final int position) {
        ImageLoader.loadWithPlaceholder(context,
                ((CircleDetail) circles.get(position)).getIcon(),
                holder.cover,
                com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
        holder.nameView.setText(((CircleDetail) circles.get(position)).getName());
        holder.descView.setText(((CircleDetail) circles.get(position)).getDescribes());
        // Only the select button reacts, not the whole row; the position is captured at bind time
        // and read from the list again when tapped.
        holder.selectButton.setOnClickListener(v -> onCircleClicked(position, v));
    }

    private void onCircleClicked(int position, View v) {
        if (listener != null) {
            listener.onItemClick((CircleDetail) circles.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (circles == null) {
            return 0;
        }
        return circles.size();
    }

    /**
     * Receives the whole CircleDetail rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(CircleDetail detail);
    }

    public void setOnItemClickListener(SelectCircleListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView cover;
        public TextView selectButton;
        public TextView nameView;
        public TextView descView;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (CornerImageView) itemView.findViewById(R.id.iv_cover);
            selectButton = (TextView) itemView.findViewById(R.id.tv_select);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

}
