/*
 * Either constructor sets one of the two callbacks and leaves the other null. Built with a
 * PageCallback, the loader supports the three page loads, which all go through loadPage. Built
 * with a Callback, it supports loadMessages. Each request goes through RecruitRequest.run.
 */
package presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.yk.bdrecruit.entity.ChatMessage;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the signed-in user's conversations (the recruitment message list). Built with a
 * PageCallback, it loads the region circle's items a page at a time instead: all, of one type or
 * of one user.
 */
public class ItemListLoader {
    public final Context context;
    public final Callback callback;
    public final PageCallback pageCallback;

    public ItemListLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.pageCallback = null;
    }

    /**
     * The lifecycle owner is accepted but not stored. Use load, loadAll or loadByType only on a
     * loader built with this constructor.
     */
    public ItemListLoader(PageCallback pageCallback, LifecycleOwner lifecycleOwner, Context context) {
        this.context = context;
        this.callback = null;
        this.pageCallback = pageCallback;
    }

    public void load(String userId, int page, int size) {
        loadPage(page, api().getPageByUser(userId, page, size));
    }

    public void loadAll(int page, int size) {
        loadPage(page, api().getPage(page, size));
    }

    public void loadByType(int page, int size, String type) {
        loadPage(page, api().getPageByType(page, size, type));
    }

    private RegionCircleApi api() {
        return CircleItemActions.api(context);
    }

    /**
     * The page number passed in is returned to onSuccess together with the page's records and the
     * total from the response.
     */
    private void loadPage(int page, Observable<Result<PageItem<CircleItem>>> request) {
        RecruitRequest.run(context, request, items -> pageCallback.onSuccess(items.getRecords(), page, items.getTotal()),
                pageCallback::error, pageCallback::finish);
    }

    /**
     * Use this only on a loader built with the Callback constructor, since the other constructor
     * leaves callback null.
     */
    public void loadMessages() {
        RecruitRequest.run(context, RecruitRequest.api(context).getMessageList(),
                callback::success, callback::error, callback::finish);
    }

    public interface Callback {
        void success(List<ChatMessage> response);

        void error(int code, String message);

        void finish();
    }

    public interface PageCallback {
        void onSuccess(List list, int pageNo, int pageTotal);

        void error(int status, String error);

        void finish();
    }
}
