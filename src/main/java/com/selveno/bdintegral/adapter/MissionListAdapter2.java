/*
 * Builds the task list from IntegralConfig rows, each with a title, reward text, progress text and
 * an optional action button, inflated from mission2_item_layout. onBindViewHolder calls public
 * helpers that branch on the task's type to pick the reward, the progress text, the button label
 * and the target URL. Tapping the button sends the resolved URL to Router. Counting types show a
 * fixed tagline followed by a done/limit counter, and watch tasks read their watched seconds from
 * IntegralManager. setData clears and refills the constructor's list in place.
 */
package com.selveno.bdintegral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdintegral.R;
import com.selveno.bdintegral.data.IntegralManager;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.entity.IntegralCustomAward;

import java.util.List;

import helper.CircleTabSwitch;

import app.events.Router;

/**
 * 任务列表
 */
public class MissionListAdapter2 extends RecyclerView.Adapter<MissionListAdapter2.ViewHolder> {

  public final List missions;
  public final Context context;

  public MissionListAdapter2(List missions, Context context) {
    this.missions = missions;
    this.context = context;
  }

  /**
   * A reward list takes priority over growType: the cap is toplimit when positive, else the list
   * size, and the index is min(completions, cap-1), so 4 completions on a 3-entry list with no
   * limit read index 2. Otherwise award 5, growNum 3 and 2 completions give 11 for type 1 and 45
   * for type 2.
   */
  public final String formatReward(IntegralConfig mission) {
    int reward = mission.getAward();
    int num = mission.getCompleteNum();
    if (mission.getIntegralList() != null) {
      int cap = mission.getToplimit() > 0 ? mission.getToplimit() : mission.getIntegralList().size();
      return mission.getIntegralList().get(Math.min(num, (cap - 1)));
    } else {
      // 1: add growNum per completion, 2: multiply by growNum per completion, 3: next custom award
      switch (mission.getGrowType()) {
        case 1:
          reward = reward + num * mission.getGrowNum();
          break;
        case 2:
          for (int i = 0; i < num; i++) {
            reward = reward * mission.getGrowNum();
          }
          break;
        case 3:
          IntegralCustomAward customAward = mission.getNextAward();
          if (customAward == null) {
            reward = 0;
          } else {
            reward = customAward.getAward();
          }
          break;
      }
    }

    return reward + "";
  }

  public final String formatProgress(IntegralConfig mission) {
    StringBuilder progress = new StringBuilder();
    boolean hasTop = mission.getToplimit() > 0 ? true : false;
    String separator = "（";
    // The counter closes the bracket that separator opens. For example, 2 completions with
    // toplimit 10 end the text with "（2/10）", and with no positive limit it ends with "（2/不限）".
    String limit2 = mission.getCompleteNum() + "/" + (hasTop ? mission.getToplimit()+"" : "不限") +"）";
    // Period does not appear in these texts. Types 7 and 11 share one tagline, and unlisted types
    // produce an empty string.
    switch (mission.getType()) {
      case 5:
        progress
            .append("邀请好友一起发现好内容")
            .append(separator)
            .append(limit2);
        break;
      case 2:
        progress
            .append("阅读优质文章，涨知识")
            .append(separator)
            .append(limit2);
        break;
      case 4:
        progress
            .append("把好内容分享给朋友")
            .append(separator)
            .append(limit2);
        break;
      case 3:
        progress
            .append("收藏心仪文章，随时回看")
            .append(separator)
            .append(limit2);
        break;
      case 9:
        progress
            .append("关注感兴趣的人")
            .append(separator)
            .append(limit2);
        break;
      case 8:
        progress
            .append("点赞优质内容，让更多人看到")
            .append(separator)
            .append(limit2);
        break;
      case 6:
        progress
            .append("发表主题，参与话题讨论")
            .append(separator)
            .append(limit2);
        break;
      case 7:
      case 11:
        progress
            .append("发表评论，参与话题讨论")
            .append(separator)
            .append(limit2);
        break;

      // Quiz tasks show the per-question award and the all-correct multiplier, with no counter.
      case 10: {
        progress.append("每答对一题"+"（"+mission.getAward()+"）分，全对积分（"+mission.getGrowNum()+"）倍");
      }
      break;
      case 12:{

        IntegralCustomAward customAward = mission.getNextAward();

        // Watched seconds come from IntegralManager for the task's period, not from completeNum.
        int time = IntegralManager.getInstance(context).getViewTimeByType(mission.getPeriod());

        progress.append("已观看").append(formatDuration(time));
        // The remaining time is clamped at zero, so watching past the threshold shows "0秒". With
        // no next award, the task reads as fully completed.
        if (customAward!=null){
          progress
              .append("，再观看")
              .append(formatDuration(Math.max(0, customAward.getAwardTime()-time)))
              .append("可获得").append(customAward.getAward()).append("积分");
        }else {
          progress.append("，任务已全部完成");
        }
      }
    }

    return progress.toString();
  }

