/*
 * A full-size image overlay that inflates a PhotoView and a close label into this FrameLayout.
 * Tapping close hides the whole view with GONE instead of removing it, so the same instance can be
 * made visible again. The setImage overloads either load a URL through ImageLoader with two
 * placeholder drawables or set a drawable or resource directly.
 */
package com.selveno.bdbase.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.bdbase.R;
import com.github.chrisbanes.photoview.PhotoView;

import image.ImageLoader;

public class FreeImagePreview extends FrameLayout {

    public Context context;

    public PhotoView photoView;

    public FreeImagePreview(@NonNull Context context) {
        this(context, null);
    }

    public FreeImagePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeImagePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FreeImagePreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        View.inflate(context, R.layout.view_free_image, this);

        photoView = findViewById(R.id.preview_image);
        final TextView dismissView = findViewById(R.id.preview_close);

        dismissView.setOnClickListener(view -> onCloseClick(view));
    }

    /**
     * Only hides the view; the image stays in photoView until the next setImage call.
     */
    public final void onCloseClick(View view) {
        setVisibility(GONE);
    }

    public void setImage(String url) {
        // Uses the context stored by init, together with the trans_full_bg and pic_loading
        // drawables that ImageLoader applies around the URL load.
        ImageLoader.loadWithPlaceholder(context, url, photoView, com.selveno.bdviews.R.drawable.trans_full_bg,
                R.mipmap.pic_loading);
    }

    public void setImage(Drawable drawable) {
        photoView.setImageDrawable(drawable);
    }

    public void setImage(int res) {
        photoView.setImageResource(res);
    }
}
