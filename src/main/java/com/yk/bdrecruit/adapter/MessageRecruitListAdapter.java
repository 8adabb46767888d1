/*
 * Turns each conversation in the caller's list into a message_item row, and opens that
 * conversation's room when a row is tapped. The row's preview depends on the message type, its
 * time comes from a millisecond timestamp, and its unread badge comes from the count. Before the
 * room opens, a tap may first hand the signed-in user's photo to the listener. The room then
 * receives myPhoto as it stands at that moment, so the listener and setMyPhoto together decide
 * which photo the room gets.
 */
package com.yk.bdrecruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.yk.bdrecruit.R;
import com.yk.bdrecruit.activity.MessageRoomActivity;
import com.yk.bdrecruit.entity.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import image.ImageLoader;

/**
 * The conversations: the other party's photo and name, the newest message, its time and the
 * messages not read yet. A tap opens the conversation's room.
 */
public class MessageRecruitListAdapter extends RecyclerView.Adapter<MessageRecruitListAdapter.ViewHolder> {
    public final Context context;
    /**
     * Held by reference, not copied. Each bind and count reads the caller's list directly, so the
     * caller must notify the adapter after changing it.
     */
    public final List<ChatMessage> messages;
    /**
     * Called on a tap without a null check, so it must be set before any row can be tapped.
     */
    public final OnItemActionListener listener;
    /**
     * Null until setMyPhoto is called. While it is empty, each tap offers the stored user's photo
     * to the listener.
     */
    public String myPhoto;

    public interface OnItemActionListener {
        void onItemAction(String photo);
    }

    public MessageRecruitListAdapter(Context context, List<ChatMessage> messages, OnItemActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    /** The signed-in user's own photo, handed on to the rooms opened from here. */
    public void setMyPhoto(String myPhoto) {
        this.myPhoto = myPhoto;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage item = messages.get(position);
        holder.name.setText(item.getName());
        holder.message.setText(preview(item));
        // sendTime must hold only digits, as epoch milliseconds for parseLong. An empty or null
        // value leaves the time blank instead of parsing.
        holder.time.setText(TextUtils.isEmpty(item.getSendTime()) ? ""
                : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(item.getSendTime()))));
        // A count of zero or less hides the badge. Its text is still set, so a recycled row never
        // shows a stale number.
        holder.count.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(item.getCount()));
        ImageLoader.load(context, item.getPhoto(), holder.photo);
        holder.itemView.setOnClickListener(v -> {
            // With no photo of their own here yet, the signed-in user's photo is handed on to be set.
            User user = UserSave.getUser(context);
            // The user is loaded again on every tap, not when the row is bound.
            if (TextUtils.isEmpty(myPhoto) && user != null && !TextUtils.isEmpty(user.getPhoto())) {
                listener.onItemAction(user.getPhoto());
            }
            // myPhoto is read after the listener returns. A listener that calls setMyPhoto
            // synchronously therefore sends the new photo into the room; otherwise the old value
            // goes. The item id fills both of the first two arguments.
            MessageRoomActivity.startMessageRoom(context, item.getId(), item.getId(),
                    item.getPhone(), item.getPhoto(), item.getName(), item.getAccountType(), myPhoto);
        });
    }

    /**
     * Types 2, 4 and 5 show a fixed label in place of their raw content. Any other type, for
     * example 1, shows the message text unchanged.
     */
    private static String preview(ChatMessage item) {
        switch (item.getType()) {
            case 2:
                return "[图片]";
            case 4:
                return "[职位]";
            case 5:
                return "[视频]";
            default:
                return item.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the row's five views once when it is inflated, so each bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView name;
        public final TextView message;
        public final TextView time;
        public final TextView count;

        public ViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.user_photo);
            name = view.findViewById(R.id.user_name);
            message = view.findViewById(R.id.message);
            time = view.findViewById(R.id.content_time);
            count = view.findViewById(R.id.message_count);
        }
    }
}
