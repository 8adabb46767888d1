/*
 * Shows the media picked for a post as image tiles, video tiles or an add tile, chosen for each
 * entry by its type string. Tapping an image opens ImageWatchActivity on the image entries, and
 * tapping a video opens VideoWatchActivity on its URI. The delete buttons and the add tile report
 * the entry's position and an action string ("delete", "delete_video" or "add") to the
 * OnMediaActionListener. The adapter never changes mediaList itself; the static getters expose its
 * context, listener and list.
 */
package com.selveno.newcircle.adapter;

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

public class SubmitManyMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Entries are cast to ManyMediaObject, and getItemCount reads the size directly, so the list
     * must be set before the adapter is attached.
     */
    public ArrayList mediaList;
    /**
     * Optional; with no listener, delete and add taps do nothing.
     */
    public OnMediaActionListener listener;

    public SubmitManyMediaAdapter(Context context, ArrayList mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    public static Context getContext(SubmitManyMediaAdapter adapter) {
        return adapter.context;
    }

    public static OnMediaActionListener getListener(SubmitManyMediaAdapter adapter) {
        return adapter.listener;
    }

    public static ArrayList getMediaList(SubmitManyMediaAdapter adapter) {
        return adapter.mediaList;
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView image;
        public BaseImageView deleteButton;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.biv);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public CornerImageView thumbnail;
        public BaseImageView deleteButton;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.biv);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {

        public TextView addText;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addText = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate straight from
     * the type it is given. "add" and "pic" have their own layouts, and any other type string
     * falls to the video layout.
     */
    @Override
    public int getItemViewType(int position) {

        if (((ManyMediaObject) mediaList.get(position)).getType().equals("add")) {
            return R.layout.item_submit_many_pic_add;
        } else if (((ManyMediaObject) mediaList.get(position)).getType().equals("pic")) {
            return R.layout.item_submit_many_pic;
        } else {
            return R.layout.item_submit_video;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The three instanceof checks are separate ifs, but each holder belongs to exactly one of
        // the three classes, so only one block runs.
        if (holder instanceof PicViewHolder) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            ImageLoader.loadUri(context,
                    ((ManyMediaObject) mediaList.get(position)).getUri(),
                    viewHolder.image,
                    com.selveno.bdviews.R.mipmap.pic_loading,
                    com.selveno.bdviews.R.mipmap.pic_loading);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 9 entries the whole list goes to the viewer; otherwise a copy is made
                    // and its last entry dropped, e.g. with 4 entries the viewer gets entries 0 to
                    // 2, and the tapped position indexes into that copy.
                    if (mediaList.size() == 9) {
                        ImageWatchActivity.start(context, new ArrayList<>(), mediaList, position);
                    } else {
                        ArrayList images = new ArrayList();
                        images.addAll(mediaList);
                        images.remove(images.size() - 1);
                        ImageWatchActivity.start(context, new ArrayList<>(), images, position);
                    }
                }
            });
            // The position is captured at bind time and sent with "delete" to the listener.
            viewHolder.deleteButton.setOnClickListener(v -> onDeleteClicked(position, v));
        }

        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            ImageLoader.loadUri(context,
                    ((ManyMediaObject) mediaList.get(position)).getUri(),
                    viewHolder.thumbnail,
                    com.selveno.bdviews.R.mipmap.pic_loading,
                    com.selveno.bdviews.R.mipmap.pic_loading);

            viewHolder.itemView.setOnClickListener(v -> {
                onVideoClicked(position, v);
            });
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Videos report "delete_video" rather than "delete", so the listener can
                        // tell the two kinds of removal apart.
                        listener.onAction(position, "delete_video");
                    }
                }
            });
        }

        if (holder instanceof AddViewHolder) {
            AddViewHolder viewHolder = (AddViewHolder) holder;
            viewHolder.addText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The add tile reports its own position along with "add".
                        listener.onAction(position, "add");
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Matches the ids returned by getItemViewType; any type other than the image or add layout
        // gets a VideoViewHolder.
        if (viewType == R.layout.item_submit_many_pic) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_many_pic, parent, false);
            return new SubmitManyMediaAdapter.PicViewHolder(v);
        } else if (viewType == R.layout.item_submit_many_pic_add) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_many_pic_add, parent, false);
            return new SubmitManyMediaAdapter.AddViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_video, parent, false);
            return new SubmitManyMediaAdapter.VideoViewHolder(v);
        }
    }

    /**
     * pos is the adapter position captured at bind; action is one of "add", "delete" or
     * "delete_video".
     */
    public interface OnMediaActionListener {
        void onAction(int pos, String action);
    }

    /**
     * Sets the listener for add and delete actions only; taps on an image or a video open the
     * viewers directly without it.
     */
    public void setOnItemClickListener(OnMediaActionListener listener) {
        this.listener = listener;
    }

    private void onDeleteClicked(int position, View v) {
        if (listener != null) {
            listener.onAction(position, "delete");
        }
    }

    /**
     * Starts the video viewer with an empty string and the entry's URI, without going through the
     * listener.
     */
    public final void onVideoClicked(int pos, View v) {
        VideoWatchActivity.start(context, "", ((ManyMediaObject)mediaList.get(pos)).getUri());
    }
}
