package host;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Loads the region circle's items of one type a page at a time (page from 1) for a list: the
 * first page comes as type 1 (it replaces the list), the later ones as type 2 (they append), each
 * with how many items the type has.
 */
public class RegionCircleListLoader {
    public final presenter.ItemListLoader loader;

    public RegionCircleListLoader(Callback callback, LifecycleOwner lifecycleOwner, Context context) {
        loader = new presenter.ItemListLoader(new presenter.ItemListLoader.PageCallback() {
            @Override
            public void onSuccess(List list, int pageNo, int pageTotal) {
                callback.onData(list, pageNo == 1 ? 1 : 2, pageTotal);
            }

            @Override
            public void error(int status, String error) {
                callback.error(status, error);
            }

            @Override
            public void finish() {
                callback.finish();
            }
        }, lifecycleOwner, context);
    }

    public void load(int page, int size, String typeId) {
        loader.loadByType(page, size, typeId);
    }

    public interface Callback {
        void onData(List data, int type, int dataSize);

        void error(int code, String msg);

        void finish();
    }
}
