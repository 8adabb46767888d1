/*
 * Receives the activity picked in the chooser that PublishActivity.onSelectActivityClick opens. It
 * writes the activity's name into the activity row, reveals the clear icon and stores the
 * activity's id on the screen, where the publish parameters later pick it up.
 */
package com.selveno.newcircle.activity.two;

import android.view.View;

import app.chooser.ActivityChooser;

import com.selveno.newcircle.bean.CircleActivity;

public class CircleActivitySelectedListener implements ActivityChooser.OnActivitySelectedListener {
    public final PublishActivity publishActivity;

    public CircleActivitySelectedListener(PublishActivity publishActivity) {
        this.publishActivity = publishActivity;
    }

    @Override
    public void onActivitySelected(CircleActivity activity) {
        // 用户选择了活动，将活动名称显示在 UI 上
        PublishActivity.getActivityName(publishActivity).setText(activity.getName());
        PublishActivity.getClearActivityIcon(publishActivity).setVisibility(View.VISIBLE);
        PublishActivity.setActivityId(publishActivity, activity.getId());
    }
}
