/*
 * Shows invite records in a loading list: each item inflates record_item, RecordHolder finds its
 * three text views once, and onBindItemViewHolder fills them from the InvitedToRecord at that
 * position. The adapter keeps the exact list it was given and changes it in place, so appending or
 * replacing also changes the caller's list before everything is redrawn.
 */
package com.selveno.bdintegral.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdintegral.R;
import com.selveno.bdintegral.entity.InvitedToRecord;
import com.selveno.bdviews.list.LoadingRecyclerView;

import date.DateFormatter;

import java.util.List;

public class RecordsAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final List records;

    public RecordsAdapter(List records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new RecordHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only RecordHolder instances are filled; any other holder is left as it was created.
        if (viewHolder instanceof RecordHolder) {
            InvitedToRecord record= (InvitedToRecord) records.get(position);
            RecordHolder recordHolder= (RecordHolder) viewHolder;
            recordHolder.nameView.setText(record.getUsername());
            // Adding an empty string turns the value into text, so setText gets a CharSequence
            // rather than a number.
            recordHolder.integralView.setText(record.getInviterIntegral() + "");
            // Shows the date only, with the time dropped, in zero-padded year-month-day form.
            recordHolder.timeView.setText(new DateFormatter(record.getCreatetime()).format("yyyy-MM-dd"));
        }
    }

    @Override
    public int getDataCount() {
        // Counts data rows only, which is what the base class asks for here.
        return records.size();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.record_item;
    }

    public void appendRecords(List records){
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void replaceRecords(List records){
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public static class RecordHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView timeView;
        public TextView integralView;

        public RecordHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            integralView = itemView.findViewById(R.id.integral);
        }
    }
}
