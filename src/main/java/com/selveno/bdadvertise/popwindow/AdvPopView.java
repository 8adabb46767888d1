/*
 * Builds the dialog's content in code: a vertical column holding a 280 by 380dp picture and a
 * white close label beneath it, set as the content before initWindow places the window centred.
 * setContent stores the link and loads the picture. A picture tap dismisses the dialog first and
 * opens the link only when it is not empty.
 */
package com.selveno.bdadvertise.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdviews.dialog.BaseDialog;
import com.selveno.bdviews.image.BaseImageView;

import app.events.Router;
import image.ImageLoader;

/**
 * The pop-up advert: a picture that opens its link, with a close button under it.
 */
public class AdvPopView extends BaseDialog {
    public final BaseImageView pictureView;
    public final TextView closeView;
    public String link;

    public AdvPopView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        pictureView = new BaseImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // On a density of 2 this box is 560 by 760 pixels, and FIT_CENTER keeps the whole picture
        // inside it.
        root.addView(pictureView, new LinearLayout.LayoutParams((int) (280 * density), (int) (380 * density)));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Only top padding, giving 12dp between the picture and the label.
        closeView.setPadding(0, (int) (12 * density), 0, 0);
        root.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        initWindow(false, Gravity.CENTER);
        pictureView.setOnClickListener(v -> {
            // Dismissing comes first, so the dialog closes whether or not a link follows.
            dismiss();
            if (!TextUtils.isEmpty(link)) {
                Router.openUrl(link, getContext());
            }
        });
        closeView.setOnClickListener(v -> dismiss());
    }

    public void setContent(String pic, String link) {
        // The link may be null or empty; the picture then only closes the dialog.
        this.link = link;
        ImageLoader.load(getContext(), pic, pictureView);
    }
}
