// Stand-in for com.bumptech.glide.Glide: the entry point of image loading, Glide.with(context).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
