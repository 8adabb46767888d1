/*
 * Binds a list of circle entries into rows showing icon, name, description and a join-state
 * button, and lets the user join or leave a circle or open its detail screen. Each bind reads the
 * CircleDetail's joined flag to style the button. A button tap calls the join or exit API through
 * Retrofit, running on the IO scheduler and answering on the main scheduler. On a 200 result the
 * adapter rewrites that same item's flag and asks RecyclerView to redraw the row. Item taps start
 * CircleDetailActivity2 with the circle id. The adapter keeps the caller's list by reference, so
 * the items changed after a request are the ones later binds read.
 */
package com.selveno.newcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.CircleDetailActivity2;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.JoinCircleParam;

import java.util.List;

import image.ImageLoader;

import mainthread.MainScheduler;
import background.IoScheduler;

/**
 * @Description: 圈子列表adapter
 */
public class CircleListAdapter extends LoadingRecyclerView.LoadingAdapter {
    /**
     * Used for image loading, for the API observers and for starting the detail activity.
     */
    public final Context context;
    /**
     * Raw list whose elements are cast to CircleDetail at each use; a null list is reported by
     * getDataCount as zero rows.
     */
    public List circles;

    public CircleListAdapter(Context context, List circles) {
        this.circles = circles;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new CircleViewHolder(view);
    }

    @Override
    public int getDataCount() {
        return circles == null ? 0 : circles.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_circle_list;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleViewHolder circleHolder = (CircleViewHolder) holder;
        ImageLoader.loadWithPlaceholder(context, ((CircleDetail) circles.get(position)).getIcon(), circleHolder.icon, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
        circleHolder.nameText.setText(((CircleDetail) circles.get(position)).getName());
        circleHolder.descText.setText(((CircleDetail) circles.get(position)).getDescribes());
        // An empty or null flag leaves the button's text, color and background untouched here; "0"
        // gets the join style and any other value the joined style.
        if(!TextUtils.isEmpty(((CircleDetail) circles.get(position)).getJoined())){
            if(((CircleDetail) circles.get(position)).getJoined().equals("0")){//未加入
                circleHolder.stateText.setText("加入");
                circleHolder.stateText.setTextColor(Color.parseColor("#E13844"));
                circleHolder.stateText.setBackgroundResource(R.drawable.shape_no_join);
            }else{//已加入
                circleHolder.stateText.setText("已加入");
                circleHolder.stateText.setTextColor(Color.parseColor("#A4AFC2"));
                circleHolder.stateText.setBackgroundResource(R.drawable.shape_join);
            }
        }
        // The lambdas capture the position at bind time and are set again on every bind, so the
        // rebind triggered after a join or exit replaces them.
        circleHolder.stateText.setOnClickListener(v -> onJoinButtonClick(position, v));//加入/退出圈子
        circleHolder.itemView.setOnClickListener(v -> openCircleDetail(position, v));//跳转圈子详情
    }

    /**
     * 点击加入或退出
     * @param position
     * @param v
     */
    public final void onJoinButtonClick(int position, View v) {
        // "0" or no flag (not joined, as CircleChooser reads it) joins; anything else quits.
        if(TextUtils.isEmpty(((CircleDetail) circles.get(position)).getJoined()) || "0".equals(((CircleDetail) circles.get(position)).getJoined())){//未加入状态点击  调用加入圈子接口
            // The same item object goes to the request, and its callback changes that object in
            // place so the list sees the new state.
            joinCircle(position,(CircleDetail) circles.get(position));
        }else{//已加入的点击 调用退出圈子
           quitCircle(position,(CircleDetail) circles.get(position));
        }
    }

    /**
     * 退出圈子
     * @param position
     * @param item
     */
    public final void quitCircle(int position, CircleDetail item) {
        // A new CircleApi proxy is made for each request from the app's Retrofit instance. The
        // callback runs on the main scheduler, so it can update the item and notify the adapter
        // directly.
        CircleApi circleApi = RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class);
        circleApi.exitCircle(item.getId())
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
                        // Only code 200 counts as success: the flag becomes "0" so the next bind
                        // shows the join style; any other code only shows the server message and
                        // leaves the flag as it was.
                        if (result.getCode() == 200) {
                            item.setJoined("0");
                            // Notifies with payload 0 so RecyclerView rebinds just this position
                            // from the updated item.
                            notifyItemChanged(position,0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 加入圈子
     * @param position
     * @param item
     */
    public final void joinCircle(int position, CircleDetail item) {
        JoinCircleParam joinCircleParam=new JoinCircleParam();
        joinCircleParam.setCircleId(item.getId());
        CircleApi circleApi = RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class);
        circleApi.joinCircle(joinCircleParam)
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
                            // Mirror of the exit path: writing "1" switches the row to the joined
                            // style, e.g. a button showing 加入 shows 已加入 after a 200 reply.
                            item.setJoined("1");
                            notifyItemChanged(position,0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 点击item 跳转圈子详情
     * @param position
     * @param v
     */
    public final void openCircleDetail(int position, View v) {
        // Only the circle id is filled in; the detail screen receives the object under the "data"
        // extra key.
        CircleDetailData item=new CircleDetailData();
        item.setCircleId(((CircleDetail) circles.get(position)).getId());
        context.startActivity(new Intent(context, CircleDetailActivity2.class).putExtra("data", item));
    }

    /**
     * Caches the four views of item_circle_list, looked up once per inflated row.
     */
    public static class CircleViewHolder extends RecyclerView.ViewHolder {
        public CornerImageView icon;
        public TextView stateText;
        public TextView nameText;
        public TextView descText;

        public CircleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_cover);
            stateText = itemView.findViewById(R.id.tv_state);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);

        }
    }
}
