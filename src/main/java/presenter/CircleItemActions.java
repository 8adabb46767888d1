/*
 * Wraps each right-column action in one RegionCircleApi request sent through RecruitRequest.run.
 * On success the callback is handed back the ids and the flag that were sent, not anything read
 * from the response. Errors go to callback.error, and each finish handler is empty. The like,
 * collect and delete bodies are built by param, while follow builds its own.
 */
package presenter;

import android.content.Context;

import app.network.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions of the region circle player's right column: an item liked or collected and no
 * longer, deleted by its author, and its author followed and no longer. Each success tells the
 * callback the new state.
 */
public class CircleItemActions {
    public final Context context;
    public final ActionCallback callback;

    public CircleItemActions(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A new API instance is created on every call from the app's Retrofit; CircleItemDeleter and
     * ItemListLoader reuse this method.
     */
    static RegionCircleApi api(Context context) {
        return RetrofitFactory.forApp(context).getRetrofit().create(RegionCircleApi.class);
    }

    public void like(String circleId, String divcol, boolean like) {
        RecruitRequest.run(context, api(context).like(param(circleId, divcol, "like", like)),
                data -> callback.onLike(circleId, divcol, like), callback::error, () -> {});
    }

    public void collect(String circleId, String divcol, boolean star) {
        RecruitRequest.run(context, api(context).collect(param(circleId, divcol, "collect", star)),
                data -> callback.onCollect(circleId, star), callback::error, () -> {});
    }

    public void delete(String circleId, String divcol) {
        // A null flag makes param leave out the on/off entry, so the delete body holds only id and
        // divcol.
        RecruitRequest.run(context, api(context).delete(param(circleId, divcol, null, false)),
                data -> callback.onDelete(circleId), callback::error, () -> {});
    }

    public void follow(String userId, boolean follow) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("follow", follow);
        RecruitRequest.run(context, api(context).follow(param),
                data -> callback.onFollow(userId, follow), callback::error, () -> {});
    }

    /**
     * Example: param("7", "x", "like", true) gives {id=7, divcol=x, like=true}, and with a null
     * flag it gives {id=7, divcol=x}.
     */
    private static Map<String, Object> param(String id, String divcol, String flag, boolean on) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("divcol", divcol);
        if (flag != null) {
            param.put(flag, on);
        }
        return param;
    }

    public interface ActionCallback {
        void onLike(String circleId, String divcol, boolean like);

        void onDelete(String circleId);

        void onFollow(String userId, boolean follow);

        void onCollect(String circleId, boolean star);

        void error(int code, String msg);
    }
}
