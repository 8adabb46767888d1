/*
 * Shows a list of points records in a loading-capable RecyclerView, binding each IntegralLog to
 * one row with its source, its creation time and its signed count. The list is shared by
 * reference: addLogs grows the caller's list, while setLogs swaps in a new one, and both redraw
 * every row. The colour fields hold resource ids that are resolved only at bind time, so changing
 * them affects rows bound afterwards.
 */
package com.selveno.bdintegral.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdintegral.R;
import com.selveno.bdintegral.entity.IntegralLog;
import com.selveno.bdviews.list.LoadingRecyclerView;

import date.DateFormatter;

import java.util.List;

/**
 * 积分记录
 */
public class IntegralRecordAdapter extends LoadingRecyclerView.LoadingAdapter {

  public final Context context;
  /**
   * Resource id, not a colour value; it is resolved against the context's theme on each bind and
   * used for counts above zero.
   */
  public int positiveColor = R.color.plusColor;
  public int neutralColor = com.selveno.bdviews.R.color.gray_6;
  public List logs;

  public IntegralRecordAdapter(List logs, Context context) {
    this.logs = logs;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(View v, int viewType) {
    return new ViewHolder(v);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Holders of any other type are left unbound.
    if (holder instanceof ViewHolder) {
      IntegralLog log = (IntegralLog) logs.get(position);
      ((ViewHolder) holder).titleView.setText(log.getSource());
      ((ViewHolder) holder).timeView.setText(new DateFormatter(log.getCreatetime()).format("yyyy-MM-dd HH:mm:ss"));
      // Only strictly positive counts get a "+" and positiveColor: 5 shows "+5", while 0 shows "0"
      // and -3 shows "-3", both in neutralColor.
      if (log.getCount() > 0) {
        ((ViewHolder) holder).integralView.setText("+" + log.getCount());
        ((ViewHolder) holder).integralView.setTextColor(ResourcesCompat.getColor(context.getResources(), positiveColor, context.getTheme()));
      } else {
        ((ViewHolder) holder).integralView.setText(log.getCount() + "");
        ((ViewHolder) holder).integralView.setTextColor(ResourcesCompat.getColor(context.getResources(), neutralColor, context.getTheme()));
      }
    }
  }

  @Override
  public int getDataCount() {
    return logs.size();
  }

  @Override
  public int getLayoutId(int position) {
    // Every position uses the same row layout, whatever its record.
    return R.layout.integral_record_item;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView timeView;
    public TextView integralView;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      timeView = itemView.findViewById(R.id.time);
      integralView = itemView.findViewById(R.id.integral);
    }
  }

  public void addLogs(List scores) {
    // Appends to the same list object that was passed to the constructor or to setLogs, so the
    // caller's list changes too.
    logs.addAll(scores);
    notifyDataSetChanged();
  }

  public void setLogs(List list){
    logs = list;
    notifyDataSetChanged();
  }
}
