/*
 * Builds the floating robot entry from view_robot_adv_float: a MyDragView drag area containing a
 * FloatView. After layout it picks the content, which is the selected robot's entry icon and type
 * when a saved robot id matches a configured robot, and the default EntryHead otherwise. It places
 * the FloatView 12dp from the right and 150dp above the bottom and shows that content. A
 * RobotChangeEvent later swaps the content directly.
 */
package com.selveno.bdrobot.floats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.EntryHead;
import com.selveno.bdrobot.entity.RobotChangeEvent;
import com.selveno.bdrobot.entity.RobotHead;

import java.util.List;

import app.robot.RobotConfig;

import app.message.RobotPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.DensityUtil;

/**
 * Hosts the draggable FloatView. It registers with EventDispatcher at construction and again
 * when attached; onDetachedFromWindow unregisters.
 */
public class RobotFloatView extends FrameLayout {
    public MyDragView dragView;
    public FloatView floatView;

    public RobotFloatView(@NonNull Context context) {
        this(context, null);
    }

    public RobotFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RobotFloatView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The post defers refreshFloat until the view is attached and its message runs, by which time
     * the inflated children exist.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_robot_adv_float, this);
        dragView = findViewById(R.id.drag_view);
        floatView = findViewById(R.id.float_view);
        post(new Runnable() {
            @Override
            public void run() {
                refreshFloat();
            }
        });
        EventBus.getDefault().register(this);
    }

    public static MyDragView getDragView(RobotFloatView robotFloatView) {
        return robotFloatView.dragView;

    }

    public static FloatView getFloatView(RobotFloatView robotFloatView) {
        return robotFloatView.floatView;

    }

    /**
     * Reads the selected robot id from RobotPreferences. With a null id, or an id matching no
     * robot, the default entry is used. If several robots share the id, the last match wins
     * because the loop does not break.
     */
    public void refreshFloat() {
        EntryHead entryHead = RobotConfig.getInstance().getEntryHead();
        String head = entryHead.getHead();
        int type = entryHead.getType();
        String selectedRobot = RobotPreferences.getSelectedRobot(getContext());
        if (null != selectedRobot) {//已经绑定过了 就用绑定的信息
            List<RobotHead> heads = RobotConfig.getInstance().
                    getHeads();
            for (int i = 0; i < heads.size(); i++) {
                if (selectedRobot.equals(heads.get(i).getId())) {
                    head = heads.get(i).getEntry();
                    type = heads.get(i).getType();
                }
            }
        }
        // Copied into effectively final locals so the Runnable below can capture them.
        String finalHead = head;
        int finalType = type;

        // Posting on the drag view lets its size and the FloatView's size come from a finished
        // layout.
        dragView.post(new Runnable() {
            @Override
            public void run() {
                int width = RobotFloatView.getDragView(RobotFloatView.this).getWidth();
                int height = RobotFloatView.getDragView(RobotFloatView.this).getHeight();
                int rightMargin = DensityUtil.dp2px(getContext(), 12);
                int bottomMargin = DensityUtil.dp2px(getContext(), 150);
                //容器宽高
                RobotFloatView.getFloatView(RobotFloatView.this).setContainerSize(width, height);
                var lp = (RelativeLayout.LayoutParams)
                        RobotFloatView.getFloatView(RobotFloatView.this).getLayoutParams();
                // Example: a 1080 by 2000 area, a 200px float view and 3x density give a left
                // margin of 1080 - 200 - 36 = 844 and a top margin of 2000 - 200 - 450 = 1350.
                lp.setMargins(width - RobotFloatView.getFloatView(RobotFloatView.this).getWidth() - rightMargin, height - RobotFloatView.getFloatView(RobotFloatView.this).getHeight() - bottomMargin, 0, 0);
                RobotFloatView.getFloatView(RobotFloatView.this).showContent(finalHead, finalType);
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered this view; the check keeps a second registration from
        // happening while it is still registered, and re-registers after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a detach no change events arrive until the next attach.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode, this runs on whichever thread posts the event, and showContent
     * changes views.
     */
    @Subscribe
    public void onRobotChange(RobotChangeEvent event) {
        floatView.showContent(event.getPic(), event.getType());
    }

}
