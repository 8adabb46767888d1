/*
 * Full-screen image viewer. start() packs a URL list, a Uri list and a starting index into intent
 * extras, and initView reads them back and hands all three to SimpleImageBannerView. The activity
 * is the click listener of the back button, which closes it.
 */
package com.selveno.newcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.newcircle.R;
import com.selveno.newcircle.view.SimpleImageBannerView;

import statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageWatchActivity extends BaseActivity implements View.OnClickListener {
    /**
    * 功能描述：用于启动图片查看界面
    *
    * @param context  启动界面上下文
    * @param images 图片列表源（网络图片）
    * @param position 查看图片的位置
    * */
   public static void start(Context context,
                            ArrayList<String> images,
                            ArrayList<Uri> imageUris,
                            int position) {
       // The extra keys "list", "uri_list" and "position" must match the ones read in initView.
       Intent intent = new Intent(context, ImageWatchActivity.class);
       intent.putExtra("list", images);
       intent.putParcelableArrayListExtra("uri_list", imageUris);
       intent.putExtra("position", position);
       context.startActivity(intent);
   }

    public SimpleImageBannerView bannerView;
    public ImageView backBtn;
    public ArrayList<String> urls;
    public ArrayList<Uri> uris;
    /**
     * Index of the first image shown; it defaults to 0 when the extra is absent.
     */
    public int position;
    public LinearLayout container;


    @Override
    public void onStatusBarHeight(int marginTop) {
        container.setPadding(0, marginTop, 0, 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // If there is no intent, finish() only schedules the close, so the code continues to
        // setData with whatever the fields hold.
        if (intent != null) {
            urls = intent.getStringArrayListExtra("list");
            uris = intent.getParcelableArrayListExtra("uri_list");
            position = intent.getIntExtra("position", 0);
        } else {
            finish();
        }
        // uris goes through a raw List cast to fit setData's parameter type; the URL and Uri lists
        // are passed as they arrive.
        bannerView.setData(urls, (List) uris, position, true);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        // Status bar color and full-screen window layout are set before the content view.
        // onStatusBarHeight then pads the container so the content starts below the bar.
        StatusBarUtil.setStatusBarColor(this,com.selveno.bdviews.R.color.trans_0);
        StatusBarUtil.setFullScreenWindowLayout(getWindow());
        setContentView(R.layout.activity_image_watch_new_circle);
        bannerView = findViewById(R.id.image_view_pager_view);
        backBtn = findViewById(R.id.back);
        container = findViewById(R.id.container);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        // FULL_SENSOR lets the screen turn to any orientation the sensor reports, undoing the
        // portrait lock above.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
