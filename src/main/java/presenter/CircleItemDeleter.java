/*
 * Sends the same delete request body as CircleItemActions.delete, using that class's API. On
 * success the callback receives the id that was passed in, and the finish handler is empty. The
 * lifecycle owner is accepted by the constructor but not stored.
 */
package presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes one of the user's own region circle items; success hands back its id.
 */
public class CircleItemDeleter {
    public final Context context;
    public final Callback callback;

    public CircleItemDeleter(Context context, LifecycleOwner lifecycleOwner, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void deleteItem(String id, String divcol) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("divcol", divcol);
        RecruitRequest.run(context, CircleItemActions.api(context).delete(param),
                data -> callback.onSuccess(id), callback::error, () -> {});
    }

    public interface Callback {
        void onSuccess(String id);

        void error(int status, String error);
    }
}
