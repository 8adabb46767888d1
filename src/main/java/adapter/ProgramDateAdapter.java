/*
 * Feeds a list of date cells from a List of DateItem, inflating date_tab_item for each and marking
 * the cell at index selected. setData swaps the list and the selection together, and setSelected
 * moves only the selection. Both call notifyDataSetChanged, so every visible cell is rebound
 * through getView. The selection is kept by position, not by item, so after new data it points at
 * whatever item now sits at that index.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.DateItem;

import java.util.List;

/**
 * The days of a channel's program lists, one cell each: its weekday and its date, the chosen day
 * selected.
 */
public class ProgramDateAdapter extends BaseAdapter {
    public final Context context;
    public List<DateItem> items;
    public int selected;

    public ProgramDateAdapter(Context context, List<DateItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<DateItem> items, int selected) {
        this.items = items;
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives. getItem and
        // getView index the list directly and rely on positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public DateItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one. Inflating with attachToRoot false leaves
        // adding the view to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.date_tab_item, parent, false);
        DateItem item = items.get(position);
        TextView week = view.findViewById(R.id.week);
        TextView date = view.findViewById(R.id.date);
        // Index 0 is always labelled 今天 instead of its weekday, so the list is expected to start
        // at the current day. The date reads month/day, for example 3/15.
        week.setText(position == 0 ? "今天" : item.getDayOfWeek());
        date.setText(item.getMonth() + "/" + item.getDay());
        // The selected state is set or cleared on the cell and on both texts for every position,
        // because a recycled view may still carry the state of the cell it showed before.
        view.setSelected(position == selected);
        week.setSelected(position == selected);
        date.setSelected(position == selected);
        return view;
    }
}
