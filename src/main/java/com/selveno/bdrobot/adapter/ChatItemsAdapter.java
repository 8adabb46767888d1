/*
 * Keeps the message list that subclasses share and keeps the RecyclerView in step with one-row
 * notifications. Each item's getType is its view type; subclasses map that type to a layout and
 * bind the row. Rows are found with indexOf, so finding them depends on MessageItem's equals.
 */
package com.selveno.bdrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdrobot.entity.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A robot chat's messages, questions (type 0) and answers (type 1) each in its own layout, added,
 * removed and redrawn one at a time.
 */
public abstract class ChatItemsAdapter extends RecyclerView.Adapter<ChatItemsAdapter.ChatHolder> {
    protected final Context context;
    protected final List<MessageItem> items = new ArrayList<>();

    protected ChatItemsAdapter(Context context) {
        this.context = context;
    }

    /** The layout of a message of the given type. */
    protected abstract int getLayout(int viewType);

    public void addItem(MessageItem item) {
        items.add(item);
        // After the add, the new item's index is size minus one; for example, the fourth item is
        // announced at index 3.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(MessageItem item) {
        int index = items.indexOf(item);
        // An item that is not in the list gives index -1 and is ignored, so no wrong row is
        // removed or refreshed.
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void refreshItem(MessageItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public int indexOfItem(MessageItem item) {
        return items.indexOf(item);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from each item, so questions and answers can be mixed in any order.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new ChatHolder(LayoutInflater.from(context).inflate(getLayout(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder keeps no view references; subclasses look up their views on each bind.
     */
    public static class ChatHolder extends RecyclerView.ViewHolder {
        public ChatHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
