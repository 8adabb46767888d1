/*
 * Shows channel domains as a grid of square cells: three across normally and six in landscape.
 * Each cell has a cover rounded by dp6, the show name and an animated playing indicator. The cell
 * width comes from the screen width minus fixed dp margins, and setLandscape recomputes it and
 * rebinds everything. A click passes the tapped domain, the whole list and isLiveMode to
 * ChannelNavigator.openDomain. Each holder owns its own APNG drawable, set once per holder through
 * the "playing" tag and released in onViewRecycled.
 */
package com.selveno.bdlive.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.R;
import com.selveno.bdviews.apng.APNGDrawable;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import screen.ScreenUtils;

import navigation.ChannelNavigator;

public class ChannelSquareGridAdapter extends RecyclerView.Adapter<ChannelSquareGridAdapter.SingleViewHolder> {

    public List domains = new ArrayList();

    public final Context context;
    public final int cornerRadius;
    public int itemWidth;

    public boolean isLiveMode;

    public ChannelSquareGridAdapter(Context context) {
        this.context = context;
        cornerRadius = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
        // The context must be an Activity for this cast. Example at 3x density: dp2px(5)=15 and
        // dp2px(7)=21, so a 1080px screen gives (1080-30-42)/3 = 336px per cell.
        itemWidth = (ScreenUtils.getScreenWidth((Activity) context)
                -ScreenUtils.dp2px(context,5)*2
                -ScreenUtils.dp2px(context,7)*2)/3;
    }

    public final void onItemClick(Domain domain, View v) {
        // The list is cast to ArrayList, so data passed to setData must be an ArrayList or a click
        // throws ClassCastException.
        ChannelNavigator.openDomain(
                domain,
                (ArrayList) domains,
                context,
                isLiveMode);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, int position) {
        Domain domain = (Domain) domains.get(position);
        String title = domain.getShowName();
        // Sizing the container here rather than at inflate is needed because the view is inflated
        // with a null root and has no params of its own.
        holder.container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        holder.title.setText(title);
        // The tag marks a holder that already has its drawable, so rebinds do not replace it;
        // onViewRecycled clears the tag so the next bind installs a fresh one.
        if (!"playing".equals(holder.playView.getTag())) {
            if (holder.playingDrawable == null) {
                holder.playingDrawable = APNGDrawable.fromAsset(context, "playing_pic.png");
            }
            holder.playView.setImageDrawable(holder.playingDrawable);
            holder.playView.setTag("playing");
        }
        ImageLoader.loadRoundImage(context,domain.getCover(), holder.logo, com.selveno.bdviews.R.drawable.pic_loading_r6, cornerRadius);
        holder.container.setOnClickListener((v) -> {
            onItemClick(domain, v);
        });
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType carries the layout resource id returned by getItemViewType, so it can be
        // inflated directly.
        View view = View.inflate(context, viewType, null);
        return new SingleViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull SingleViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.playingDrawable != null) {
            holder.playingDrawable.stop();
            holder.playingDrawable = null;
        }
        holder.playView.setImageDrawable(null);
        holder.playView.setTag(null);
    }

    public void setData(List domains, boolean isLiveMode) {
        if (domains == null) {
            this.domains = new ArrayList();
        } else {
            this.domains = domains;
        }
        this.isLiveMode = isLiveMode;
        notifyDataSetChanged();
    }

    public void setLandscape(boolean landscape) {
        if (landscape) {
            // Landscape fits six cells with five 5dp gaps plus 7dp at each side; a 2340px screen
            // at 3x density gives (2340-75-42)/6 = 370px.
            itemWidth = (ScreenUtils.getScreenWidth((Activity) context)
                    -ScreenUtils.dp2px(context,5)*5
                    -ScreenUtils.dp2px(context,7)*2)/6;
        } else {
            int width = ScreenUtils.getScreenWidth((Activity) context);
            // In the non-landscape branch, a screen wider than it is tall is halved before
            // splitting into three cells.
            if (width > ScreenUtils.getScreenHeight((Activity)context)){
                width /=2;
            }
            itemWidth = (width
                    -ScreenUtils.dp2px(context,5)*2
                    -ScreenUtils.dp2px(context,7)*2)/3;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return domains == null ? 0 : domains.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.channel_square_item_single;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow a domain when the list changes.
        return position;
    }

    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView logo;
        public LinearLayout container;
        public ImageView playView;
        /**
         * Owned by this holder alone; onViewRecycled stops it and sets it to null.
         */
        public APNGDrawable playingDrawable;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            logo = itemView.findViewById(R.id.logo);
            container = itemView.findViewById(R.id.container1);
            playView = itemView.findViewById(R.id.play_view);
        }
    }

}
