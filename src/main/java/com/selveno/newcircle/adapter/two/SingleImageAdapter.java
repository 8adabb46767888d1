/*
 * Shows a picked-media grid of ManyMediaObject entries, choosing an add tile, a picture tile (both
 * circle layouts) or a video tile by each entry's type. The layout id doubles as the view type, so
 * onCreateViewHolder inflates whatever getItemViewType picked. Picture and video taps open
 * ImageWatchActivity or VideoWatchActivity directly. Add and delete taps only report a position
 * with "add" or "delete" to the ActionListener, and the adapter itself never changes the shared
 * list.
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


public class SingleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list shared with the caller; each element must be a ManyMediaObject, since it is cast on
     * every bind and type lookup.
     */
    private ArrayList mediaList;
    private Context context;

    public interface ActionListener {

        // 点击添加或删除
        void onAction(int position, String act);
    }

    /**
     * Null until setOnItemClickListener is called; add and delete taps are dropped while it is
     * null.
     */
    private ActionListener listener;

    public void setOnItemClickListener(ActionListener listener) {
        this.listener = listener;
    }

    public SingleImageAdapter(Context context, ArrayList list) {
        mediaList = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        ManyMediaObject media = (ManyMediaObject) mediaList.get(position);
        // getType() must be non-null because equals is called on it; every type other than "add"
        // and "pic", video included, gets the video layout.
        if (media.getType().equals("add")) {
            return R.layout.item_publish_many_pic_add_circle;
        } else if (media.getType().equals("pic")) {
            return R.layout.item_publish_many_pic_circle;
        } else {
            return R.layout.item_publish_video;
        }
    }

    /**
     * Picture and video holders both look up biv and iv_delete, so their layouts must both define
     * these ids.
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Matching on the layout id from getItemViewType keeps inflation and view type in step; an
        // unmatched id falls through to the video tile.
        if (viewType == R.layout.item_publish_many_pic_circle) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_many_pic_circle,
                    parent, false);
            ImageViewHolder holder = new ImageViewHolder(itemView);
            return holder;
        } else if (viewType == R.layout.item_publish_many_pic_add_circle) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_many_pic_add_circle,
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
        // A holder belongs to exactly one holder class, so only one of the three blocks below runs
        // per bind.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            ManyMediaObject media = (ManyMediaObject) mediaList.get(position);
            // String.valueOf gives the text "null" for a null uri rather than throwing.
            ImageLoader.loadWithPlaceholder(context, String.valueOf(media.getUri()), imageHolder.image, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At exactly 9 entries with no trailing add tile, the list is previewed as is, without a copy.
                    if (mediaList.size() == 9
                            && !"add".equals(((ManyMediaObject) mediaList.get(8)).getType())) {
                        // The shared list itself is handed over here, so the preview sees the
                        // caller's list object.
                        ImageWatchActivity.start(context, new ArrayList(),
                                mediaList, position);
                    } else {
                        // Copying lets the add tile be dropped for the preview without touching
                        // the shared list.
                        ArrayList data = new ArrayList();
                        // 拷贝
                        data.addAll(mediaList);
                        // 移除最后一个
                        if (data.size() > 0) {

                            // Only a trailing "add" entry is dropped. Size 5 ending in "add"
                            // previews 4 entries. Size 4 with no add tile previews all 4. Size 9
                            // with "add" at index 8 reaches this branch and previews 8. An empty
                            // copy skips the check entirely.
                            if ("add".equals(((ManyMediaObject) data.get(data.size() - 1)).getType())) {

                                data.remove(data.size() - 1);
                            }
                        }
                        // The tapped position stays valid in the trimmed list, because only the
                        // last entry can be removed.
                        ImageWatchActivity.start(context, new ArrayList(),
                                data, position);
                    }
                }
            });
            // position is fixed at this bind, so the listener gets the index the tile had when
            // last bound.
            imageHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAction(position, "delete");
                    }
                }
            });
        }
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            ManyMediaObject media = (ManyMediaObject) mediaList.get(position);
            // getCoverFile() must be non-null for video entries, since its path is read directly.
            ImageLoader.loadWithPlaceholder(context, media.getCoverFile().getPath(), videoHolder.image, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // media is the entry captured at bind time, and its uri is what plays.
                    VideoWatchActivity.start(context, "", media.getUri());
                }
            });
            // Video deletes go through the same "delete" action as pictures, so the listener must
            // handle either kind at that position.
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
            // Only the text view of the add tile takes taps.
            addHolder.addText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAction(position, "add");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return mediaList.size();
    }

}
