/*
 * Shows a toast with a custom layout, by default near the bottom of the screen, using either a
 * stored context or one passed in.
 */
package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selveno.bdviews.R;

import util.DensityUtil;

public abstract class ToastUtil {
    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showToast(String message) {
        // Uses the context stored by setAppContext, so that method must be called first.
        showToastInContext(appContext, message, Toast.LENGTH_LONG);
    }

    public static void showToastInContext(Context context, String message, int duration) {
        // Bottom gravity, raised by 145 dp converted to pixels through DensityUtil.dp2px.
        showCustomToast(context, message,  duration, Gravity.BOTTOM, DensityUtil.dp2px(context, 145.0F));
    }

    public static void showCustomToast(Context context, String content, int duration, int gravity,
                                       int offY) {
        // The view and the toast are built on the application context, and the common_toast layout
        // must contain a TextView with id message.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.common_toast, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(content);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(gravity, 0, offY);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
