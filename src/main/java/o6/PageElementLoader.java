package o6;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import f3.ElementLoader;

/**
 * Loads the elements of a page of one type (-1 the official live page) through ElementLoader: a
 * list with elements goes to onSuccess, an empty one to onEmpty, an unreachable server to error;
 * finish follows.
 */
public class PageElementLoader extends ElementLoader {

    public PageElementLoader(int pageId, Context context, LifecycleOwner lifecycleOwner, Callback callback) {
        super(pageId, context, lifecycleOwner, new ElementLoaderCallback() {
            @Override
            public void onLoaded(List elements) {
                if (elements.isEmpty()) {
                    callback.onEmpty();
                } else {
                    callback.onSuccess(elements);
                }
            }

            @Override
            public void error(int code, String message) {
                callback.error(code, message);
            }

            @Override
            public void onNetError() {
                callback.error(-1, "网络错误");
            }

            @Override
            public void finish() {
                callback.finish();
            }
        });
    }

    public void loadElements(int type) {
        load(type);
    }

    public interface Callback {
        void onSuccess(List list);

        void onEmpty();

        void error(int code, String error);

        void finish();
    }
}
