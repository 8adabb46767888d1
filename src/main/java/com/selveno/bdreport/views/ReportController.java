/*
 * Runs a report from start to finish: it checks connectivity, shows a report-type dialog that it
 * reuses, and sends one report when the user confirms a type. The dialog's listener calls
 * sendReport. sendReport merges the controller's fixed classify and type with the chosen
 * ReportType's code and name and the target ids into a SendReportParam. The dialog and the
 * ReportSender are each built on first need and then kept.
 */
package com.selveno.bdreport.views;

import android.content.Context;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdreport.entity.ReportType;
import com.selveno.bdreport.entity.SendReportParam;

import api.ReportSender;

import callback.SendReportCallback;

import network.NetworkUtils;

public class ReportController {

    public final Context context;
    public int classify;
    public String type;
    public ReportView reportView;

    public ReportController(Context context, int classify, String type) {
        this.context = context;
        this.classify = classify;
        this.type = type;
    }

    public void showReportDialog(String tableId, String divcol) {
        // When offline this returns before any dialog exists. The toast shows only if the context
        // is a BaseActivity, so other contexts stop without any message.
        if (!NetworkUtils.isConnected(context)) {
            if (context instanceof BaseActivity)
                ToastUtil.showToast("网络不可用，请检查网络设置");
            return;
        }
        // Built on first use only; later calls reuse the same dialog, each with a listener that
        // reports that call's target.
        if (reportView == null) {
            reportView = new ReportView(context);
        }
        reportView.setListener(new ReportView.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(ReportType type) {
                sendReport(type, tableId, divcol);
                // Hides only after sendReport returns. The dialog stays in reportView for the next
                // call, and the outcome reaches the user through the sender's callback toasts.
                reportView.hide();
            }
        });
        reportView.show();
    }


    public ReportSender sender;

    public final void sendReport(ReportType type, String tableId, String divcol) {
        SendReportParam param = new SendReportParam();
        param.setClassify(classify);
        // this.type is the controller's string field. The next line reads the chosen ReportType
        // parameter, which shadows that name.
        param.setType(this.type);
        param.setCategory(type.getCode());
        param.setCategoryText(type.getName());
        param.setTableId(tableId);
        param.setDivcol(divcol);
        param.setDel(0);

        // Built on the first send. Its callback holds no per-report data, so one instance serves
        // every later send.
        if (sender == null) {
            sender = new ReportSender(context, new SendReportCallback() {
                @Override
                public void finish() {

                }

                @Override
                public void error(int code, String message) {
                    ToastUtil.showToast(message);
                }

                @Override
                public void onSuccess() {
                    ToastUtil.showToast("举报成功");
                }
            });
        }

        sender.send(param);
    }
}
