/*
 * Shows CircleActivity entries, each with a cover, name, intro and select button, and hands the
 * one whose button is tapped to an ActivitySelectListener. A null list shows no rows, and
 * selection does nothing until a listener is set.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.bean.CircleActivity;

import java.util.List;

public class ChooseActivityListAdapter extends RecyclerView.Adapter<ChooseActivityListAdapter.ViewHolder> {
    public final Context context;
    public ActivitySelectListener listener;
    /**
     * Raw list cast item by item to CircleActivity during binding.
     */
    public List activities;

    public ChooseActivityListAdapter(Context context, List activities) {
        this.activities = activities;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CircleActivity circleActivity = (CircleActivity) activities.get(position);
        ImageLoader.loadWithPlaceholder(context, circleActivity.getImage(), holder.coverImage, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
        holder.nameText.setText(circleActivity.getName());
        holder.descText.setText(circleActivity.getIntro());
        // The click reads the listener field when it fires, so a listener set after binding still
        // receives the selection, and with none set the tap is ignored.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onActivitySelected(circleActivity);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_activity, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (activities == null) {
            return 0;
        }
        return activities.size();
    }

    public void setOnItemClickListener(ActivitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the CircleActivity object taken from the list for the tapped row.
     */
    public interface ActivitySelectListener {
        void onActivitySelected(CircleActivity circleActivity);
    }

    /**
     * Looks up the four row views once from item_choose_activity.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView coverImage;
        public TextView selectButton;
        public TextView nameText;
        public TextView descText;

        public ViewHolder(@NonNull View item) {
            super(item);
            coverImage = item.findViewById(R.id.iv_cover);
            selectButton = item.findViewById(R.id.tv_select);
            nameText = item.findViewById(R.id.tv_name);
            descText = item.findViewById(R.id.tv_desc);
        }
    }
}
