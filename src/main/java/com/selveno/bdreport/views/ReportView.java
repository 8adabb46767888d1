/*
 * Shows a dialog listing report types and hands the chosen one to a listener. Building the dialog
 * starts a single ReportTypeLoader request, whose success replaces the types list and refreshes
 * the adapter; until then the list is empty and shows no rows. The inner adapter and the click
 * handler share types and selectedIndex. Tapping a row sets selectedIndex, redraws the highlight
 * and enables confirm. Confirm passes types.get(selectedIndex) to the listener, and every show()
 * clears the selection first.
 */
package com.selveno.bdreport.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.selveno.bdreport.R;
import com.selveno.bdreport.entity.ReportType;
import com.selveno.bdviews.dialog.BaseDialog;

import api.ReportTypeLoader;

import callback.ListListener;

import java.util.ArrayList;
import java.util.List;

public class ReportView extends BaseDialog implements View.OnClickListener {

    //举报类型列表
    public RecyclerView typeList;
    //确认按钮
    public TextView confirmButton;
    //关闭按钮
    public ImageView closeButton;
    //举报类型加载器
    public ReportTypeLoader typeLoader;

    //举报类型
    public List<ReportType> types;
    //适配器
    public TypeAdapter adapter;
    /**
     * -1 means nothing is chosen; a value of 0 or more is an index into types, e.g. tapping the
     * third row sets 2.
     */
    public int selectedIndex = -1;

    public interface OnTypeSelectedListener {
        void onTypeSelected(ReportType type);
    }

    /**
     * Stays null until setListener is called, and while null, confirm does nothing.
     */
    public OnTypeSelectedListener listener;

    public ReportView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Must run before the findViewById calls, which search this content.
        setContentView(R.layout.view_report);
        typeList = (RecyclerView) findViewById(R.id.report_types);
        confirmButton = (TextView) findViewById(R.id.report_confirm);
        closeButton = (ImageView) findViewById(R.id.report_close);

        initWindow(true, Gravity.BOTTOM);
        types = new ArrayList<>();
        // Runs before the adapter is created, so only the confirm part of resetSelection takes
        // effect here: confirm starts unclickable.
        resetSelection();

        typeList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TypeAdapter();
        typeList.setAdapter(adapter);

        typeLoader = new ReportTypeLoader(context, new ListListener() {
            @Override
            public void finish() {

            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(List reportTypes) {
                // Replaces the list instead of filling it. The adapter reads the field on every
                // call, so the new list shows after the refresh. On error the list keeps its old
                // contents.
                types = reportTypes;
                adapter.notifyDataSetChanged();
            }
        });

        typeLoader.load();

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Both null checks are needed because initView calls this before the adapter exists. show()
     * calls it again later, once both are set.
     */
    public final void resetSelection() {
        selectedIndex = -1;
        if (confirmButton != null) {
            confirmButton.setClickable(false);
            confirmButton.setSelected(false);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            // Confirm only reports the choice and does not close the dialog; ReportController's
            // listener hides it.
            if (selectedIndex >= 0 && types != null &&
                listener != null) {
                listener.onTypeSelected(types.get(selectedIndex));
            }
        }
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * An inner class, so it reads the dialog's current types and selectedIndex directly instead of
     * holding copies.
     */
    public class TypeAdapter extends RecyclerView.Adapter<TypeViewHolder> {

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_type_item, parent, false);
            return new TypeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        public void bindItem(TypeViewHolder holder, int position) {
            ReportType type = types.get(position);
            holder.label.setText(type.getName());
            // Only the row whose position equals selectedIndex is drawn selected; with -1, no row
            // is.
            holder.label.setSelected(position == selectedIndex);

            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time instead of the bound position. If the holder
                    // has no position yet, RecyclerView returns NO_POSITION (-1), which leaves
                    // nothing selected and confirm disabled.
                    selectedIndex = holder.getAbsoluteAdapterPosition();
                    // Rebinds every row so the highlight moves off the previous choice and onto
                    // the new one.
                    notifyDataSetChanged();
                    refreshConfirmButton();
                }
            });
        }
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.type_text);
        }
    }


    private void refreshConfirmButton() {
        // The selected look and clickability both follow the same test, so confirm looks active
        // exactly when it can fire.
        confirmButton.setSelected(selectedIndex >= 0);
        confirmButton.setClickable(selectedIndex >= 0);
    }

    @Override
    public void show() {
        // The dialog is reused across openings, so clearing here stops a previous choice from
        // showing as preselected.
        super.show();
        resetSelection();
    }
}
