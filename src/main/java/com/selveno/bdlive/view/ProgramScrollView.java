/*
 * Shows a list of programs as a three-column grid of square tiles and marks one tile as currently
 * playing. The host passes the list and the starting index through setProgramsAndPlaying. Later
 * changes come from tile taps, setPlayingPosition or onPlaybackEvent. Each of these moves the
 * shared playingPosition and refreshes only the old and new tiles. Tile and icon sizes come from
 * the view's own width after its first layout, and the inner adapter reads the outer view's fields
 * directly instead of holding its own copies.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.R;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;

import screen.ScreenUtils;

import image.ImageLoader;

import java.util.List;

import t1.PlayingAudio;

public class ProgramScrollView extends LinearLayout {

    RecyclerView programList;
    ProgramAdapter adapter;
    Context context;
    List<Domain> programs;
    /**
     * itemSize is a third of the view's width and iconSize is itemSize minus a dp margin resource
     * converted to pixels; both stay 0 until the task posted in initView runs.
     */
    int itemSize, iconSize;

    int spacing;
    /**
     * Index into programs of the tile shown as playing, with -1 meaning none; every path that
     * changes it notifies the previous and the new index.
     */
    int playingPosition = -1;

    OnProgramClickListener listener;

    /**
     * Returns null when nothing is marked; when the index is non-negative it assumes programs has
     * been set.
     */
    public Domain getPlaying(){
        if (playingPosition < 0){
            return null;
        }
        return programs.get(playingPosition);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_program_scroll, this);
        // Item sizes depend on the measured width, so compute them after layout
        this.post(new Runnable() {
            @Override
            public void run() {
                // For example, a width of 1080 px gives itemSize 360 px, and iconSize is 360 px
                // minus the converted margin.
                int screenWidth = getWidth();
                itemSize = screenWidth / 3;
                iconSize = itemSize - ScreenUtils.dp2px(context, context.getResources()
                        .getInteger(R.integer.programScrollMargin));
                // Rebinds every tile, because tiles bound before the width was known got size 0
                // from the initial field values.
                adapter.notifyDataSetChanged();
            }
        });
        // Pixel size of the dp3 dimension, passed as the last argument to
        // ImageLoader.loadRoundImage for each tile's cover.
        spacing = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp3);
        programList = findViewById(R.id.program_scroll_list);
        // Three columns, matching the division by 3 used for itemSize.
        programList.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ProgramAdapter();
        programList.setAdapter(adapter);
    }

    /**
     * Stores the caller's list reference and the marked index together, then rebinds every tile;
     * the index is not checked against the list size.
     */
    public void setProgramsAndPlaying(List<Domain> programs, int playingIndex) {
        this.programs = programs;
        this.playingPosition = playingIndex;
        adapter.notifyDataSetChanged();
    }

    public void onPlaybackEvent(PlayingAudio event) {
        // Events of type 1 carry an id to mark, and any other type clears the mark.
        if(event.getType() == 1){
            int lastPlay = playingPosition;
            // A null or empty id clears the mark. Otherwise the loop scans the whole list and
            // keeps the last matching index, and if no id matches, playingPosition keeps its
            // previous value.
            if(event.getId() == null || event.getId().isEmpty()){
                playingPosition = -1;
            } else {
                for (int i = 0; i< programs.size(); i++){
                    if(programs.get(i).getId().equals(event.getId())){
                        playingPosition = i;
                    }
                }
            }
            // Refreshes the old tile so its play icon is hidden, then the new one so it is shown.
            if(lastPlay >= 0){
                adapter.notifyItemChanged(lastPlay);
            }
            if(playingPosition >= 0){
                adapter.notifyItemChanged(playingPosition);
            }
        } else {
            // For other event types, clears the mark and refreshes only the tile that had it.
            int lastPlay = playingPosition;
            playingPosition = -1;
            if(lastPlay >= 0){
                adapter.notifyItemChanged(lastPlay);
            }
        }
    }

    public ProgramScrollView(Context context) {
        this(context, null);
    }

    public ProgramScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors chain here, so initView runs once per instance.
     */
    public ProgramScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    class ProgramAdapter extends RecyclerView.Adapter<ProgramViewHolder>{

        /**
         * Resizes each tile and its icon to the computed squares by changing the existing layout
         * params in place, then fills in the name and cover. The playing tile gets an APNG
         * animation that is created on demand for each holder and reused while that holder stays
         * bound. Other tiles hide the icon, and the selected state follows the same playing test.
         */
        protected void bindItem(ProgramViewHolder holder, int position) {
            final Domain domain = programs.get(position);
            holder.itemView.getLayoutParams().height = itemSize;
            holder.itemView.getLayoutParams().width = itemSize;
            holder.icon.getLayoutParams().height = iconSize;
            holder.icon.getLayoutParams().width = iconSize;
            holder.nameText.setText(domain.getShowName());
            ImageLoader.loadRoundImage(context, domain.getCover(), holder.icon,
                    com.selveno.bdviews.R.drawable.pic_loading_r3, spacing);
            if(position == playingPosition){
                if(holder.playingAnimation == null){
                    holder.playingAnimation = APNGDrawable.fromAsset(context, "playing_pic.png");
                }
                holder.playIcon.setImageDrawable(holder.playingAnimation);
                holder.playIcon.setVisibility(VISIBLE);
            } else {
                holder.playIcon.setVisibility(GONE);
            }
            holder.itemView.setSelected(position == playingPosition);
            // The click reads the holder's current adapter position rather than the position
            // captured at bind time, while the program passed on is the one captured at bind time.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(holder, domain, v);
            });
        }

        /**
         * Marks the tapped tile before notifying the listener; with no listener set, only the
         * callback is skipped.
         */
        private void onItemClick(ProgramViewHolder holder, Domain domain, View v){
            setPlayingPosition(holder.getAbsoluteAdapterPosition());
            if(listener != null){
                listener.onProgramClick(domain);
            }
        }

        @NonNull
        @Override
        public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_program_scroll_item, parent, false);
            return new ProgramViewHolder(itemView);
        }

        /**
         * Stops and drops the holder's animation and clears the icon, so a recycled tile starts
         * empty; bindItem creates a new animation if the tile is playing again.
         */
        protected void recycleItem(ProgramViewHolder holder){
            super.onViewRecycled(holder);
            if(holder.playingAnimation != null){
                holder.playingAnimation.stop();
                holder.playingAnimation = null;
            }
            holder.playIcon.setImageDrawable(null);
        }

        @Override
        public int getItemCount() {
            // programs stays null until setProgramsAndPlaying runs, so the grid is empty until
            // then.
            if(programs == null){
                return 0;
            }
            return programs.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ProgramViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public void onViewRecycled(@NonNull ProgramViewHolder holder) {
            recycleItem(holder);
        }
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {

        BaseImageView icon;
        TextView nameText;
        BaseImageView playIcon;
        /**
         * Created in bindItem for the playing tile, then stopped and set to null in recycleItem.
         */
        APNGDrawable playingAnimation;

        public ProgramViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.program_icon);
            this.nameText = itemView.findViewById(R.id.program_name);
            this.playIcon = itemView.findViewById(R.id.program_scroll_play_icon);
        }
    }

    public void setListener(OnProgramClickListener listener) {
        this.listener = listener;
    }

    /**
     * Also used by tile clicks. The value is not range-checked, and a negative value clears the
     * mark. If the old and new indexes are equal, that tile is notified twice.
     */
    public void setPlayingPosition(int playingPosition) {
        int lastPlay = this.playingPosition;
        this.playingPosition = playingPosition;
        if(lastPlay >= 0){
            adapter.notifyItemChanged(lastPlay);
        }
        if(playingPosition >= 0){
            adapter.notifyItemChanged(playingPosition);
        }
    }

    /**
     * Called with the tapped program after the grid has already moved its playing mark.
     */
    public interface OnProgramClickListener {
        void onProgramClick(Domain channel);
    }
}
