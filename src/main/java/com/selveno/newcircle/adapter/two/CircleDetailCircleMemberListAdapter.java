/*
 * Shows at most five member avatars in a row and turns a tap on any of them into one callback with
 * no member data. onBindViewHolder loads each avatar and sets its start margin: none for the first
 * item and the dp8n spacing for the rest, so gaps appear only between avatars.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.bean.CiecleDetailsCircleMemberList;

import java.util.List;

public class CircleDetailCircleMemberListAdapter extends RecyclerView.Adapter<CircleDetailCircleMemberListAdapter.ViewHolder> {
    public List members;
    public Context context;
    /**
     * Pixel size of dp8n, read once in the constructor and used as the start margin of every
     * avatar after the first.
     */
    public int spacing;
    public MemberAreaClickListener listener;

    public CircleDetailCircleMemberListAdapter(Context context, List members) {
        this.members = members;
        this.context = context;
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp8n);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CiecleDetailsCircleMemberList member = (CiecleDetailsCircleMemberList) members.get(position);
        ImageLoader.loadWithPlaceholder(context, member.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        // RecyclerView gives its children RecyclerView.LayoutParams, which extends
        // MarginLayoutParams, so the cast holds. Both branches set the margin because a recycled
        // holder may still carry the other value.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            margin.setMarginStart(0);
        } else {
            margin.setMarginStart(spacing);
        }
        // Setting the params back makes the view lay out again with the new margin.
        holder.itemView.setLayoutParams(margin);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMemberAreaClick();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_detail_circle_member, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public int getItemCount() {
        if (members == null) {
            return 0;
        }
        // Caps the row at five, so twelve members show only the first five; a click reports the
        // whole area, not a single member.
        if (members.size() > 5) {
            return 5;
        }
        return members.size();
    }

    public void setOnItemClickListener(MemberAreaClickListener listener) {
        this.listener = listener;
    }

    public interface MemberAreaClickListener {
        void onMemberAreaClick();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;

        public ViewHolder(@NonNull View item) {
            super(item);
            avatar = item.findViewById(R.id.civ);
        }
    }
}
