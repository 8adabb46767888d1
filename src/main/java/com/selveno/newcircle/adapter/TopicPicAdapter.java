/*
 * Shows a topic's images as grid cells, one per URL, from the list TopIcListAdapter splits out of
 * a comma-separated string. Each bind loads its URL with pic_loading as placeholder. A tap passes
 * both the tapped URL and every URL in the list to Router.sendGroupMessage.
 */
package com.selveno.newcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.events.Router;

import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;

import java.util.List;
import image.ImageLoader;


public class TopicPicAdapter extends RecyclerView.Adapter<TopicPicAdapter.ViewHolder>{


    public TopicPicAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.newcircle_item_topic_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.loadWithPlaceholder(context, (String) images.get(position), holder.image, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the whole list into a new String array on each tap; the casts hold
                // because TopIcListAdapter fills the list with strings from String.split.
                Router.sendGroupMessage(context, (String) images.get(position), (String[]) images.toArray(new String[0]));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list, as from an empty image string, yields no cells.
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.biv);
        }

        public BaseImageView image;
    }

    public Context context;
    public List images;
}
