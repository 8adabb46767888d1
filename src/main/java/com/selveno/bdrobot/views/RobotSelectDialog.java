/*
 * Shows a centred dialog for picking one robot head from the list supplied by RobotConfig. The
 * list is shown as a horizontal strip, and a large preview of the current head is shown beside it.
 * Tapping an item or calling setSelect stores the index in selectedIndex, redraws the preview,
 * then rebinds every item so the highlight border follows the choice. The select button passes
 * that index to the OnSelectListener, if one is set, and closes the dialog. The adapter and the
 * dialog share heads, selectedIndex and itemMargin.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.RobotHead;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.dialog.BaseDialog;

import app.robot.RobotConfig;
import util.DensityUtil;

import java.util.List;

/**
 * description: RobotSelectDialog
 * 人物选择弹窗
 */
public class RobotSelectDialog extends BaseDialog implements View.OnClickListener {

    public Context context;
    public RecyclerView selectorView;
    public ImageView previewImage;
    public LottieAnimationView previewAnim;
    public TextView selectButton;
    public HeadAdapter adapter;
    /**
     * Raw list holding RobotHead objects; each read casts the element, so any other element type
     * fails with a ClassCastException.
     */
    public List heads;
    /**
     * Starts at 0; init does not call updatePreview, so the preview is first drawn by setSelect or
     * by an item tap.
     */
    public int selectedIndex;
    public OnSelectListener listener;
    public int itemMargin;

    public RobotSelectDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化视图
        setContentView(R.layout.dialog_robot_select);
        initWindow(true, Gravity.CENTER);
        selectorView = findViewById(R.id.robot_selector);
        previewImage = findViewById(R.id.robot_preview);
        previewAnim = findViewById(R.id.robot_preview_anim);
        selectButton = findViewById(R.id.select_btn);
        // 初始化数据
        heads = RobotConfig.getInstance().getHeads();
        // The integer resource is read as dp and converted to pixels; it becomes the extra outer
        // margin on the first and last items.
        itemMargin = DensityUtil.dp2px(context, context.getResources().getInteger(R.integer.robot_select_margin));
        adapter = new HeadAdapter();
        selectorView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        selectorView.setLayoutManager(layoutManager);
        // The spacing resource value is passed to the decoration as it is, with no dp conversion,
        // unlike itemMargin above.
        selectorView.addItemDecoration(new HoriSpaceItemDecoration(context.getResources().getInteger(R.integer.robot_select_space)));
        // 设置点击监听
        selectButton.setOnClickListener(this);
    }

    /**
     * Chooses the preview widget by head type and hides the other one. The asset name from
     * getPerson is used for both kinds of preview.
     */
    public final void updatePreview() {
        RobotHead head = (RobotHead) heads.get(selectedIndex);
        // Type 1 is decoded as an APNG from assets; every other type value is played through
        // Lottie.
        if (head.getType() == 1) {
            previewImage.setVisibility(View.VISIBLE);
            previewAnim.setVisibility(View.GONE);
            APNGDrawable drawable = APNGDrawable.fromAsset(context, head.getPerson());
            previewImage.setImageDrawable(drawable);
        } else {
            previewImage.setVisibility(View.GONE);
            previewAnim.setVisibility(View.VISIBLE);
            // Stops any running animation before the new one is loaded and started.
            previewAnim.cancelAnimation();
            previewAnim.setAnimation(head.getPerson());
            previewAnim.playAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener, if set, receives the index before the dialog is dismissed; the dialog is
        // dismissed even when no listener is set.
        if (v == selectButton) {
            if (listener != null) {
                listener.onSelect(selectedIndex);
            }
            dismiss();
        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The position is not range checked; an index outside heads throws when updatePreview reads
     * the list.
     */
    public void setSelect(int position){
        this.selectedIndex = position;
        // 更新视图
        updatePreview();
        // Rebinds all items so the old border hides and the new one shows.
        adapter.notifyDataSetChanged();
    }

    public interface OnSelectListener{
        void onSelect(int index);
    }

    public class HeadAdapter extends RecyclerView.Adapter<HeadViewHolder> {

        @NonNull
        @Override
        public HeadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.robot_select_item, parent, false);
            return new HeadViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final HeadViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Recycled holders keep earlier layout params, so both margins are written on every bind,
         * not only at the ends. With three heads, position 0 gets leftMargin itemMargin and
         * rightMargin 0, position 1 gets 0 and 0, and position 2 gets 0 and itemMargin. A single
         * head gets both margins.
         */
        public void bindItem(final HeadViewHolder holder, final int position) {
            RobotHead head = (RobotHead) heads.get(position);
            holder.picture.setImageResource(head.getPreview());
            holder.border.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            if (position == 0) {
                ((RecyclerView.LayoutParams)holder.container.getLayoutParams()).leftMargin = itemMargin;
            } else {
                ((RecyclerView.LayoutParams)holder.container.getLayoutParams()).leftMargin = 0;
            }
            if (position == heads.size() - 1) {
                ((RecyclerView.LayoutParams)holder.container.getLayoutParams()). rightMargin = itemMargin;
            } else {
                ((RecyclerView.LayoutParams)holder.container.getLayoutParams()). rightMargin = 0;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current adapter position at tap time rather than the
                    // position captured at bind time.
                    selectedIndex = holder.getAbsoluteAdapterPosition();
                    // 更新视图
                    updatePreview();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items instead of an exception.
            return heads == null ? 0 : heads.size();
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        public ImageView picture;
        public ImageView border;
        public RelativeLayout container;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.pic);
            border = itemView.findViewById(R.id.bolder);
            container = itemView.findViewById(R.id.container);
        }
    }
}
