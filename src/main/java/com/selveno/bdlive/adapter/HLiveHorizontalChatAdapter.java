/*
 * Shows live chat messages, each as one colored name-and-text line with an optional official badge
 * and at most one image per row. The list is shown in the order given by setData and addMessage,
 * with no sorting. A tap on the text reports the user name, and a tap on the image reports the
 * first image's URL, both through UserClickListener.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.HtmlItem;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.emjio.widget.EmojiTextview;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class HLiveHorizontalChatAdapter extends RecyclerView.Adapter<HLiveHorizontalChatAdapter.ViewHolder> {
    public final Context context;
    public List messages;
    public UserClickListener listener;

    public HLiveHorizontalChatAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LiveMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_live_horizontal_chat_user, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Removes only the first match and stops right away, because continuing the for-each after
     * changing the list would throw ConcurrentModificationException.
     */
    public void removeMessage(String msgId) {
        if (messages == null) return;
        if (msgId == null) return;
        for (LiveMessage message : (List<LiveMessage>) messages) {
            if (message.getId().equals(msgId)) {
                messages.remove(message);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Appends to the end and announces one inserted row at the last position.
     */
    public void addMessage(LiveMessage message) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The image is hidden first because a recycled holder may still show the previous
        // message's image; it is shown again only when this message has images.
        viewHolder.image.setVisibility(View.GONE);
        LiveMessage message = (LiveMessage) messages.get(position);
        // Only the text part of the message goes into the markup, and the user name is
        // HTML-escaped.
        Spanned text = Html.fromHtml("<font color='#32DB68'>" + TextUtils.htmlEncode(String.valueOf(message.getUserName())) + "：</font><font color='#ffffff'>" + message.getTextOnly() + "</font>");
        if (message.isOfficialCertification()) {
            // For certified users, two spaces are put in front of the text and the icon span
            // covers only the first one, so the second space separates the icon from the name.
            ImageSpan span = new ImageSpan(context, R.mipmap.live_official_tag, ImageSpan.ALIGN_BASELINE);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.insert(0, "  ");
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(builder);
        } else {
            viewHolder.content.setText(text);
        }
        viewHolder.content.setOnClickListener(v -> onNameClick(message, v));
        // Only the first image is displayed, and a tap on it passes the whole image list to
        // onChatImageClick.
        List<HtmlItem> images = message.getImages();
        if (!images.isEmpty()) {
            viewHolder.image.setVisibility(View.VISIBLE);
            HtmlItem htmlItem = images.get(0);
            ImageLoader.load(context, htmlItem.src, viewHolder.image);
            viewHolder.image.setOnClickListener(v -> onChatImageClick(images, v));
        }
    }

    public final void onNameClick(LiveMessage message, View view) {
        if (listener != null) {
            listener.onNameClicked(message.getUserName());
        }
    }

    /**
     * Reports the first image's src, which is the same image the row displays.
     */
    public final void onChatImageClick(List images, View view) {
        if (listener != null) {
            listener.onImageClicked(((HtmlItem)images.get(0)).src);
        }
    }

    @Override
    public int getItemCount() {
        return (null == messages) ? 0 : messages.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EmojiTextview content;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            content = v.findViewById(R.id.user_content);
            image = v.findViewById(R.id.user_image);
        }
    }

    public interface UserClickListener {
        void onNameClicked(String userName);
        void onImageClicked(String imageUrl);
    }
}
