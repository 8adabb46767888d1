/*
 * Lists circles with a join or joined button and opens a circle's detail screen on a row tap. It
 * plugs into LoadingRecyclerView.LoadingAdapter through getDataCount, getLayoutId and
 * onCreateItemViewHolder. onBindItemViewHolder styles the button from the circle's joined flag.
 * Tapping the button sends a join or exit request through CircleApi on the IO scheduler; on code
 * 200 the handler flips joined on the same AllCircleList object and rebinds the row, which
 * restyles the button.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.bean.AllCircleList;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.JoinCircleParam;

import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

public class AllCircleListAdapter extends LoadingRecyclerView.LoadingAdapter {
    /**
     * Raw list of AllCircleList items; null is allowed and counts as empty in getDataCount.
     */
    public final List circles;
    public final Context context;

    public AllCircleListAdapter(Context context, List circles) {
        this.circles = circles;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new AllCircleViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllCircleViewHolder circleHolder = (AllCircleViewHolder) holder;
        AllCircleList circle = (AllCircleList) circles.get(position);
        ImageLoader.loadWithPlaceholder(context, circle.getIcon(), circleHolder.cover, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
        circleHolder.nameText.setText(circle.getName());
        circleHolder.descText.setText(circle.getDescribes());
        // Only 0 counts as not joined; any other value gets the joined label and style, and
        // onJoinButtonClick uses the same test.
        if (circle.getJoined() == 0) {
            circleHolder.stateButton.setText("加入");
            circleHolder.stateButton.setTextColor(Color.parseColor("#E13844"));
            circleHolder.stateButton.setBackgroundResource(R.drawable.shape_no_join);
        } else {
            circleHolder.stateButton.setText("已加入");
            circleHolder.stateButton.setTextColor(Color.parseColor("#A4AFC2"));
            circleHolder.stateButton.setBackgroundResource(R.drawable.shape_join);
        }
        // Both listeners are replaced on each bind because holders are recycled; they capture this
        // bind's circle and position.
        circleHolder.stateButton.setOnClickListener(view -> onJoinButtonClick(circle, position, view));
        circleHolder.itemView.setOnClickListener(view -> openCircleDetail(circle, view));
    }

    /**
     * Passes a CircleDetailData with only its circle id set, under the "data" extra; putExtra
     * accepts it only as a Serializable or Parcelable.
     */
    public final void openCircleDetail(AllCircleList circle, View view) {
        CircleDetailData circleDetailData = new CircleDetailData();
        circleDetailData.setCircleId(circle.getId());
        context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("data", circleDetailData));
    }

    @Override
    public int getDataCount() {
        // Null-safe count, so the adapter can be built before any list is supplied.
        if (circles == null) {
            return 0;
        }
        return circles.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_all_circle_list;
    }

    /**
     * Sends an exit request; on code 200 it sets joined to 0 and rebinds the row so the button
     * reads "join" again, otherwise it shows the server message.
     */
    public final void quitCircle(int position, AllCircleList circle) {
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .exitCircle(circle.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            circle.setJoined(0);
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                });
    }

    /**
     * Wraps the circle id in a JoinCircleParam for the join request; on code 200 joined becomes 1
     * and the row rebinds as joined.
     */
    public final void joinCircle(int position, AllCircleList circle) {
        JoinCircleParam param = new JoinCircleParam();
        param.setCircleId(circle.getId());
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .joinCircle(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            circle.setJoined(1);
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                });
    }

    /**
     * Chooses by the joined value at tap time; there is no in-flight flag here, so each tap sends
     * its own request.
     */
    public final void onJoinButtonClick(AllCircleList circle, int position, View view) {
        if (circle.getJoined() == 0) {//未参加，点击可用于加入
            joinCircle(position, circle);
        } else {//已参加
            quitCircle(position, circle);
        }

    }

    /**
     * Caches the cover, state button, name and description views of item_all_circle_list.
     */
    public static class AllCircleViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView cover;
        public TextView stateButton;
        public TextView nameText;
        public TextView descText;

        public AllCircleViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            stateButton = itemView.findViewById(R.id.tv_state);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
