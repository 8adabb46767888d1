/*
 * Shows one circle's detail page from the CircleDetailData passed in the "data" extra. The header
 * (name, description, cover, icon, join button) is filled from a CircleApi detail request, and a
 * ViewPager2 with two fragments is kept in step with CircleTabView in both directions. Every
 * network call runs on the IO scheduler and delivers its result on the main scheduler, so the
 * callbacks can touch views directly. The join button's text is the only membership state: a click
 * reads the text to choose join or exit, and each successful call rewrites it.
 */
package com.selveno.newcircle.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.circle.CircleApi;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.FragmentAdapter;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.JoinCircleParam;
import com.selveno.newcircle.fragment.HotFragment;
import com.selveno.newcircle.fragment.NewFragment;
import com.selveno.newcircle.view.CircleTabView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

public class CircleDetailActivity2 extends BaseActivity {

    /**
     * Cover image, filled from the detail response's cover URL with the loading picture as
     * placeholder.
     */
    public BaseImageView bgImage;

    public CollapsingToolbarLayout collapsingLayout;
    public BaseImageView backBtn;
    public BaseImageView moreBtn;
    public CornerImageView circleIcon;
    public TextView joinState;
    public TextView nameView;
    public TextView descView;

    public List<Fragment> fragments;
    public List<String> titles;
    public ViewPager2 viewPager;
    public CircleTabView tabView;
    public RelativeLayout topLayout;

    /**
     * Passed in by the caller and read again in both initView and initData; its circle id keys the
     * detail, join and exit requests and both fragments.
     */
    public CircleDetailData detail;

    /**
     * Moves the back and more buttons below the status bar and adds the same height to the
     * collapsed toolbar minimum and to the header. That way the collapsed bar and the header still
     * show their full base height under the bar. It needs backBtn, moreBtn, collapsingLayout and
     * topLayout to be assigned already.
     */
    @Override
    public void onStatusBarHeight(int marginTop) {
        ((RelativeLayout.LayoutParams) backBtn.getLayoutParams()).topMargin = marginTop;
        ((RelativeLayout.LayoutParams) moreBtn.getLayoutParams()).topMargin = marginTop;
        collapsingLayout.setMinimumHeight(marginTop + getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp25));
        topLayout.getLayoutParams().height = marginTop + getResources().getDimensionPixelSize(R.dimen.dp195);
    }

    @Override
    public void initData() {
        // getCircleId is called on the next statement without a null check, so the "data" extra is
        // required.
        detail = (CircleDetailData) getIntent().getSerializableExtra("data");

        CircleApi api = RetrofitFactory.forApp(this)
                .getRetrofit().create(CircleApi.class);
        api.getCircleDetail(detail.getCircleId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this){
                    @Override
                    public void onSuccess(Object result) {
                        // ApiObserver hands over a plain Object; the unchecked cast relies on
                        // getCircleDetail emitting Result<CircleDetail>.
                        handleResult((Result<CircleDetail>) result);
                    }

                    public void handleResult(Result<CircleDetail> result){
                        // Code 200 means success. Any other code only shows the server message as
                        // a toast and leaves the header views as they are.
                        if(result.getCode() == 200){
                            nameView.setText(result.getData().getName());
                            descView.setText(result.getData().getDescribes());

                            ImageLoader.loadWithPlaceholder(CircleDetailActivity2.this, result.getData().getCover(), bgImage, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
                            ImageLoader.loadWithPlaceholder(CircleDetailActivity2.this, result.getData().getIcon(), circleIcon, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
                            // TextUtils.isEmpty is also true for null. So a missing or empty flag
                            // hides the button, "0" shows the join label, and any other value
                            // shows the joined label.
                            if(!TextUtils.isEmpty(result.getData().getJoined())){
                                if(result.getData().getJoined().equals("0")){
                                    joinState.setText("加入");
                                }else{
                                    joinState.setText("已加入");
                                }
                            }else {
                                joinState.setVisibility(View.INVISIBLE);
                            }
                        }else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void initView() {
        bgImage = findViewById(R.id.biv_bg);

        backBtn = (BaseImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreBtn = findViewById(R.id.iv_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    // A new ReportController is built on each click with the given arguments, and
                    // only the circle id is passed to the dialog. Nothing happens until detail is
                    // set.
                    ReportController reportController = new ReportController(CircleDetailActivity2.this, 5, "1663225440690");
                    reportController.showReportDialog(detail.getCircleId(), null);
                }
            }
        });

        circleIcon = (CornerImageView) findViewById(R.id.civ_icon);
        joinState = (TextView) findViewById(R.id.tv_state);
        joinState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    // The label decides the action: the "加入" (join) text means not joined, so the
                    // click joins; any other text, including "已加入", exits.
                    if (joinState.getText().equals("加入")) {
                        //加入圈子
                        joinCircle(detail);
                    } else {
                        //退出圈子
                        quitCircle(detail);
                    }
                }
            }
        });
        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_desc);


        // 1. 找到ViewPager2容器
        viewPager = findViewById(R.id.view_pager2);
        tabView = findViewById(R.id.ctv);
        // A tab click scrolls the pager with animation. The page callback registered below then
        // selects the tab, so pager and tabs stay in step whichever one the user touches.
        tabView.setOnTabClickListener(new CircleTabView.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                viewPager.setCurrentItem(index, true);
            }
        });
        // Reads the extra again here so the fragments get the circle id without depending on
        // initData.
        detail = (CircleDetailData) getIntent().getSerializableExtra("data");
        fragments = new ArrayList<Fragment>();
        // List positions match tab indexes: 0 is the newest-posts fragment and 1 the hot one, in
        // the same order as titles.
        fragments.add(new NewFragment(detail.getCircleId()));
        fragments.add(new HotFragment(detail.getCircleId()));
        titles = new ArrayList<String>();
        titles.add("最新");
        titles.add("最热");

        // 3. 创建从给定列表中获取元素的组件
        FragmentAdapter adapter = new FragmentAdapter(fragments, this);

        // 4. 设置 Adapter
        viewPager.setAdapter(adapter);


        // Swipes select the matching tab, which completes the two-way sync with the tab click
        // listener above.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabView.selectTab(position);
            }
        });
    }

    @Override
    public void initLayout() {
        // The content view must be set before the findViewById calls here and in initView.
        setContentView(R.layout.activity_circle_detail3);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        collapsingLayout = findViewById(R.id.collapsing_layout);
        topLayout = findViewById(R.id.srl_top);

    }

    /**
     * Leaves the circle. On code 200 the label goes back to the join text, so the next click joins
     * again; otherwise the server message is toasted and the label stays as it was.
     */
    public final void quitCircle(CircleDetailData detail) {
        CircleApi api = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        api.exitCircle(detail.getCircleId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            joinState.setText("加入");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the circle id in a JoinCircleParam body. Success switches the label to the joined
     * text, which makes the next click call quitCircle.
     */
    public final void joinCircle(CircleDetailData detail) {
        JoinCircleParam req = new JoinCircleParam();
        req.setCircleId(detail.getCircleId());
        CircleApi api = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        api.joinCircle(req)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            joinState.setText("已加入");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
