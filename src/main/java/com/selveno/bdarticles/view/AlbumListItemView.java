/*
 * Inflates an album tile into this vertical layout once, then fills it per album through bind,
 * which sizes the cover, loads it with rounded corners, sets the title and makes a tap open that
 * album.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.Album;

import app.events.Router;
import image.ImageLoader;

/**
 * An album in a list: its cover at the size given, its title below; a tap opens the album.
 */
public class AlbumListItemView extends LinearLayout {
    public ImageView coverView;
    public TextView titleView;

    public AlbumListItemView(Context context) {
        this(context, null);
    }

    public AlbumListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.view_album_list_item, this, true);
        coverView = findViewById(R.id.cover);
        titleView = findViewById(R.id.album_title);
    }

    public void bind(Album album, int width, int height) {
        // The cover's layout params are changed in place and set back, so the width and height
        // passed in, in pixels, apply on the next layout pass.
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        params.width = width;
        params.height = height;
        coverView.setLayoutParams(params);
        // Passes a loading drawable and a corner radius of the dp6 dimension converted to pixels.
        ImageLoader.loadRoundImage(getContext(), album.getCover(), coverView, com.selveno.bdviews.R.drawable.pic_loading_r6,
                getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6));
        titleView.setText(album.getTitle());
        // Each bind replaces the listener, so a reused item opens the album it was last bound to.
        setOnClickListener(v -> Router.openAlbum(album.getId(), getContext()));
    }
}
