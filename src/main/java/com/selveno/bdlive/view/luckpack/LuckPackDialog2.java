/*
 * Bottom-sheet dialog for a lucky-draw red pack. setData fills the countdown, ad image, optional
 * watch-task line and the two-part button from a RedPackInfo. The button (or a direct
 * participate() call) sends an attend request, and its success callback updates that same stored
 * info and the button. The stored redPackInfo is shared state, so setData must run before
 * participate() does anything and before showCompleted is called. The host updates the countdown
 * through setCountDownText, reports a finished watch task through showCompleted, and hears through
 * LuckPackListener when a task-type pack has been joined.
 */
package com.selveno.bdlive.view.luckpack;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.RedPackInfo;
import com.selveno.bdviews.dialog.BaseDialog;

import request.LuckPackAttendRequest;

import date.DurationFormatter;

import util.DensityUtil;

import image.ImageLoader;

import callback.RequestListener;

public class LuckPackDialog2 extends BaseDialog {

    public Context context;

    public TextView countDownText;
    public ImageView closeButton;
    public ImageView adImage;
    public LinearLayout luckPackButton;
    public TextView buttonText1;
    public TextView buttonText2;
    public TextView taskContent;
    public TextView taskStatus;
    public RelativeLayout taskLine;

    /**
     * Current red pack; null until setData stores one, and participate() does nothing while it is
     * null.
     */
    public RedPackInfo redPackInfo;

    public LuckPackListener luckPackListener;

    /**
     * Created on the first eligible participate() call and reused afterwards, so its callback
     * reads whichever redPackInfo is stored when the response arrives.
     */
    public LuckPackAttendRequest participateRequest;
    public int cornerRadius;

