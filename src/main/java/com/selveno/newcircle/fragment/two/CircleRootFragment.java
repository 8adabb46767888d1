/*
 * Hosts the circle's top-level tabs: a ViewPager2 with a home page, a follow page and a web mall
 * page, kept in step with the tabs of a custom title view. Page changes select the matching tab
 * and tab clicks move the pager, so either side drives the other. A touch listener on the pager
 * decides for each gesture whether the parent container may take the touch. The title view's back
 * button opens the login screen or the user's own home page.
 */
package com.selveno.newcircle.fragment.two;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.adapter.FragmentAdapter;
import com.selveno.newcircle.view.two.FragmentCircleRootTitleView;

import app.events.Router;
import app.network.ApiClientConfig;
import app.state.AppConfig;

import java.util.ArrayList;
import java.util.List;

//圈子第一层  tab 选择
public class CircleRootFragment extends PageFragment {

    public ViewPager2 viewPager;
    public List<Fragment> fragments;

    @Override
    public int getLayout() {
        return R.layout.fragment_circle_root;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        //标题 顶部内容
        FragmentCircleRootTitleView fragmentTitleView = view.findViewById(R.id.fragment_title_view);
        //跳转我的界面
        fragmentTitleView.setOnBackClickListener(new FragmentCircleRootTitleView.BackClickListener() {
            @Override
            public void onBackPressed() {
                //跳转我的界面 自己的主页面
                AppConfig aConfig = AppConfig.getInstance(getActivity());
                // A user who is not logged in is sent to login and nothing else happens; a
                // logged-in user with no stored profile gets no response at all.
                if (!aConfig.isLogin()) {
                    Router.openShopLogin(getActivity());
                    return;
                }
                User user = UserSave.getUser(getActivity());
                if (user!=null){
                    MyHomePageActivity.launch(getActivity(),user.getId());
                }
            }
        });
        viewPager = view.findViewById(R.id.fragment_view_pager2);
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new FollowFragment());
        // The mall tab loads a web page served from the configured API host.
        String url = "https://"+ ApiClientConfig.getInstance().getUrl()+"/pages/shop-app/index.html#/";
        fragments.add(MallFragmentNew.newInstance(url));

        // The order of this list gives the page positions 0 to 2, which are passed straight to the
        // title view as tab indices and come back from it the same way.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(fragments,activity);
        viewPager.setAdapter(fragmentAdapter);

        // Returns false so the pager still receives every event and only switches whether
        // ancestors may intercept. A gesture starts out claimed by the pager, and each move
        // decides again by comparing the larger of its x and y offsets from the down point.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public float downX, downY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at x=300,y=200 and a move to x=250,y=210 give Xdiff -50
                        // and Ydiff 10, a leftward horizontal swipe; on the last page
                        // canScrollHorizontally(1) is false and the parent may take it, otherwise
                        // the pager keeps it.
                        float Xdiff = event.getX() - downX;
                        float Ydiff = event.getY() - downY;
                        if(Math.abs(Xdiff) > Math.abs(Ydiff)){
                            //当前activity内部采用水平滑动时，申请父容器不拦截事件
                            //则由子控件来抢占事件 相反可以传给父控件事件处理
                            if (Xdiff<0){
                                if (!viewPager.canScrollHorizontally(1)){
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                                }else{
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    break;
                                }
                            }else if (Xdiff>0){
                                if (!viewPager.canScrollHorizontally(-1)){
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                                }else{
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    break;
                                }
                            }
                        } else {
                            //垂直滑动屏幕
                            //父容器拦截事件
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling hands interception back to the parent, so the next
                        // gesture starts from the default.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the title tabs in step when the user swipes between pages.
                fragmentTitleView.selectTab(position);
            }
        });
        fragmentTitleView.setOnTabClickListener(new FragmentCircleRootTitleView.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Animated jump; the page callback above then selects the same tab.
                viewPager.setCurrentItem(position,true);
            }

        });
    }

}
