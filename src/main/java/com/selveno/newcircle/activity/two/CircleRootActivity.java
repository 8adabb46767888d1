/*
 * Hosts three pages in a ViewPager2 (home, follow, and a mall web page whose URL is built from the
 * configured API host) under a custom title view with tabs. Tapping a tab moves the pager, and
 * each page change selects the matching tab and shows the publish button only on the first page,
 * so the tabs and pages stay in step. The title view's back listener passes an index: 0 closes the
 * screen, and 1 opens login or the current user's home page.
 */
package com.selveno.newcircle.activity.two;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.FragmentAdapter;
import com.selveno.newcircle.fragment.two.FollowFragment;
import com.selveno.newcircle.fragment.two.HomeFragment;
import com.selveno.newcircle.fragment.two.MallFragmentNew;
import com.selveno.newcircle.view.two.CircleRootTitleView;

import app.state.AppConfig;
import app.network.ApiClientConfig;
import app.events.Router;
import statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleRootActivity extends BaseActivity {
    public CircleRootTitleView titleView;
    public ViewPager2 viewPager;
    public BaseImageView submitButton;
    /**
     * The list order sets page positions, which must match the title view's tab indexes: 0 home, 1
     * follow, 2 mall.
     */
    public List fragments;

    public static void start(Context context) {
        Intent intent=new Intent(context, CircleRootActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // Changes the title view's existing layout params so it sits below the transparent status
        // bar.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.topMargin=statusBarHeight;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_circle_root);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        titleView=findViewById(R.id.title_view);
        viewPager=findViewById(R.id.view_pager2);
        submitButton=findViewById(R.id.iv_submit);
    }

    @Override
    public void initView() {
        titleView.setOnBackClickListener(index -> {
            onTitleAction(index);
        });
        submitButton.setOnClickListener(v -> {
            onSubmitClick(v);
        });

        // 添加三个部分对应的fragment到页面容器中
        fragments = new ArrayList<>();
        // 首页
        fragments.add(new HomeFragment());
        // 关注
        fragments.add(new FollowFragment());
        // 商城
        String mallUrl = "https://" + ApiClientConfig.getInstance().getUrl() + "/pages/shop-app/index.html#/";
        fragments.add(MallFragmentNew.newInstance(mallUrl));
        //ViewPager2页面容器适配器，设置到容器中去
        FragmentAdapter mAdapter = new FragmentAdapter(fragments, this);
        viewPager.setAdapter(mAdapter);
        //ViewPager2页面切换事件监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                titleView.selectTab(position);
                // Only the home page shows the publish button; INVISIBLE keeps its layout space,
                // so the layout does not shift when pages change.
                submitButton.setVisibility(position==0? View.VISIBLE:View.INVISIBLE);
            }
        });
        //标题tab切换
        titleView.setOnTabClickListener(index -> {
            selectTab(index);
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Index 0 closes the screen and 1 opens the user entry; any other index does nothing.
     */
    private void onTitleAction(int index){
        switch (index){
            case 0:
                finish();
                break;
            case 1:
                // A user who is not logged in is sent to the login flow, not to a home page.
                if (!AppConfig.getInstance(this).isLogin()){
                    Router.openShopLogin(this);
                }else {
                    User user= UserSave.getUser(this);
                    // If no user is saved even though the user is logged in, the tap does nothing.
                    if(user!=null){
                        MyHomePageActivity.launch(this,user.getId());
                    }
                }
                break;
        }
    }

    /**
     * Reached only from the publish button, which is shown on the home page.
     */
    private void onSubmitClick(View view){
        Intent intent=new Intent(this, PublishActivity.class);
        startActivity(intent);
    }

    private void selectTab(int index){
        // Scrolls with animation; the resulting onPageSelected then selects the tab again and sets
        // the publish button.
        viewPager.setCurrentItem(index, true);
    }
}
