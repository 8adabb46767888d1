/*
 * Shows a mixed list of goods and activities, picking a layout for each item from its type.
 * getItemViewType returns the layout resource id itself: type 1 gets the good layout with cover,
 * name, price and sales, and every other type gets the activity layout with cover and name.
 * onCreateViewHolder maps that id back to the matching holder class, and onBindViewHolder branches
 * on the holder class. A tap opens a web page through Router, with the host read from
 * ApiClientConfig and the path chosen again by the item's type.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.text.FontTextView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.bean.GoodAndActivity;

import java.util.List;

import image.ImageLoader;

import app.events.Router;
import app.network.ApiClientConfig;

public class GoodAndActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null and hold only GoodAndActivity objects, since getItemCount and the casts use
     * it directly.
     */
    public List items;
    public final Context context;

    public GoodAndActivityListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        GoodAndActivity goodAndActivity=(GoodAndActivity) items.get(position);
        if (goodAndActivity.getType()==1){
            return R.layout.item_good;
        }else if (goodAndActivity.getType()==2){
            return R.layout.item_activity;
        }
        return R.layout.item_activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The two holder classes are unrelated, so at most one of these blocks runs for a given
        // holder.
        if (holder instanceof ActivityViewHolder){
            ActivityViewHolder activityviewHolder=(ActivityViewHolder)holder;
            final GoodAndActivity activity=(GoodAndActivity) items.get(position);
            ImageLoader.loadWithPlaceholder(context, activity.getCover(), activityviewHolder.coverView, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            activityviewHolder.nameView.setText(activity.getName());
            activityviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is checked again on click: a type 2 item opens the activity page,
                    // while an item of some other type (say 3) shown with the activity layout
                    // matches neither branch and the tap does nothing.
                    if (activity.getType()==1){

                        // The host is read when the tap happens, so the current ApiClientConfig
                        // value is used without rebinding.
                        Router.openUrl("https://"+ ApiClientConfig.getInstance().getUrl() +"/pages/shop-app/index.html#/detail/index?id="+activity.getId()+"&type=1",context);
                    }
                    if (activity.getType()==2){
                        Router.openUrl("https://"+ApiClientConfig.getInstance().getUrl() +"/NRpaisss/circle-share/#/pages/activity/index?id="+activity.getId(),context);
                    }

                }
            });
        }
        if (holder instanceof GoodViewHolder){
            GoodViewHolder goodViewHolder=(GoodViewHolder)holder;
            final GoodAndActivity good=(GoodAndActivity) items.get(position);
            ImageLoader.loadWithPlaceholder(context, good.getCover(), goodViewHolder.coverView, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            goodViewHolder.nameView.setText(good.getName());
            // Price and sales count are shown as raw values with a fixed Chinese suffix and prefix
            // added.
            goodViewHolder.priceView.setText(good.getPrice()+"元");
            goodViewHolder.salesView.setText("已售"+good.getNumber());
            goodViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 items get this holder, so in practice the first branch is the
                    // one that fires.
                    if (good.getType()==1){
                        Router.openUrl("https://"+ApiClientConfig.getInstance().getUrl() +"/pages/shop-app/index.html#/detail/index?id="+good.getId()+"&type=1",context);
                    }
                    if (good.getType()==2){
                        Router.openUrl("https://"+ApiClientConfig.getInstance().getUrl() +"/NRpaisss/circle-share/#/pages/activity/index?id="+good.getId(),context);
                    }

                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The final fallback creates a good holder for any id other than the two layouts, though
        // getItemViewType only ever returns those two.
        if (viewType==R.layout.item_good){
            View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good,parent,false);
            return new GoodViewHolder(rootView);
        }
        if (viewType==R.layout.item_activity){
            View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity,parent,false);
            return new ActivityViewHolder(rootView);
        }
        View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good,parent,false);
        return new GoodViewHolder(rootView);

    }

    /**
     * Looks up its views once with findViewById, so binding does not search the view tree again.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder{

        public CornerImageView coverView;
        public FontTextView nameView;

        public ActivityViewHolder(View rootView) {
            super(rootView);
            coverView=rootView.findViewById(R.id.iv_cover);
            nameView=rootView.findViewById(R.id.tv_name);
        }
    }


    /**
     * Same lookup-once pattern as ActivityViewHolder, plus the price and sales text views.
     */
    public static class GoodViewHolder extends RecyclerView.ViewHolder{

        public CornerImageView coverView;
        public FontTextView nameView;
        public TextView priceView;
        public TextView salesView;

        public GoodViewHolder(View rootView) {
            super(rootView);
            coverView=rootView.findViewById(R.id.iv_cover);
            nameView=rootView.findViewById(R.id.tv_name);
            priceView=rootView.findViewById(R.id.tv_price);
            salesView=rootView.findViewById(R.id.tv_number);
        }
    }
}
