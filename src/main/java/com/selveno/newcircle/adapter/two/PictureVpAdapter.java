/*
 * Pages through a list of image URL strings, one new ImageView per page, loaded by Glide on a
 * white background. The ImageView is itself the page key returned by instantiateItem, so
 * isViewFromObject compares by identity and destroyItem removes that same view. Tapping a page
 * passes the context, the tapped URL and the whole list as a String array to
 * Router.sendGroupMessage.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selveno.newcircle.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.events.Router;

public class PictureVpAdapter extends PagerAdapter {

    private List images;
    private Context context;

    public PictureVpAdapter(List images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.setBackgroundColor(Color.WHITE);

        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.WHITE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is raw, so every element must be a String, or the cast and the array
                // copy fail when the page is tapped.
                Router.sendGroupMessage(PictureVpAdapter.this.context, (String) (images.get(position)), (String[]) images.toArray(new String[0]));
            }
        });

        Glide.with(context)
                .load((String) images.get(position))
                .placeholder(R.color.white)
                .error(R.color.white)
                .error(R.color.white)
                .into(imageView);
        // The page must be attached to the container before its key is returned; destroyItem
        // undoes this.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
