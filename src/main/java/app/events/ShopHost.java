package app.events;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

/**
 * Holder for the shop screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class ShopHost {
    public static ShopHost instance;
    public ShopCallback callback;

    public static ShopHost getInstance() {
        if (instance == null) {
            instance = new ShopHost();
        }
        return instance;
    }

    public ShopCallback getCallback() {
        return callback;
    }

    public void setCallback(ShopCallback callback) {
        this.callback = callback;
    }

    public interface ShopCallback {
        void openShopMain(Context context);
        void openShopCart(Context context);
        void openShopRefresh(Context context);
        void openShopLogin(Context context);
        void openShopOrders(Context context);
        void openShopSearch(Context context);
        void openShopFragment(Fragment parentFragment);
        void openShopActivity(Activity activity, int requestCode);
    }
}
