/*
 * Shows the privacy and user agreement prompt as a centred dialog and routes its four clickable
 * text views. The text comes from AgreementContentManager. With no lines, a sentence built from
 * the app name fills preLineView; otherwise each line becomes a bold TextView in contentLayout.
 * Close and refuse only forward to AgreementListener. The two agreement links use LinkListener
 * when one is set and otherwise open a built-in page through Router. Listeners are set after
 * construction, so close and refuse clicks before setCallback do nothing.
 */
package com.selveno.bdbase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdbase.R;
import com.selveno.bdviews.dialog.BaseDialog;

import java.util.List;

import common.AgreementContentManager;
import app.events.Router;
import app.state.AppConfig;
import app.network.ApiClientConfig;
import util.DensityUtil;

public class AgreementDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Kept for the dp conversions in initViews and for Router calls in onClick.
     */
    public Context context;

    public TextView userAgreementView;
    public TextView privacyPolicyView;
    public TextView closeView;
    public TextView refuseView;
    public TextView preLineView;

    public LinearLayout contentLayout;

    public AgreementListener agreementListener;
    public LinkListener linkListener;

    public interface AgreementListener {
        void onClose();

        void onRefuse();
    }

    public interface LinkListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();
    }

    public AgreementDialog(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_agreement);
        initWindow(false, Gravity.CENTER);

        userAgreementView = (TextView) findViewById(R.id.user_agreement);
        privacyPolicyView = (TextView) findViewById(R.id.privacy_policy);
        closeView = (TextView) findViewById(R.id.close);
        refuseView = (TextView) findViewById(R.id.refuse);
        preLineView = (TextView) findViewById(R.id.pre_line);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        // 获取协议文本内容
        List<String> textList = AgreementContentManager.getInstance().getAgreementContent();

        // A null or empty list leaves contentLayout as inflated and only fills preLineView. If the
        // app name is also empty, the layout's own text stays.
        if (null == textList || textList.isEmpty()) {

            String appName = AppConfig.getInstance(context).getAppName();
            if (!TextUtils.isEmpty(appName)) {

                String text = "《“" + appName + "”隐私政策》《“" + appName + "”用户协议》将帮助您了解如何保护您的个人信息和隐私，以及“" + appName + "”如何收集、处理您的个人信息。";
                preLineView.setText(text);
            }

        } else {
            // The inflated children are removed first, so the list replaces them instead of adding
            // to them.
            contentLayout.removeAllViews();
            float margin = 6;
            // Both values are in dp and converted to pixels once, outside the loop. Each line gets
            // a 5dp top margin, and every line after the first also gets 6dp of top padding, so
            // line two starts 11dp below line one.
            int marginPx = DensityUtil.dp2px(context, margin);

            float topMargin = 5;
            int topMarginPx = DensityUtil.dp2px(context, topMargin);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);

                TextView textView = new TextView(context);
                textView.setText(text);
                // With no unit given, setTextSize takes scaled pixels, so 14 means 14sp.
                textView.setTextSize(14);
                // 字体颜色333333
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setLineSpacing(0, 1.3f);
                // 加粗
                textView.setTypeface(Typeface.DEFAULT_BOLD);


                // 第一个不设置，其他设置6dp的间距
                textView.setPadding(0, i == 0 ? 0 : marginPx, 0, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.topMargin = topMarginPx;

                contentLayout.addView(textView, layoutParams);

            }
        }


        closeView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
    }


    // 点击事件
    @Override
    public void onClick(View view) {

        // Views are matched by identity against the stored fields; a click from any other view
        // does nothing.
        if (view == closeView) {
            if (null != agreementListener) {
                agreementListener.onClose();
            }
        } else if (view == refuseView) {
            if (null != agreementListener) {
                agreementListener.onRefuse();
            }
        } else if (view == privacyPolicyView) {
            // Without a LinkListener, this opens the agreement page on the host from
            // ApiClientConfig with type=2. The user agreement branch opens the same page with
            // type=0.
            if (null != linkListener) {
                linkListener.onPrivacyPolicyClick();
            } else {
                // 直接跳转指定链接
                Router.openUrlWithTitle("https://"+ ApiClientConfig.getInstance().getUrl()+"/NRpaisss/NRfx_yinsi2.html?type=2", context, "隐私政策");
            }
        } else if (view == userAgreementView) {
            if (null != linkListener) {
                linkListener.onUserAgreementClick();
            } else {
                // 直接跳转指定链接
                Router.openUrlWithTitle("https://"+ ApiClientConfig.getInstance().getUrl()+"/NRpaisss/NRfx_yinsi2.html?type=0", context, "用户协议");
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns close and refuse clicks into no-ops.
     */
    public void setCallback(AgreementListener agreementListener) {

        this.agreementListener = agreementListener;

    }

    public void setLinkCallback(LinkListener linkListener) {
        this.linkListener = linkListener;
    }
}