  /**
   * A non-empty quickUrl is returned for every type; only a null or empty one falls through to the
   * per-type defaults.
   */
  public final String resolveActionUrl(IntegralConfig mission) {
    if (TextUtils.isEmpty(mission.getQuickUrl())) {
      switch (mission.getType()) {
        case 5:
          return "bdy://invite";
        case 2:
        case 4:
        case 3:
          return "bdy://main?tab=1";
        case 7:
        case 11:
          // Replies and comments open tab 7 only when the circle tab and its comments are both
          // enabled; otherwise they open tab 1.
          if (CircleTabSwitch.getInstance().isEnabled()) {
            if (CircleTabSwitch.getInstance().isCommentEnabled()) {
              return "bdy://main?tab=7";
            }
          }
          return "bdy://main?tab=1";
        case 9:
        case 8:
        case 6:
          if (CircleTabSwitch.getInstance().isEnabled()) {
            return "bdy://main?tab=7";
          }
          return "bdy://main?tab=1";
        case 10:
          if (mission.getQuickUrl()!=null){
            return mission.getQuickUrl();
          }
          break;
        case 12:
          return "bdy://main?tab=1";
      }
      return "";
    }
    return mission.getQuickUrl();
  }

  /**
   * A null result for unlisted types makes onBindViewHolder hide the action button.
   */
  public final String actionLabel(IntegralConfig mission) {
    switch (mission.getType()) {
      case 5:
        return "去邀请";
      case 2:
        return "去阅读";
      case 4:
        return "去分享";
      case 3:
        return "去收藏";
      case 9:
        return "去关注";
      case 8:
        return "去点赞";
      case 6:
      case 7:
      case 11:
        return "去发表";
      case 12:
        return "去观看";
      case 10:
        return "去答题";
    }

    return null;
  }

  public final void onActionClick(IntegralConfig mission, View view) {
    String url= resolveActionUrl(mission);
    Router.openUrl(url, context);
  }
  /**
   * Strict thresholds pick the units: 125 gives "2分钟5秒", 3661 gives "1小时1分钟1秒", and anything up to
   * 60 stays in seconds.
   */
  public final String formatDuration(int duration){
    StringBuilder durationText = new StringBuilder();
    if (duration>60*60){
      durationText.append(duration / 3600).append("小时");
      int left = duration % 3600;
      durationText.append(left/60).append("分钟");
      durationText.append(left % 60).append("秒");
    }else if (duration > 60) {
      durationText.append(duration / 60).append("分钟");
      durationText.append(duration % 60).append("秒");
    }else {
      durationText.append(duration).append("秒");
    }
    return durationText.toString();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    IntegralConfig mission = (IntegralConfig) missions.get(position);
    holder.titleView.setText(mission.getTitle());
    holder.integralView.setText(formatReward(mission));
    holder.describeView.setText(formatProgress(mission));
    String actionLabel = actionLabel(mission);
    if (actionLabel == null) {
      holder.actionView.setVisibility(View.GONE);
    } else {
      holder.actionView.setVisibility(View.VISIBLE);
      holder.actionView.setText(actionLabel);
      // The listener is set again on every bind so a recycled holder opens the task it now shows.
      holder.actionView.setOnClickListener((v) -> onActionClick(mission, v));
    }
  }

  @Override
  public int getItemCount() {
    return missions.size();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission2_item_layout, parent, false);
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView integralView;
    public TextView describeView;
    public TextView actionView;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.mission_title);
      integralView = itemView.findViewById(R.id.mission_integral);
      describeView = itemView.findViewById(R.id.mission_describe);
      actionView = itemView.findViewById(R.id.mission_action);
    }

  }

  public void setData(List<IntegralConfig> configs) {
    // Mutates the list passed to the constructor, because the field is final and cannot be
    // reassigned.
    missions.clear();
    missions.addAll(configs);
    notifyDataSetChanged();
  }
}
