/*
 * Shows circles as rows of icon and name, and opens CircleDetailsActivity for the tapped circle.
 * It uses the same padding scheme as the followed-user list, with dp12 on the outer sides of the
 * first and last items and dp4 between items. Taps are routed through openCircleDetail, which
 * sends only the circle id.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.bean.HotRecommendOrFollowedList;
import com.selveno.newcircle.entity.CircleDetailData;

import java.util.List;

import image.ImageLoader;

public class HotRecommendOrFollowedListAdapter extends RecyclerView.Adapter<HotRecommendOrFollowedListAdapter.ViewHolder> {
    public List items;
    public Context context;
    /**
     * Outer padding for the first and last items; itemSpacing (dp4) is used on every other side.
     */
    public final int edgeSpacing;
    public final int itemSpacing;

    public HotRecommendOrFollowedListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        edgeSpacing = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12);
        itemSpacing = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp4);
    }




    /**
     * Wraps just the circle id in a new CircleDetailData and passes it under the "data" extra; no
     * other circle field reaches the detail screen.
     */
    public final void openCircleDetail(final HotRecommendOrFollowedList.CircleList circle,View v){
        CircleDetailData circleDetailData=new CircleDetailData();
        circleDetailData.setCircleId(circle.getId());
        context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("data",circleDetailData));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HotRecommendOrFollowedList.CircleList circle=(HotRecommendOrFollowedList.CircleList)items.get(position);
        // With two items, position 0 gets edge left and item right, and position 1 gets item left
        // and edge right.
        int leftSpacing = position == 0 ? edgeSpacing : itemSpacing;
        int rightSpacing = position == items.size() - 1 ? edgeSpacing : itemSpacing;
        holder.container.setPadding(leftSpacing, 0, rightSpacing, 0);

        ImageLoader.loadWithPlaceholder(context, circle.getIcon(), holder.iconView, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
        holder.titleView.setText(circle.getName());

        // The lambda captures this bind's circle and is replaced each time, so recycled rows open
        // the right circle.
        holder.itemView.setOnClickListener(v -> HotRecommendOrFollowedListAdapter.this.openCircleDetail(circle,v));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_recommend_follow,parent,false);

        return new ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never indexes into it.
        if(items==null){
            return 0;
        }
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public CornerImageView iconView;
        public RelativeLayout container;

        public ViewHolder(View rootView) {
            super(rootView);
            titleView =rootView.findViewById(R.id.tv_title);
            iconView=rootView.findViewById(R.id.civ);
            container=(RelativeLayout) rootView.findViewById(R.id.container);
        }
    }
}
