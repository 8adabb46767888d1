/*
 * Shows one image full screen. initLayout sets dark status-bar text on a white bar and, on API 28
 * and later, changes the window's cutout mode. It then inflates the layout and has Glide load the
 * URL from the "image" extra into its ImageView. initView and initData do nothing.
 */
package com.selveno.bdlive.activity;

import android.os.Build;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdlive.R;
import com.bumptech.glide.Glide;

import statusbar.StatusBarUtil;

public class BigImageActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        StatusBarUtil.setDarkText(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.white);

        // 设置刘海屏的显示模式
        if(Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.activity_big_image);
        ImageView imageView = findViewById(R.id.image_view);
        String ivUrl = getIntent().getStringExtra("image");
        Glide.with(this).load(ivUrl).into(imageView);
    }
}
