/*
 * Lists a day's programs by name and time. The selected row shows an animated playing indicator,
 * and other rows show a back-see label. Programs whose names end in "(停播)" or "（停播）" get neither.
 * Names and times come from a Program via setProgram. The selection comes from setProgram,
 * setSelected or setNow, and setNow moves it with the airing program only when it already sat on
 * that program. All rows share one APNG drawable, which is created lazily and stopped when the
 * adapter is detached.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.Program;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListAdapter extends RecyclerView.Adapter<BroadcastListAdapter.ViewHolder> {

    public List programNames;
    public List programTimes;
    public int selected = -1;
    /**
     * Index last passed to setNow; -1 before the first call.
     */
    public int nowIndex = -1;
    public final Context context;
    public APNGDrawable playingDrawable;


    public BroadcastListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only reports the clicked position to the listener; it does not change the selection itself.
     */
    public final void handleItemClick(BroadcastListAdapter.ViewHolder holder , View v) {
        if (listener != null) {
            listener.onItemClick(holder.getAbsoluteAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // programTimes may be shorter than programNames; rows past its end get an empty time.
        String title = (String) programNames.get(position);
        holder.title.setText(title);
        if (position < programTimes.size()) {
            holder.time.setText((CharSequence) programTimes.get(position));
        } else {
            holder.time.setText("");
        }
        // Trimming first lets a name with trailing spaces still match, and both the half-width and
        // full-width parenthesis forms are checked.
        boolean isStopped = title.trim().endsWith("(停播)") || title.trim().endsWith("（停播）");
        // A stopped program never shows the playing indicator, even when it is the selected row.
        if (position == selected && !isStopped) {
            holder.playingLayout.setVisibility(View.VISIBLE);
            holder.backSee.setVisibility(View.GONE);
            showPlaying(holder.playingView);
        } else {
            holder.playingLayout.setVisibility(View.GONE);
            if (!isStopped){
                holder.backSee.setVisibility(View.VISIBLE);
            } else {
                holder.backSee.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener((v ->  handleItemClick(holder , v)));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broadcast_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null program yields empty lists.
     */
    public void setProgram(Program program, int now) {
        // Empty lists keep getItemCount and onBindViewHolder free of nulls after a null program.
        if (program == null) {
            programNames = new ArrayList();
            programTimes = new ArrayList();
        } else {
            programNames = program.getName();
            programTimes = program.getTime();
        }
        this.selected = now;
        notifyDataSetChanged();
    }

    /**
     * One drawable, started on first use, is reused by whichever row is selected, so rebinding
     * does not restart the animation.
     */
    public final void showPlaying(BaseImageView v) {
        if (playingDrawable == null) {
            playingDrawable = APNGDrawable.fromAsset(context, "playing_pic.png");
            playingDrawable.start();
        }
        v.setImageDrawable(playingDrawable);
    }

    @Override
    public int getItemCount() {
        return programNames == null ? 0 : programNames.size();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stopping and dropping the drawable means that after reattaching, the next showPlaying
        // creates and starts a new one.
        if (playingDrawable != null) {
            playingDrawable.stop();
            playingDrawable = null;
        }
    }

    public void setNow(int now) {
        // With nowIndex 3 and selected 3, setNow(4) moves both to 4. If the user had picked 1,
        // selected stays 1 and only nowIndex becomes 4. Both start at -1, so the first setNow also
        // sets the selection.
        if (selected == nowIndex) {
            //选中项原本就是正在播放的节目时，选中项跟随更新
            selected = now;
        }
        nowIndex = now;
        notifyDataSetChanged();
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public TextView backSee;
        public LinearLayout playingLayout;
        public BaseImageView playingView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            backSee = itemView.findViewById(R.id.tv_back_see);
            playingLayout = itemView.findViewById(R.id.ll_playing);
            playingView = itemView.findViewById(R.id.biv_playing);
        }
    }
}
