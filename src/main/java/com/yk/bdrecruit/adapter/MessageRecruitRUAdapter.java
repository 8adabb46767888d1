/*
 * Shows a room's messages in four row layouts, picked by who sent the message and whether it is
 * media. getItemViewType and onBindViewHolder each compare the stored user's id with the sender,
 * so a user must be signed in while the list is shown. Each bind loads the side's photo first. It
 * then fills either the text view or the media picture, depending on which views the inflated
 * layout holds. A media tap passes the type, both addresses and a name to ImageDetailActivity.
 */
package com.yk.bdrecruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.data.UserSave;
import com.yk.bdrecruit.R;
import com.yk.bdrecruit.activity.ImageDetailActivity;
import com.yk.bdrecruit.entity.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import image.ImageLoader;

/**
 * A room's messages, index 0 the newest: the other party's on one side with their photo, the
 * signed-in user's on the other with their own. Text shows as text, a position card (type 4) as
 * its company and position, an image (2) or a video (5) as its picture, which opens it full screen.
 */
public class MessageRecruitRUAdapter extends RecyclerView.Adapter<MessageRecruitRUAdapter.ViewHolder> {
    /**
     * The view type adds 2 for media and 1 for the user's own message. For example, one's own
     * video gives 2 + 1 = 3, MINE_MEDIA, and another person's text gives 0.
     */
    private static final int OTHER_TEXT = 0;
    private static final int MINE_TEXT = 1;
    private static final int OTHER_MEDIA = 2;
    private static final int MINE_MEDIA = 3;

    public final Context context;
    /**
     * A raw list. Each element must be a ChatMessage, because item() casts it.
     */
    public final List messages;
    public final String peerPhoto;
    public final String myPhoto;
    /** The signed-in user's account type in this room (2: the one who offers the position). */
    public int role = -1;

    public MessageRecruitRUAdapter(Context context, List messages, String peerPhoto, String myPhoto) {
        this.context = context;
        this.messages = messages;
        this.peerPhoto = peerPhoto;
        this.myPhoto = myPhoto;
    }

    public void setRole(int role) {
        this.role = role;
    }

    private ChatMessage item(int position) {
        return (ChatMessage) messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage item = item(position);
        // getUser and getId are dereferenced without checks, so both must be non-null here.
        boolean mine = UserSave.getUser(context).getId().equals(item.getSenderUid());
        boolean media = item.getType() == 2 || item.getType() == 5;
        return (media ? 2 : 0) + (mine ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case MINE_TEXT:
                layout = R.layout.message_room_item1;
                break;
            case OTHER_MEDIA:
                layout = R.layout.message_room_item_image;
                break;
            case MINE_MEDIA:
                layout = R.layout.message_room_item_image1;
                break;
            default:
                // View type 0, OTHER_TEXT, and any unexpected value, falls back to the other
                // party's text layout.
                layout = R.layout.message_room_item;
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage item = item(position);
        boolean mine = UserSave.getUser(context).getId().equals(item.getSenderUid());
        ImageLoader.load(context, mine ? myPhoto : peerPhoto, holder.photo);
        // content is non-null only in layouts that contain R.id.content. Its presence, not the
        // message type, picks the text branch. Type 4 is rendered through card.
        if (holder.content != null) {
            holder.content.setText(item.getType() == 4 ? card(item.getMessage()) : item.getMessage());
            return;
        }
        // A limit of -1 keeps trailing empty parts. With a type 2 message "a.jpg,b.jpg", url is
        // a.jpg and cover is b.jpg; with a type 5 message "c.jpg,v.mp4", cover is c.jpg and url is
        // v.mp4. A message with no comma yields one part, so url and cover are the same string.
        String[] parts = item.getMessage().split(",", -1);
        // Image: "url,cover"; video: "cover,url".
        String url = item.getType() == 5 ? parts[parts.length - 1] : parts[0];
        String cover = item.getType() == 5 ? parts[0] : parts[parts.length - 1];
        // A video shows its cover and an image shows its own url, and the play icon is visible
        // only for videos.
        ImageLoader.load(context, item.getType() == 5 ? cover : url, holder.image);
        holder.playIcon.setVisibility(item.getType() == 5 ? View.VISIBLE : View.GONE);
        // Own messages pass the signed-in user's name to the detail screen; others pass the name
        // stored on the message.
        holder.image.setOnClickListener(v -> ImageDetailActivity.start(context, item.getType(), url, cover,
                mine ? UserSave.getUser(context).getName() : item.getName()));
    }

    /**
     * Joins the card's company, position and salary with spaces. Missing keys become empty
     * strings, so {"companyName":"A","position":"B"} gives "A B ". Text that is not JSON is shown
     * as it is.
     */
    private static String card(String json) {
        try {
            JSONObject card = new JSONObject(json);
            return card.optString("companyName") + " " + card.optString("position") + " " + card.optString("salary");
        } catch (JSONException e) {
            return json;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView content;
        public final ImageView image;
        public final ImageView playIcon;

        /**
         * All four views are looked up in every layout. Any id a layout lacks stays null, and
         * onBindViewHolder relies on that null for content.
         */
        public ViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.user_photo);
            content = view.findViewById(R.id.content);
            image = view.findViewById(R.id.message_bg);
            playIcon = view.findViewById(R.id.player_icon);
        }
    }
}
