/*
 * Shows local images and videos in a grid grouped by folder, lets the user pick some, and returns
 * them to the caller as content URIs. initView chooses which storage permissions to request from
 * the SDK level and the TYPE extra. initData sizes the square cells, reads the intent extras and
 * then asks for those permissions; it relies on the views and the permission array that initView
 * sets. Once access is granted, MediaLoader delivers the folders and the first one fills the grid.
 * Tapping an image toggles it in selectedImages, and the order of that list gives the number drawn
 * on each cell. Confirm, or an OK result from the image viewer, returns the list of URIs; an OK
 * video result returns a single URI.
 */
package com.selveno.fileselector.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.fileselector.R;
import com.selveno.fileselector.entity.Folder;
import com.selveno.fileselector.entity.LocalFile;

import config.SelectorConfig;
import dialog.DialogFactory;
import image.ImageLoader;
import media.MediaLoader;
import permission.PermissionUtil;
import popup.FolderPopup;
import screen.ScreenUtils;
import settings.NotificationSettingsHelper;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes. launchPicker starts this screen with IMAGE_SELECT_REQUEST_CODE, and
     * onActivityResult matches the other two against results from the viewers.
     */
    public static final int IMAGE_SELECT_REQUEST_CODE = 0x9400;
    public static final int IMAGE_VIEW_REQUEST_CODE = 0x9401;
    public static final int VIDEO_VIEW_REQUEST_CODE = 0x9402;

    /**
     * Intent extra keys. IMAGE_SELECTS carries the result URIs, TYPE the media kind, MAX_SELECT
     * the pick limit, and EXTRA an int that is copied back to the caller unchanged.
     */
    public static final String IMAGE_SELECTS = "image_selects";
    public static final String TYPE = "type";
    public static final String MAX_SELECT = "maxSelect";
    public static final String EXTRA = "extra";

    /**
     * Key under which a video viewer result carries the chosen LocalFile.
     */
    public static final String VIDEO_VIEW = "video_view";

    public LinearLayout pageContainer, topBar, bottomBar;

    public ImageView backButton;
    public TextView groupText, previewButton, confirmButton;
    public RecyclerView imageList;
    public ImageAdapter imageAdapter;

    /**
     * LocalFile objects in the order they were tapped; an item's index plus one is the badge
     * number shown on its cell.
     */
    public ArrayList selectedImages;
    /**
     * Files of the folder currently shown. The adapter reads this list directly, so it must be
     * filled before any refresh.
     */
    public ArrayList images;

    /**
     * Overwritten in initData by SelectorConfig before the grid layout manager is created.
     */
    public int spanCount = 4;
    /**
     * Side length in pixels of every square cell, computed in initData before the adapter ever
     * creates a holder.
     */
    public int itemSize;
    public FolderPopup folderPopup;


    /**
     * 1 means a new tap replaces the single pick; above 1 caps the count; any other value,
     * including the default -1, leaves the count uncapped.
     */
    public int maxSelect = -1;
    /**
     * Value from the caller's EXTRA, echoed into every result intent.
     */
    public int extraTag = -1;
    /**
     * 1 restricts to images and 2 to videos; any other value covers both. It picks the permissions
     * and is passed to MediaLoader.
     */
    public int selectType = 0;

    /**
     * Folders delivered by MediaLoader; the first entry is the one shown when loading finishes.
     */
    public List folders;

    public String[] permissions;

    /**
     * Explanation dialog shown next to the system permission prompt. It is created only when
     * permissions are missing, so dismissLoading must not run on any other path.
     */
    private DialogFactory loadingDialog;

    /**
     * Forces each cell to a square of itemSize pixels, so itemSize must be set before the adapter
     * binds.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView numberText;

        public ImageView videoIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            image = itemView.findViewById(R.id.image_select_pic);
            numberText = itemView.findViewById(R.id.image_select_num);
            videoIcon = itemView.findViewById(R.id.video_icon);
        }
    }

    /**
     * Binds straight from the activity's images and selectedImages lists, so any change to either
     * list must be followed by notifyDataSetChanged.
     */
    public class ImageAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public ImageSelectActivity.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_select_adapter, parent, false);
            return new ImageSelectActivity.ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ImageSelectActivity.ImageViewHolder) holder, position);
        }

        /**
         * Images get a badge, and a tap toggles them; videos show the video icon and no badge, and
         * a tap opens a viewer instead of selecting them.
         */
        public void bindItem(ImageSelectActivity.ImageViewHolder holder, int position) {
            LocalFile localFile = (LocalFile) images.get(position);

            ImageLoader.load(ImageSelectActivity.this, localFile.getUri().toString(), holder.image);
            // type 1 is an image, anything else is treated as a video
            if (localFile.getType() == 1) {
                holder.videoIcon.setVisibility(View.GONE);
                // contains and indexOf rely on LocalFile.equals. The badge is 1-based, so the
                // third file picked shows "3".
                if (selectedImages.contains(localFile)) {
                    holder.numberText.setText(selectedImages.indexOf(localFile) + 1 + "");
                    holder.numberText.setSelected(true);
                } else {
                    holder.numberText.setText("");
                    holder.numberText.setSelected(false);
                }
                // Listeners are reassigned on every bind because recycled holders move between
                // positions and between images and videos.
                holder.image.setOnClickListener((v) -> onImageClick(localFile, v));
            } else {
                holder.numberText.setText("");
                holder.numberText.setSelected(false);
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener((v) -> onVideoClick(localFile, v));
            }
        }

        public final void onVideoClick(LocalFile localFile, View v) {
            VideoViewActivity.start(ImageSelectActivity.this, localFile);
        }

        public final void onImageClick(LocalFile localFile, View v) {
            toggleSelection(localFile);
        }
    }

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // Pushes the content below the status bar, which initView makes transparent.
        pageContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void initData() {
        spanCount = SelectorConfig.getInstance().getSpanCount();
        int space = SelectorConfig.getInstance().getSpace();
        // 计算 RecyclerView 的总宽度 = 屏幕宽度 - (左右边距[由padding包裹] + padding + 每个 item 之间的空隙)
        int totalWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, space * (spanCount + 1));
        // Example: a 1080 px screen, space 4 dp, 4 columns and density 3 give 5 gaps of 4 dp = 60
        // px, so 1020 / 4 = 255 px per cell. Integer division drops any remainder.
        itemSize = totalWidth / spanCount;

        // Both lists are created before the adapter is attached, because getItemCount reads
        // images.size().
        images = new ArrayList();
        selectedImages = new ArrayList();
        // Half the configured space, converted to pixels, is applied as padding on every edge of
        // the list.
        int padding = ScreenUtils.dp2px(this, space / 2f);
        imageList.setPadding(padding, padding, padding, padding);
        imageList.setLayoutManager(new GridLayoutManager(this, spanCount));
        imageAdapter = new ImageSelectActivity.ImageAdapter();
        imageList.setAdapter(imageAdapter);
        imageList.addItemDecoration(new SpaceItemDecoration(space));

        confirmButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        //解析数据源
        Intent intent = getIntent();
        if (intent != null) {
            // When the extras are missing, the defaults are no cap (-1), tag -1 and type 0,
            // meaning both kinds.
            maxSelect = intent.getIntExtra(MAX_SELECT, -1);

            extraTag = intent.getIntExtra(EXTRA, -1);

            selectType = intent.getIntExtra(TYPE, 0);
        }

        // Runs last because it may call loadMedia at once, which needs the adapter and selectType
        // already set.
        getPermission();
    }

    /**
     * If any permission is missing, shows an explanation dialog and launches the system request,
     * whose answer goes to onPermissionResult. Otherwise it loads the media directly.
     */
    private void getPermission() {
        if (!PermissionUtil.hasPermissions(permissions, this)) {
            String appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
            loadingDialog = DialogFactory.createDialog(this);
            loadingDialog.setTitle(appName + "需要申请存储权限");
            loadingDialog.setMessage(appName + "需申请存储权限以便您能通过访问本地相册实现上传圈子的视频或照片服务。拒绝或取消授权不影响使用其他服务。");
            loadingDialog.show();
            // The app name is captured so the callback can rebuild the same rationale text.
            permissionHelper.launch(permissions,
                    result -> onPermissionResult(appName, result)
            );
        } else {
            loadMedia();
        }
    }

    public final void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Ignores the result map and rechecks the live permission state. It loads media if every
     * permission is held or if partial "user selected" access was granted. Otherwise it shows a
     * rationale dialog when the system allows one, or a toast if not.
     */
    public final void onPermissionResult(String appName, Map<String, Boolean> result) {
        // Posted to the UI thread because the dialog must be dismissed there.
        runOnUiThread(this::dismissLoading);
        boolean granted = PermissionUtil.hasPermissions(permissions, this);
        if (!granted && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldShow = PermissionUtil.shouldShowRationale(permissions, this);
            if (shouldShow) {
                showPermissionDialog(appName + "需申请存储权限以便您能通过访问本地相册实现上传圈子的视频或照片服务。拒绝或取消授权不影响使用其他服务。");
            } else {
                ToastUtil.showToast("授权取消，无法读取本地文件");
            }
        } else {
            loadMedia();
        }
    }

    /**
     * The positive button opens the app's settings page; the negative one only closes the dialog.
     */
    private void showPermissionDialog(String message) {
        new MyAlertDialog.AlertBuilder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", v -> {
                    openSettings(v);
                })
                .setNegativeButton("取消", v -> {
                })
                .create()
                .show();
    }

    public final void openSettings(View v) {
        Intent intent = NotificationSettingsHelper.getAppSettingsIntent(this);
        // The settings screen is launched for a result so that returning from it triggers a
        // recheck.
        launchForResult(intent, result -> {
            onSettingsResult(result);
        });
    }

    /**
     * The result code is ignored; only the permission state after returning decides whether
     * loading starts, using the same full-or-partial rule as onPermissionResult.
     */
    public final void onSettingsResult(ActivityResult result) {
        boolean granted = PermissionUtil.hasPermissions(permissions, this);
        if (granted || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        }
    }


    /**
     * 加载本地视频和图片文件夹
     */
    public final void loadMedia() {
        // MediaLoader hands the folder list to setFolders, which reposts the UI work; the callback
        // is not assumed to arrive on the main thread.
        MediaLoader.loadFolders(this, selectType, this::setFolders);
    }

    // 设置本地存储的文件夹
    public final void setFolders(ArrayList<Folder> folders) {
        // Stored before the post so refreshFolders reads this list.
        this.folders = folders;
        runOnUiThread(this::refreshFolders);
    }

    // 获取本地存储的文件夹后刷新界面
    public final void refreshFolders() {
        // With no folders the grid stays empty and the folder label gets no click listener, so the
        // popup cannot open without data.
        if (folders == null || folders.isEmpty()) return;
        // 切换文件夹
        images.clear();
        images.addAll(((Folder) folders.get(0)).getImages());
        groupText.setText(((Folder) folders.get(0)).getName());
        imageAdapter.notifyDataSetChanged();
        // Updates a popup that was already built by an earlier showFolderPopup.
        if (folderPopup != null) folderPopup.setData(folders);
        // The label becomes clickable only once folders exist.
        groupText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == groupText) {
            showFolderPopup();
        } else if (v == confirmButton) {
            finishWithImages();
        } else if (v == previewButton) {
            if (!selectedImages.isEmpty()) {
                ImageViewActivity.start(this, selectedImages);
            }
        }
    }

    /**
     * Builds the popup once and reuses it. The label stays selected while the popup shows and is
     * cleared on dismiss.
     */
    public final void showFolderPopup() {
        groupText.setSelected(true);
        // 初始化 "文件夹选择器" 浮层
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this);
            folderPopup.setData(folders);
            // Picking a folder swaps the grid contents but keeps selectedImages, so picks made in
            // other folders survive.
            folderPopup.setListener(folder -> {
                images.clear();
                images.addAll(folder.getImages());
                imageAdapter.notifyDataSetChanged();
                groupText.setText(folder.getName());
                folderPopup.dismiss();
            });
            folderPopup.setOnDismissListener(() -> groupText.setSelected(false));
        }
        folderPopup.showAsDropDown(groupText);
    }

    /**
     * Example with maxSelect 3 and three picks: tapping a fourth image shows a toast and changes
     * nothing, while tapping the second pick removes it and the third becomes "2". With maxSelect
     * 1, tapping the picked image again keeps it picked.
     */
    public final void toggleSelection(LocalFile file) {
        // 处理选择逻辑
        if (maxSelect == 1) {
            selectedImages.clear();
            selectedImages.add(file);
        } else {
            if (selectedImages.contains(file)) {
                selectedImages.remove(file);
            } else {
                if (maxSelect > 1 && selectedImages.size() == maxSelect) {
                    ToastUtil.showToast("已达到最大选择数");
                    return;
                }
                selectedImages.add(file);
            }
        }

        // A full refresh is needed because a removal shifts the badge numbers of other cells.
        imageAdapter.notifyDataSetChanged();

        if (selectedImages.isEmpty()) {
            previewButton.setText("预览");
            previewButton.setEnabled(false);
            confirmButton.setEnabled(false);
        } else {
            // With two picks, for example, the label reads "预览（2）"; both buttons stay disabled
            // while nothing is selected.
            previewButton.setText("预览（" + selectedImages.size() + "）");
            previewButton.setEnabled(true);
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Converts the picks to URIs in selection order and returns them as a list with the caller's
     * tag.
     */
    public final void finishWithImages() {
        if (selectedImages.isEmpty()) return;
        Intent intent = new Intent();

        ArrayList<Uri> uris = new ArrayList<>();
        for (Object o : selectedImages) {
            uris.add(((LocalFile) o).getUri());
        }

        intent.putParcelableArrayListExtra(IMAGE_SELECTS, uris);
        intent.putExtra(EXTRA, extraTag);
        setResult(Activity.RESULT_OK, intent);
        intent.putExtra(TYPE, 1);
        finish();
    }

    /**
     * A video is returned as one URI under IMAGE_SELECTS, not as a list, with TYPE 2; a null file
     * returns nothing.
     */
    public final void finishWithVideo(LocalFile file) {
        if (file == null) return;
        Intent intent = new Intent();
        intent.putExtra(IMAGE_SELECTS, file.getUri());
        intent.putExtra(EXTRA, extraTag);
        intent.putExtra(TYPE, 2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the picker with no selection cap.
     */
    public static void startPicker(Activity activity, int type) {
        launchPicker(activity, -1, type);
    }

    /**
     * The result reaches the calling activity's onActivityResult under IMAGE_SELECT_REQUEST_CODE.
     * EXTRA is not set here, so the result carries -1 for it.
     */
    public static void launchPicker(Activity activity, int maxSelect, int type) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(MAX_SELECT, maxSelect);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, IMAGE_SELECT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_VIEW_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finishWithImages();
            }
        } else if (requestCode == VIDEO_VIEW_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                LocalFile file = (LocalFile) data.getParcelableExtra(VIDEO_VIEW);
                finishWithVideo(file);
            }
        }
    }


    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_image_select);
        backButton = findViewById(R.id.image_select_back);
        groupText = findViewById(R.id.image_select_group);
        confirmButton = findViewById(R.id.image_select_confirm);

        imageList = findViewById(R.id.image_select_list);

        previewButton = findViewById(R.id.image_select_preview);
        pageContainer = findViewById(R.id.page_out);
        topBar = findViewById(R.id.top);
        bottomBar = findViewById(R.id.bottom);

        // 设置状态栏背景
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        // The light style switches the back icon, the backgrounds and the text colors, and sets
        // dark status bar text so it stays readable on white.
        if (SelectorConfig.getInstance().getStyle() == SelectorConfig.Style.LIGHT) {
            backButton.setImageResource(R.mipmap.common_title_back);
            pageContainer.setBackgroundColor(0xFFFFFFFF);
            topBar.setBackgroundColor(0xFFFFFFFF);
            bottomBar.setBackgroundColor(0xFFFFFFFF);

            previewButton.setTextColor(Color.parseColor("#333333"));
            groupText.setTextColor(Color.parseColor("#333333"));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.black_arrow_selector, getTheme());
            // 必须先设置 Drawable 的大小
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            groupText.setCompoundDrawables(null, null, drawable, null);
            StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
            StatusBarUtil.setDarkText(this);
        }

        backButton.setOnClickListener(this);
        // Both buttons stay disabled until toggleSelection records the first pick.
        previewButton.setEnabled(false);
        confirmButton.setEnabled(false);

        // selectType is read here as well because the choice of permissions below needs it before
        // initData runs.
        if (getIntent() != null) selectType = getIntent().getIntExtra(TYPE, 0);
        int SDK_INT = Build.VERSION.SDK_INT;
        // API 34 and above add partial "user selected" access, 33 uses per-media permissions, and
        // older versions use external storage read. Example: type 2 on API 33 requests only
        // READ_MEDIA_VIDEO.
        if (SDK_INT >= 34) {
            if (selectType == 1) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            } else if (selectType == 2) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            } else {
                // android 14动态照片权限申请
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            }
        } else if (SDK_INT >= 33) {
            if (selectType == 1) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                };
            } else if (selectType == 2) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO,
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                };
            }
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
    }

}
