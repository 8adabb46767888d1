/*
 * Shows hot recommended circles as a horizontal run of image-and-title cards and opens a circle's
 * detail screen on tap. The padding sizes are read once in the constructor from dimension
 * resources. Each bind then picks edge or inner padding for each side from the card's position, so
 * the first and last cards get wider outer gaps.
 */
package com.selveno.newcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.HotRecommendList;

import java.util.List;

import image.ImageLoader;

/**
 * @Description: 热门推荐adapter
 */
public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports no cards.
     */
    public List<HotRecommendList> items;
    public Context context;
    public final int edgePadding;
    public final int innerPadding;

    public HotRecommendAdapter(Context context, List<HotRecommendList> items) {
        this.items = items;
        this.context=context;
        edgePadding = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12);
        innerPadding = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp4);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public CornerImageView image;
        public RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.civ);
            container=itemView.findViewById(R.id.container);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int left = position == 0 ? edgePadding : innerPadding;
        int right = position == items.size() - 1 ? edgePadding : innerPadding;
        holder.container.setPadding(left, 0, right, 0);
        ImageLoader.loadWithPlaceholder(context, items.get(position).getIcon(), holder.image, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
        holder.titleText.setText(items.get(position).getName());

        holder.itemView.setOnClickListener(v->openCircleDetail(position,v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView itself attaches the row to the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_recommend, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 点击item 跳转圈子详情
     *
     * @param position
     * @param v
     */
    private void openCircleDetail(int position, View v) {
        // Builds the same detail request as the circle list does: only the circle id, passed under
        // the "data" extra.
        CircleDetailData item = new CircleDetailData();
        item.setCircleId(items.get(position).getId());
        context.startActivity(new Intent(context, CircleDetailActivity2.class).putExtra("data", item));
    }
}
