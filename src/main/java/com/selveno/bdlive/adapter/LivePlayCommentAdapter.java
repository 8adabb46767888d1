/*
 * Shows live-room chat messages in a RecyclerView, with two row layouts: one for messages sent by
 * the signed-in user and one for everyone else. The current user's id is read once at
 * construction, and `getItemViewType` compares each message's user id with it to pick a layout
 * resource. `onCreateViewHolder` inflates that resource and builds the matching holder, and
 * `onBindViewHolder` fills the avatar and text. Only rows from other users show a name. New
 * messages are appended one at a time with `addMessage`, while `setData` inserts a batch ahead of
 * whatever is already held.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.bdviews.image.CircleImageView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LivePlayCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of `LiveMessage` objects, cast on every read; the adapter owns it and only ever
     * adds to it.
     */
    public final List messages;
    public final Context context;

    /**
     * Stays null when no user is saved at construction, in which case the equality check in
     * `getItemViewType` never matches.
     */
    public String selfUserId;

    public LivePlayCommentAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
        // The user is looked up once here, so a later sign-in or sign-out is not reflected by an
        // existing adapter.
        User user = UserSave.getUser(context);
        if (user != null)
            this.selfUserId = user.getId();
    }

    public void addMessage(LiveMessage message) {
        this.messages.add(message);
        // The new message's index is the last one: with 3 messages held, the add makes the size 4
        // and index 3 is announced.
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so `onCreateViewHolder` can inflate it
        // directly.
        LiveMessage message = (LiveMessage) messages.get(position);
        if (message.getUserId().equals(this.selfUserId)) {
            return R.layout.item_live_message_self;
        }
        return R.layout.item_live_message_others;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class mirrors the view type chosen in `getItemViewType`, so the `instanceof`
        // check selects which fields to fill.
        LiveMessage message = (LiveMessage) messages.get(position);
        if (holder instanceof SelfMessageHolder) {
            ImageLoader.loadWithPlaceholder(context, message.getUserPhoto(),
                    ((SelfMessageHolder) holder).userHead,
                    R.mipmap.pic_loading, R.mipmap.pic_loading);
            ((SelfMessageHolder) holder).content.setText(message.getContent());
        } else if (holder instanceof OtherMessageHolder) {
            ImageLoader.loadWithPlaceholder(context, message.getUserPhoto(),
                    ((OtherMessageHolder) holder).userHead,
                    R.mipmap.pic_loading, R.mipmap.pic_loading);
            ((OtherMessageHolder) holder).content.setText(message.getContent());
            ((OtherMessageHolder) holder).userName.setText(message.getUserName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // `viewType` is a layout id from `getItemViewType`, and any value other than the self
        // layout produces an other-user holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_live_message_self) {
            return new SelfMessageHolder(view);
        }
        return new OtherMessageHolder(view);
    }

    public static class SelfMessageHolder extends RecyclerView.ViewHolder {
        public CircleImageView userHead;
        public TextView content;

        public SelfMessageHolder(@NonNull View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            content = itemView.findViewById(R.id.chart_content);
        }
    }

    public static class OtherMessageHolder extends RecyclerView.ViewHolder {
        public CircleImageView userHead;
        public TextView userName, content;

        public OtherMessageHolder(@NonNull View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            content = itemView.findViewById(R.id.chart_content);
        }
    }

    public void setData(List<LiveMessage> messageList) {
        if (messageList == null) return;
        // Inserts the batch at index 0, ahead of messages already held, so earlier `addMessage`
        // items stay at the end; a null list is ignored, and all rows are rebound.
        this.messages.addAll(0, messageList);
        notifyDataSetChanged();
    }
}