    public LuckPackDialog2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_luck_pack2);
        countDownText = findViewById(R.id.luck_path_count_down);
        adImage = findViewById(R.id.luck_pack_ad);
        luckPackButton = findViewById(R.id.luck_pack_btn);
        closeButton = findViewById(R.id.luck_pack_close);
        taskContent = findViewById(R.id.task_content);
        taskLine = findViewById(R.id.task_line);
        taskStatus = findViewById(R.id.task_status);
        buttonText1 = findViewById(R.id.luck_pack_btn_text1);
        buttonText2 = findViewById(R.id.luck_pack_btn_text2);

        // Corner radius in pixels, used for the rounded ad image load in setData.
        cornerRadius = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12);

        //赛绘图片的比例
        int dialogWidth = DensityUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp20)*2;
        // Keeps the ad at a 678:200 aspect ratio across the screen width minus 20dp on each side;
        // e.g. a 1080px screen with 60px margins gives 960 * 200 / 678 = 283px.
        adImage.getLayoutParams().height = (int)(dialogWidth*200.0/678.0);
        // requestLayout is needed because the height was changed on the existing LayoutParams
        // object rather than set anew.
        adImage.requestLayout();

        initWindow(true, Gravity.BOTTOM);

        closeButton.setOnClickListener(this::onCloseClick);
        luckPackButton.setOnClickListener(this::onParticipateClick);
    }

    private void onCloseClick(View v) {
        // Hides rather than dismisses; the stored info and request object stay for the next show.
        hide();
    }

    private void onParticipateClick(View v) {
        participate();
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * 参与抽奖
     */
    public final void participate() {
        // With no data or an already joined pack nothing is sent, so repeated taps cannot repeat
        // the attend request.
        if (redPackInfo == null || redPackInfo.isParticipated()) {
            return;
        }
        // Ineligible packs only get the shortage text; no request is sent.
        if (!redPackInfo.attendEnable()) {
            buttonText1.setText("时长不足  ");
            buttonText2.setText("无法参与");
            return;
        }
        if (participateRequest == null) {
            participateRequest = new LuckPackAttendRequest(context, null, new RequestListener<Void>() {

                @Override
                public void onSuccess(Void result) {
                    // Marks the pack joined and disables the button, so later calls stop at the
                    // first check.
                    redPackInfo.setParticipated(true);
                    luckPackButton.setEnabled(false);
                    // Type 0 needs no watching, so the draw is simply awaited; other types leave
                    // buttonText2 as it was and notify the listener to start the watch task.
                    if (redPackInfo.getTaskType() == 0){
                        buttonText1.setText("已参与抽奖  ");
                        buttonText2.setText("等待开奖");
                    } else {
                        buttonText1.setText("开始观看直播任务  ");
                        if (luckPackListener != null){
                            luckPackListener.onParticipated();
                        }
                    }
                }

                @Override
                public void finish() {

                }

                @Override
                public void error(int code, String message) {
                    // Failures only show the server message; participated stays false, so the user
                    // may tap again.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        participateRequest.attend(redPackInfo.getId(), redPackInfo.getTaskType(), redPackInfo.getTaskConfig());
    }

    /**
     * Requires that setData has stored a non-null redPackInfo; switches the task status and button
     * to the completed state and records completion on the info.
     */
    public void showCompleted() {
        taskStatus.setText("已达成");
        buttonText1.setText("已参与抽奖  ");
        buttonText2.setText("等待开奖");
        redPackInfo.setParticipatedAndCompleted(true);
    }

    public void setCountDownText(String txt) {
        countDownText.setText(txt);
    }

    /**
     * 设置红包信息
     */
    public void setData(RedPackInfo redPackInfo) {
        // Null info closes the dialog and leaves any earlier redPackInfo in place.
        if (redPackInfo == null) {
            dismiss();
            return;
        }
        this.redPackInfo = redPackInfo;
        boolean participated = redPackInfo.isParticipated();
        boolean goalCompleted = redPackInfo.isParticipatedAndCompleted();
        if (redPackInfo.getTaskType() == 0) {
            //不需要完成任务，隐藏指标完成情况
            taskLine.setVisibility(View.GONE);
        } else {
            taskLine.setVisibility(View.VISIBLE);
            taskContent.setText(redPackInfo.getDurationText());
            taskStatus.setText(goalCompleted ? "已达成" : "未达成");

        }

        // 按钮的状态
        boolean attendEnable = redPackInfo.attendEnable();
        // Enabled only when not yet joined and eligible; every other combination disables the
        // button.
        luckPackButton.setEnabled(!participated && attendEnable);
        // Joined with type 0 or the goal met shows waiting for the draw; joined with an unmet
        // watch task shows still need to watch; not joined but eligible shows the join prompt,
        // with a watch-task prefix only for task types; not eligible shows the shortage.
        if (participated) {
            // 参与之后
            if (redPackInfo.getTaskType() == 0 || goalCompleted) {
                // 已达成条件后(或这个任务不需要再观看了)
                buttonText1.setText("已参与抽奖  ");
                buttonText2.setText("等待开奖");
            } else {
                // 还需要观看直播
                buttonText1.setText("还需观看直播  ");
            }
        } else {
            if (attendEnable) {
                buttonText1.setText(redPackInfo.getTaskType()==0 ? "" : "开始观看直播任务  ");
                buttonText2.setText("参与抽奖");
            } else {
                buttonText1.setText("时长不足  ");
                buttonText2.setText("无法参与");
            }
        }

        ImageLoader.loadRoundImage(context, redPackInfo.getAdImageUrl(), adImage, com.selveno.bdviews.R.drawable.pic_loading_r8, cornerRadius);
        // Milliseconds until the end; e.g. 90,500 ms left passes 90 whole seconds to the
        // formatter, while an end time already past shows a fixed zero.
        long interval = redPackInfo.getEndTimeLong() - System.currentTimeMillis();
        if (interval <= 0) {
            countDownText.setText("00:00");

        } else {
            countDownText.setText(DurationFormatter.formatTime(interval / 1000));
        }
    }

    public void setLuckPackListener(LuckPackListener luckPackListener) {
        this.luckPackListener = luckPackListener;
    }

    public void setButtonText2(String text) {
        buttonText2.setText(text);
    }

    public interface LuckPackListener{
        void onParticipated();
    }
}
