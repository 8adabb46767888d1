/*
 * Requests a page of a channel group's contents through VideoApi.getChannelGroupPage and reports
 * it to a RecordsCallback through CommendLoader.send, which handles the threads, the lifecycle and
 * the errors.
 */
package article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdarticles.entity.ChannelPageParam;
import com.selveno.bdconnector.entity.PageItem;

import api.VideoApi;
import app.network.RetrofitFactory;
import callback.RecordsCallback;

/**
 * Loads a page of a channel group's contents (the short plays) for the callback.
 */
public class ShortPlayLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RecordsCallback callback;

    public ShortPlayLoader(Context context, LifecycleOwner lifecycleOwner, RecordsCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(ChannelPageParam param) {
        // PageItem::getRecords pulls the records out of the answer's page, so the callback gets
        // only this page's list; the page's total is not passed on.
        CommendLoader.send(context, lifecycleOwner, callback, RetrofitFactory.forApp(context).getRetrofit().create(VideoApi.class)
                .getChannelGroupPage(param), PageItem::getRecords);
    }
}
