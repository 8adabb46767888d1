package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.news.yingtianxia.R;

/**
 * The card the my page shows on a tap on the like count: the user's name and how many likes they
 * got. A tap on its button closes it.
 */
public class ProfilePopup extends PopupWindow {

    public ProfilePopup(Context context, int width, int height, int likeCount, String name) {
        super(width, height);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_profile_like, null);
        ((TextView) view.findViewById(R.id.like_name_tv)).setText(name);
        ((TextView) view.findViewById(R.id.like_count_tv)).setText("共获得" + likeCount + "个赞");
        view.findViewById(R.id.like_ok_tv).setOnClickListener(v -> dismiss());
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
