/*
 * Lists programs as rows and marks the one whose id equals `selectedId` as the current one, with a
 * white name, an animated playing icon, and a play/pause button that reflects the shared `playing`
 * flag. Clicks on rows are reported to a `PlayActionListener` by adapter position. On the selected
 * row the button toggles pause and resume, while on other rows the button and the whole row
 * request selection. The animated drawable is created lazily per holder and released when the
 * holder is recycled. Changing the selection through `setSelectedId` rebinds every row.
 */
package com.selveno.bdlive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.R;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;

import image.ImageLoader;

import java.util.List;

public class NoProgramAdapter extends RecyclerView.Adapter<NoProgramAdapter.NoProgramHolder> {

    public final List programs;
    /**
     * Compared with each program's id during binding; it must be non-null because `equals` is
     * called on it.
     */
    public String selectedId;
    public final Context context;

    public PlayActionListener playListener;
    /**
     * One flag for the whole adapter, because only the selected row shows a play state; it starts
     * true.
     */
    public boolean playing = true;

    public NoProgramAdapter(Context context, List programs, String selectedId) {
        this.programs = programs;
        this.context = context;
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public NoProgramHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_program_item, parent, false);
        return new NoProgramHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoProgramHolder holder, @SuppressLint("RecyclerView") int position) {
        Domain domain = (Domain) programs.get(position);
        String liveId = domain.getId();
        holder.name.setText(domain.getShowName());
        ImageLoader.loadWithPlaceholder(context, domain.getCover(), holder.logo, R.mipmap.pic_loading, R.mipmap.pic_loading);
        holder.describe.setText(domain.getExplains());
        // Every branch sets colour, icon visibility, selection and click handler, so a recycled
        // holder never keeps the previous row's state.
        if (selectedId.equals(liveId)) {
            holder.name.setTextColor(Color.WHITE);
            holder.playIcon.setVisibility(View.VISIBLE);
            // The APNG drawable is created only once per holder and is reused across binds until
            // `onViewRecycled` stops and drops it.
            if (holder.playingDrawable == null) {
                holder.playingDrawable = APNGDrawable.fromAsset(context, "playing_pic.png");
            }
            holder.playIcon.setImageDrawable(holder.playingDrawable);
            holder.itemView.setSelected(true);
            holder.playButton.setSelected(playing);
            // On the current row the button pauses or resumes instead of reselecting.
            holder.playButton.setOnClickListener(v -> togglePlay(holder, v));
        } else {
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.playIcon.setVisibility(View.GONE);
            holder.itemView.setSelected(false);
            holder.playButton.setSelected(false);
            // On other rows the button behaves like a row click and asks the listener to select
            // that program.
            holder.playButton.setOnClickListener(v -> selectForPlay(holder, v));
        }
        holder.itemView.setOnClickListener(v -> selectItem(holder, v));
    }

    /**
     * Flips `playing` and updates only this holder's button, with no rebind. If `playing` is true,
     * the listener gets `onItemPaused` and the button is deselected. If it is false, the listener
     * gets `onItemResumed` and the button is selected. `playListener` must be set before the first
     * click.
     */
    public final void togglePlay(NoProgramHolder holder, View button) {
        if (playing) {
            playListener.onItemPaused(holder.getAbsoluteAdapterPosition());
            holder.playButton.setSelected(false);
            playing = false;
        } else {
            playListener.onItemResumed(holder.getAbsoluteAdapterPosition());
            holder.playButton.setSelected(true);
            playing = true;
        }
    }

    /**
     * Marks playback as active so that the next bind of the newly selected row shows the button as
     * playing; the row highlight changes only when `setSelectedId` is called.
     */
    public final void selectForPlay(NoProgramHolder holder, View button) {
        playListener.onItemSelected(holder.getAbsoluteAdapterPosition());
        playing = true;
    }

    /**
     * Same effect as `selectForPlay`. It is bound to the whole row, so tapping the current row
     * also reports `onItemSelected` for it.
     */
    public final void selectItem(NoProgramHolder holder, View v) {
        playListener.onItemSelected(holder.getAbsoluteAdapterPosition());
        playing = true;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public void onViewRecycled(@NonNull NoProgramHolder holder) {
        super.onViewRecycled(holder);
        // Stops the animation and clears the icon so a recycled holder does not keep animating or
        // show a stale playing image.
        if (holder.playingDrawable != null) {
            holder.playingDrawable.stop();
            holder.playingDrawable = null;
        }
        holder.playIcon.setImageDrawable(null);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    static public class NoProgramHolder extends RecyclerView.ViewHolder {
        public TextView name, describe;
        public CornerImageView logo;
        public BaseImageView playIcon;
        public BaseImageView playButton;
        public APNGDrawable playingDrawable;

        public NoProgramHolder(@NonNull View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.no_program_logo);
            this.name = itemView.findViewById(R.id.no_program_name);
            this.describe = itemView.findViewById(R.id.no_program_describe);
            this.playIcon = itemView.findViewById(R.id.no_program_play_icon);
            this.playButton = itemView.findViewById(R.id.no_program_play_btn);
        }
    }

    public void setPlayClickListener(PlayActionListener listener) {
        this.playListener = listener;
    }

    /**
     * Positions are absolute adapter positions taken from the clicked holder at click time.
     */
    public interface PlayActionListener {
        void onItemSelected(int position);
        void onItemPaused(int position);
        void onItemResumed(int position);
    }
}
