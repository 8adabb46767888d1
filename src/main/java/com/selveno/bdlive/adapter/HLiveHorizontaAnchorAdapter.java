/*
 * Shows live messages as rows made of a name-prefixed text line plus zero or more images, keeping
 * pinned messages on top. setData and setTop sort the list with sortMessages before a full
 * refresh. addMessage appends at the end without sorting, and removeMessage drops one entry.
 * Tapping an image hands that image's link to the registered LinkClickListener.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.HtmlItem;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.bdlive.entity.MsgTop;
import com.selveno.emjio.widget.EmojiTextview;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import image.ImageLoader;

public class HLiveHorizontaAnchorAdapter extends RecyclerView.Adapter<HLiveHorizontaAnchorAdapter.ViewHolder> {
    public final Context context;
    public List messages;
    /**
     * Fixed height in pixels, from the dp150 dimension, given to every image view in a row.
     */
    public final int size;
    public LinkClickListener listener;

    public HLiveHorizontaAnchorAdapter(Context context) {
        this.context = context;
        size = context.getResources().getDimensionPixelSize(R.dimen.dp150);
    }

    /**
     * Keeps the caller's list and sorts it in place, so the caller sees the new order too.
     */
    public void setData(List<LiveMessage> messages) {
        this.messages = messages;
        sortMessages();
        notifyDataSetChanged();
    }

    public void setListener(LinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Updates only the first message whose ID matches. A pinned message takes the given top time,
     * and an unpinned one has it reset to 0. The list is resorted even when no message matched.
     */
    public void setTop(MsgTop msgTop) {
        if (messages == null) return;
        for (LiveMessage message : (List<LiveMessage>)messages) {
            if (message.getId().equals(msgTop.getMsgId())) {
                message.setTop(msgTop.isTop() ? 1 : 0);
                message.setTopTime(msgTop.isTop() ? msgTop.getTopTime() : 0L);
                break;
            }
        }
        sortMessages();
        notifyDataSetChanged();
    }

    /**
     * Pinned messages come first, newest top time first; the rest follow, oldest create time
     * first. For example, pinned A (top 5), pinned B (top 9), unpinned C (created 1) and D
     * (created 2) sort to B, A, C, D.
     */
    public final void sortMessages() {
        if (messages == null) return;
        messages.sort((Comparator<LiveMessage>) (m1, m2) -> {
            if (m1.isTop() && m2.isTop()) {
                return Long.compare(m2.getTopTime(), m1.getTopTime());
            } else if (m1.isTop()) {
                return -1;
            } else if (m2.isTop()) {
                return 1;
            } else {
                return Long.compare(m1.getCreateTime(), m2.getCreateTime());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_live_message_anchor, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Removes only the first message with the given ID. The loop stops right after removing,
     * because continuing a for-each over a list it has just changed would throw
     * ConcurrentModificationException.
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
     * Appends without sorting, so a new message sits at the end until the next setData or setTop.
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
        LiveMessage message = (LiveMessage) messages.get(position);
        // The user name is HTML-escaped before it goes into the font markup, and the name and the
        // text get separate colors.
        Spanned text = Html.fromHtml("<font color='#32DB68'>" + TextUtils.htmlEncode(String.valueOf(message.getUserName())) + "：</font><font color='#ffffff'>" + message.getTextLines() + "</font>");
        viewHolder.content.setText(text);
        List<HtmlItem> images = message.getImages();
        // Image views are rebuilt on each bind because holders are recycled; each one keeps the
        // fixed height and adjusts its width to the image.
        viewHolder.images.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.images.removeAllViews();
        for (HtmlItem item: images) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setOnClickListener(v -> onImageClick(item, v));
            viewHolder.images.addView(imageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, size));
            ImageLoader.load(context, item.src, imageView);
        }
    }

    /**
     * Without a listener, a tap does nothing.
     */
    public final void onImageClick(HtmlItem item, View v) {
        if (listener != null) {
            listener.onLinkClick(item.link);
        }
    }

    @Override
    public int getItemCount() {
        return (null == messages) ? 0 : messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EmojiTextview content;
        public LinearLayout images;

        public ViewHolder(View v) {
            super(v);
            content = v.findViewById(R.id.user_content);
            images = v.findViewById(R.id.user_images);
        }
    }

    public interface LinkClickListener {
        void onLinkClick(String link);
    }
}
