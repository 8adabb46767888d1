/*
 * Shows a publish grid of ManyMediaObject entries, picking an add, picture or video tile from each
 * entry's type. getItemViewType returns the tile's layout id as the view type, and
 * onCreateViewHolder inflates by that id. Picture taps open ImageWatchActivity and video taps open
 * VideoWatchActivity. Add and delete taps only report a position and an action string, "add" or
 * "delete", to the ActionListener set through setOnItemClickListener. The adapter only reads the
 * list it was given, so the caller owns every change to it and must notify the adapter.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.ImageWatchActivity;
import com.selveno.newcircle.activity.VideoWatchActivity;
import com.selveno.newcircle.entity.ManyMediaObject;

import java.util.ArrayList;
import image.ImageLoader;


public class PublishManyMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list shared with the caller; every element must be a ManyMediaObject, since it is cast
     * on each bind and type lookup.
     */
    private ArrayList mediaList;
    private Context context;

    public interface ActionListener {

        // 点击添加或删除
        void onAction(int position, String act);
    }

    /**
     * Stays null until setOnItemClickListener is called; while null, add and delete taps do
     * nothing.
     */
    private ActionListener listener;

    public void setOnItemClickListener(ActionListener listener) {
        this.listener = listener;
    }

    public PublishManyMediaAdapter(Context context, ArrayList list) {
        mediaList = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        ManyMediaObject media = (ManyMediaObject) mediaList.get(position);
        // getType() must not be null, since equals is called on it; any type other than "add" or
        // "pic" gets the video layout.
        if (media.getType().equals("add")) {
            return R.layout.item_publish_many_pic_add;
        } else if (media.getType().equals("pic")) {
            return R.layout.item_publish_many_pic;
        } else {
            return R.layout.item_publish_video;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // viewType is the layout id chosen in getItemViewType, so each branch inflates the layout
        // it matched, and any other id gets the video tile.
        if (viewType == R.layout.item_publish_many_pic) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_many_pic,
                    parent, false);
            ImageViewHolder holder = new ImageViewHolder(itemView);
            return holder;
        } else if (viewType == R.layout.item_publish_many_pic_add) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_many_pic_add,
                    parent, false);
            AddViewHolder holder = new AddViewHolder(itemView);
            return holder;
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_video,
                    parent, false);
            VideoViewHolder holder = new VideoViewHolder(itemView);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A holder is exactly one of the three classes, so only one of these blocks runs per bind.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            ManyMediaObject media = (ManyMediaObject) mediaList.get(position);
            // String.valueOf turns a null uri into the text "null" instead of throwing.
            ImageLoader.loadWithPlaceholder(context, String.valueOf(media.getUri()), imageHolder.image, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // At 9 entries the whole list is previewed. At any other size a copy loses its
                    // last entry first: three pictures and a trailing add tile (size 4) preview as
                    // the three pictures, and the tapped position still points at the same
                    // picture.
                    if (mediaList.size() == 9) {
                        ImageWatchActivity.start(PublishManyMediaAdapter.this.context, new ArrayList(),
                                mediaList, position);
                    } else {
                        // Copying keeps the shared list intact while the preview gets a shortened
                        // one.
                        ArrayList data = new ArrayList();
                        // 拷贝
                        data.addAll(mediaList);
                        // 移除最后一个
                        data.remove(data.size() - 1);

                        ImageWatchActivity.start(PublishManyMediaAdapter.this.context, new ArrayList(),
                                data, position);
                    }
                }
            });
            // position is the one captured at this bind, so the listener receives the index the
            // tile had when last bound.
            imageHolder.deleteButton.setOnClickListener((v) -> {
                onDeleteClick(position, v);
            });
        }

        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;

            ManyMediaObject media = (ManyMediaObject) mediaList.get(position);

            // getCoverFile() must not be null for a video entry, since its path is read here.
            ImageLoader.loadWithPlaceholder(context, media.getCoverFile().getPath(), videoHolder.image, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);

            // media is the entry read at bind time, not re-read at tap time.
            videoHolder.itemView.setOnClickListener((v) -> {
                previewVideo(media, v);
            });
            videoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAction(position, "delete");
                    }
                }
            });
        }
        if (holder instanceof AddViewHolder) {
            AddViewHolder addHolder = (AddViewHolder) holder;
            // Only the text view takes taps; the rest of the add tile does not.
            addHolder.addText.setOnClickListener((v) -> {
                onAddClick(position, v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed to the constructor must not be null.
        return mediaList.size();
    }


    /**
     * Picture and video holders look up the same two view ids, biv and iv_delete, in their own
     * layouts.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView image;
        public BaseImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.biv);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView addText;

        public AddViewHolder(View itemView) {
            super(itemView);
            addText = itemView.findViewById(R.id.tv_add);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView image;
        public BaseImageView deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.biv);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }


    // ---------------------------------- 不同点击事件 ---------------------------------------

    private void onDeleteClick(int position, View v) {
        // Reports a delete for the tapped position and leaves the list change to the listener.
        if (null != listener) {
            listener.onAction(position, "delete");
        }
    }

    /**
     * Reports an add request with the add tile's position; the listener decides what to add.
     */
    public final void onAddClick(int position, View v) {
        if (null != listener) {
            listener.onAction(position, "add");
        }
    }


    public final void previewVideo(ManyMediaObject media, View view) {
        // Opens the video viewer for the entry's uri, with an empty string as the second argument.
        VideoWatchActivity.start(context, "", media.getUri());
    }

}
