package region;

import android.content.Context;

import app.toast.ToastUtil;

/**
 * What the app tells a user about the regions they follow.
 */
public class RegionHelper {

    /**
     * Told once a region is followed: where its news will show.
     */
    public static void showFollowTip(Context context) {
        ToastUtil.showToast("关注成功，可在关注中查看该地区的动态");
    }
}
