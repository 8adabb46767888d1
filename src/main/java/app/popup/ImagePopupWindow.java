/*
 * Shows a single image from a URL in a focusable popup with a transparent background. The image
 * has an optional corner radius and a background colour, and the popup has a caller-chosen size.
 * Placing the popup on screen is left to the caller through the usual PopupWindow show methods.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.selveno.bdpdf.R;
import com.selveno.bdviews.image.CornerImageView;

import image.ImageLoader;

public class ImagePopupWindow extends PopupWindow {
    public ImagePopupWindow(Context context, String url, int corner, int bgcolor, int width, int height) {
        super(context);
        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        View root = inflater.inflate(R.layout.pop_image_view, null);
        // The layout must contain a CornerImageView with id image, or the calls below fail.
        CornerImageView civ=root.findViewById(R.id.image);
        civ.setBackgroundColor(bgcolor);
        // A corner of 0 or less keeps the view's own default radius instead of setting one.
        if (corner>0){
            civ.setCornerRadius(corner);
        }
        ImageLoader.load(context,url,civ);
        setContentView(root);
        setWidth(width);
        setHeight(height);
        // Focusable lets the popup take key events such as back.
        setFocusable(true);
        // A non-null background drawable is needed for PopupWindow to dismiss on outside touches
        // on older Android releases. Transparent keeps only the image visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(com.selveno.bdviews.R.style.dialogStyle);
    }
}
