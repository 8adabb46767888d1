// Stand-in for com.bumptech.glide.RequestManager: starts a request for one image.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** The image: a URL, a file path, a File or Uri, or a drawable resource id. */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
