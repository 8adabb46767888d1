/*
 * Inflates the folder-select layout into a full-width, focusable popup with a transparent
 * background and its own animation. setData rebuilds the list from scratch, inflating one row per
 * folder. Each row shows the folder's first image, its name and its image count. A tap on a row
 * hands that folder to whichever listener is set at that moment.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveno.fileselector.R;
import com.selveno.fileselector.entity.Folder;

import java.util.List;

import image.ImageLoader;

/**
 * Drop-down list of the picker's folders, each with its first picture, name and count. Tapping
 * one tells the listener.
 */
public class FolderPopup extends PopupWindow {
    public final Context context;
    public final LinearLayout folderList;
    public OnFolderSelectedListener listener;

    public FolderPopup(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, because the popup window becomes the parent when
        // setContentView is called.
        View root = LayoutInflater.from(context).inflate(R.layout.view_folder_select, null);
        folderList = root.findViewById(R.id.folder_select_list);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent drawable, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.folder_select_anim_style);
    }

    public void setData(List folders) {
        // Old rows are cleared first, so calling setData again replaces the list instead of
        // appending to it, and a null list leaves it empty.
        folderList.removeAllViews();
        if (folders == null) {
            return;
        }
        for (Object o : folders) {
            // The list is raw, so every element must be a Folder or this cast throws.
            Folder folder = (Folder) o;
            View item = LayoutInflater.from(context).inflate(R.layout.item_folder_adapter, folderList, false);
            ImageView pic = item.findViewById(R.id.folder_pic);
            TextView name = item.findViewById(R.id.folder_name);
            TextView count = item.findViewById(R.id.folder_count);
            // A folder with no images gets no picture loaded, and its count reads 0.
            if (!folder.getImages().isEmpty()) {
                ImageLoader.load(context, folder.getImages().get(0).getUri().toString(), pic);
            }
            name.setText(folder.getName());
            count.setText(String.valueOf(folder.getImages().size()));
            item.setOnClickListener(v -> {
                // The listener is read at click time, so setListener also works when called after
                // setData.
                if (listener != null) {
                    listener.onSelected(folder);
                }
            });
            folderList.addView(item);
        }
    }

    public void setListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFolderSelectedListener {
        void onSelected(Folder folder);
    }
}
