package com.selveno.bdregionlive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.entity.CoversationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation of a live's room, oldest first: comments (name and text; the viewer's own under
 * "我") and the room's tips. A tip taps through to a reconnect, a comment to the listener.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {
    public final String userId;
    public final List<CoversationItem> data = new ArrayList<>();
    public Listener listener;

    public ConversationAdapter(String userId) {
        this.userId = userId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<CoversationItem> getData() {
        return data;
    }

    /** A new comment, at the end. */
    public void add(CoversationItem item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /** An earlier page, before what is shown. */
    public void addAll(List<CoversationItem> list) {
        data.addAll(0, list);
        notifyDataSetChanged();
    }

    /** A line at the end that takes the place of one with the same id (a tip that changes). */
    public void append(CoversationItem item) {
        int at = indexOf(item.getId());
        if (at >= 0) {
            data.set(at, item);
            notifyItemChanged(at);
        } else {
            add(item);
        }
    }

    public void remove(CoversationItem item) {
        int at = indexOf(item.getId());
        if (at >= 0) {
            data.remove(at);
            notifyItemRemoved(at);
        }
    }

    /** Empties the conversation for a live bound again. */
    public void reload() {
        data.clear();
        notifyDataSetChanged();
    }

    private int indexOf(String id) {
        for (int i = 0; i < data.size(); i++) {
            if (id != null && id.equals(data.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CoversationItem item = data.get(position);
        if (item.getType() == 1) {
            holder.name.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(userId != null && userId.equals(item.getUserId()) ? "我" : item.getUserName());
        }
        holder.content.setText(item.getContent());
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (item.getType() == 1) {
                listener.onReconnect();
            } else {
                listener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null && item.getType() != 1) {
                listener.onItemLongClick(item);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView content;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }

    public interface Listener {
        void onReconnect();

        void onItemClick(CoversationItem item);

        void onItemLongClick(CoversationItem item);
    }
}
