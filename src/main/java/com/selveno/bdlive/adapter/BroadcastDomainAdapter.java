/*
 * Shows domain back images in circular cells, each a square of itemSize pixels. The list is held
 * as given and is never replaced. Each bind loads the domain's back image and passes the
 * pic_loading resource for both of the loader's image arguments. No click handling is attached.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.R;
import com.selveno.bdviews.image.CircleImageView;

import image.ImageLoader;

import java.util.ArrayList;

public class BroadcastDomainAdapter extends RecyclerView.Adapter<BroadcastDomainAdapter.ViewHolder> {

    /**
     * Raw list whose elements are cast to Domain on bind.
     */
    public final ArrayList domains;
    public final Context context;
    public final int itemSize;

    public BroadcastDomainAdapter(Context context, ArrayList domains, int itemSize) {
        this.context = context;
        this.domains = domains;
        this.itemSize = itemSize;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Domain domain = (Domain) domains.get(position);
        ImageLoader.loadWithPlaceholder(context, domain.getBack(), holder.cover, R.mipmap.pic_loading, R.mipmap.pic_loading);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_broadcast_domain, parent, false);
        int size = getItemSize();
        // Overriding the inflated params makes every cell exactly itemSize square whatever the
        // layout file says; itemSize 200 gives a 200 by 200 cell.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return domains == null ? 0 : domains.size();
    }

    public int getItemSize() {
        return itemSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CircleImageView cover;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.civ_domain_cover);
        }
    }
}
