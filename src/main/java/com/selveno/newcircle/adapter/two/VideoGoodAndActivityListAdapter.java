/*
 * Shows a mixed list of goods and activities (GoodAndActivity) using two row layouts: type 1 rows
 * show cover, name, price and sold count, and other rows show cover and name. The view type is the
 * layout id, onCreateViewHolder maps it to the matching holder, and onBindViewHolder fills
 * whichever holder it receives. Tapping a row passes an address built from the configured API host
 * and the item id to Router.openUrl.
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

import app.network.ApiClientConfig;
import app.events.Router;
import image.ImageLoader;

public class VideoGoodAndActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<GoodAndActivity> items;

    public VideoGoodAndActivityListAdapter(Context context, List<GoodAndActivity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        GoodAndActivity item = items.get(position);
        // Type 1 is a good; every other type, including 0, uses the activity layout.
        if(item.getType() == 1){
            return R.layout.item_good_video;
        }else {
            return R.layout.item_activity_video;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Any view type other than the good layout becomes an ActivityViewHolder, matching the
        // else branch of getItemViewType.
        if(viewType == R.layout.item_good_video) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_good_video, parent, false);
            return new GoodViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_activity_video, parent, false);
            return new ActivityViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is read before the holder check, so both row kinds bind from the same list
        // entry.
        GoodAndActivity item = items.get(position);
        if(holder instanceof GoodViewHolder) {
            GoodViewHolder goodViewHolder = (GoodViewHolder) holder;

            ImageLoader.loadWithPlaceholder(context, item.getCover(), goodViewHolder.coverView, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            goodViewHolder.nameView.setText(item.getName());
            // The price gets a "元" suffix and the count a "已售" prefix, e.g. price 9.9 and number
            // 12 give "9.9元" and "已售12".
            goodViewHolder.priceView.setText(item.getPrice()+"元");
            goodViewHolder.numberView.setText("已售"+item.getNumber());

            goodViewHolder.itemView.setOnClickListener(view -> openGoodDetail(item, view));
        }else if(holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

            ImageLoader.loadWithPlaceholder(context, item.getCover(), activityViewHolder.coverView, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            activityViewHolder.nameView.setText(item.getName());

            activityViewHolder.itemView.setOnClickListener(view -> openActivityPage(item, view));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        if(items == null){
            return 0;
        }
            return items.size();
    }

    /**
     * Builds an https address from the configured host, the shop detail route, the item id and
     * type=1, then lets Router open it.
     */
    public final void openGoodDetail(GoodAndActivity item, View view) {
        Router.openUrl(
            "https://" + ApiClientConfig.getInstance().getUrl() + "/pages/shop-app/index.html#/detail/index?id=" + item.getId() + "&type=1",
            context);
    }

    public final void openActivityPage(GoodAndActivity item, View view) {
        // Uses the custom bdyProgram scheme instead of https, with the configured host and the
        // activity page route carrying the item id.
        Router.openUrl("bdyProgram://"+ ApiClientConfig.getInstance().getUrl() + "/NRpaisss/circle-share/#/pages/activity/index?id=" + item.getId(),
            context);
    }

    /**
     * Views of the good layout, looked up once when the holder is created.
     */
    public static class GoodViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView coverView;
        public FontTextView nameView;
        public TextView priceView;
        public TextView numberView;

        public GoodViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = (CornerImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (FontTextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Views of the activity layout: the same cover and name ids as the good layout, without price
     * and count.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView coverView;
        public FontTextView nameView;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = (CornerImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (FontTextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
