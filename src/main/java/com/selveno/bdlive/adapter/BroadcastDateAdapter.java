/*
 * Shows dates as "month月day日 weekday" labels, coloring the selected index #E13221 and the others
 * black, including the row's two side views. Selection is a single index. setData and setSelected
 * change it and rebind every row, and getCurrentDate maps it to the item's request string. A click
 * does not change the selection itself. It only reports the adapter position to the listener,
 * which can then call setSelected.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.DateItem;
import com.selveno.bdviews.text.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class BroadcastDateAdapter extends RecyclerView.Adapter<BroadcastDateAdapter.ViewHolder> {

    public final Context context;
    /**
     * Raw list whose elements are cast to DateItem in onBindViewHolder and getCurrentDate, so any
     * other element type throws ClassCastException.
     */
    public List dates;
    public int selected = 0;
    public final int colorSelected;
    public final int colorNormal;

    public BroadcastDateAdapter(Context context) {
        this.context = context;
        dates = new ArrayList();
        // -1 means no date is selected, which makes getCurrentDate return null.
        selected = -1;
        colorSelected = Color.parseColor("#E13221");
        colorNormal = ResourcesCompat.getColor(context.getResources(), android.R.color.black, context.getTheme());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broadcast_date, parent, false);
        return new ViewHolder(view);
    }

    public final void onItemClick(BroadcastDateAdapter.ViewHolder holder , View v) {
        if (listener!=null){
            // The position is read at click time rather than captured at bind, so it stays correct
            // after rows move; an unbound holder reports NO_POSITION (-1).
            listener.onDateClick(holder.getAbsoluteAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BroadcastDateAdapter.ViewHolder holder, int position) {
        DateItem item = (DateItem) dates.get(position);
        // Month 3 and day 8 give "3月8日 " followed by the item's day-of-week text.
        holder.text.setText(item.getMonth() + "月" + item.getDay() + "日 " + item.getDayOfWeek());
        boolean isSelected = (position == selected);
        int color = isSelected ? colorSelected : colorNormal;
        holder.text.setTextColor(color);
        holder.leftView.setBackgroundColor(color);
        holder.rightView.setBackgroundColor(color);
        holder.itemView.setOnClickListener((v -> {
            onItemClick(holder, v);
        }));
    }

    /**
     * now is not range-checked, so an index outside the list highlights no row.
     */
    public void setData(List dates, int now) {
        this.dates = dates;
        this.selected = now;
        notifyDataSetChanged();
    }

    public String getCurrentDate() {
        // The bounds check turns -1 or a past-the-end index into null instead of an exception.
        return selected >= 0 && selected < dates.size() ? ((DateItem) dates.get(selected)).getRequestString() : null;
    }

    @Override
    public int getItemCount() {
        // setData stores whatever list it gets, so a null list counts as empty here.
        return dates == null ? 0 : dates.size();
    }

    public int getSelected() {
        return selected;
    }

    public OnDateClickListener listener;

    public interface OnDateClickListener{
        void onDateClick(int position);
    }
    public void setOnDateClickListener(OnDateClickListener listener){
        this.listener = listener;
    }

    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public FontTextView text;
        public View leftView;
        public View rightView;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_date);
            leftView = itemView.findViewById(R.id.view_left);
            rightView = itemView.findViewById(R.id.view_right);
        }
    }
}
