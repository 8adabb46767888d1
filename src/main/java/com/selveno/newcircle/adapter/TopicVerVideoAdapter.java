/*
 * Shows a topic's portrait video as a list of video cells, and TopIcListAdapter supplies a list
 * holding one VideoObject and places it in a two-column grid. Each bind inflates
 * item_topic_ver_video and loads the cover URL with pic_loading as placeholder. A tap on the cover
 * passes the play URL to Router.openChat. The list is kept as passed, and its size is the item
 * count.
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
import com.selveno.newcircle.entity.VideoObject;

import java.util.List;
import image.ImageLoader;


public class TopicVerVideoAdapter extends RecyclerView.Adapter<TopicVerVideoAdapter.VerVideoViewHolder>{


    public TopicVerVideoAdapter(Context context, List videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VerVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VerVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_ver_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VerVideoViewHolder holder, int position) {
        int pos = position % videos.size();
        // The cover comes from the VideoObject at the bound position.
        ImageLoader.loadWithPlaceholder(context, ((VideoObject) videos.get(position)).getCoverUrl(), holder.cover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the play URL by the position captured when this cell was bound.
                Router.openChat(context, ((VideoObject)videos.get(position)).getPlayUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VerVideoViewHolder extends RecyclerView.ViewHolder{

        public VerVideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.biv);
        }

        public BaseImageView cover;
    }

    public Context context;
    public List videos;
}
