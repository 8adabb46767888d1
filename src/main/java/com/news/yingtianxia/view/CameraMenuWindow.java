/*
 * Shows a popup with a single camera row. Tapping the row dismisses the popup and asks for the
 * camera permission through EasyPermissions if it is not held. It then launches the system camera
 * to write a timestamped JPEG into the app's external pictures folder. The host activity receives
 * both results, so it must forward its permission result to onRequestPermissionsResult here for
 * the granted and denied callbacks to run.
 */
package com.news.yingtianxia.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.news.yingtianxia.R;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CameraMenuWindow extends PopupWindow implements EasyPermissions.PermissionCallbacks
{
    public Activity activity;
    public String[] permissions;

    /**
     * A drop-down with one row, "拍照", that takes a photo once the camera permission is held.
     */
    public CameraMenuWindow(Activity activity, int width, int height)
    {
        super(width, height);
        this.activity = activity;
        this.permissions = new String[]{Manifest.permission.CAMERA};
        View view = LayoutInflater.from(activity).inflate(R.layout.camera_menu, null);
        view.findViewById(R.id.camera).setOnClickListener(v -> {
            dismiss();
            getPermission();
        });
        setContentView(view);
    }

    private void openCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This is app-specific external storage, so no storage permission is asked for. The file
        // name is the current millisecond count plus ".jpg".
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String name = System.currentTimeMillis() + ".jpg";

        File file = new File(dir + "/" + name);

        Uri imageUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            imageUri =
                    FileProvider.getUriForFile(activity, "com.news.yingtianxia.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        else
        {
            imageUri = Uri.fromFile(file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The capture result arrives in the activity's onActivityResult under this request code,
        // not in this window.
        activity.startActivityForResult(intent, 0x9901);
    }

    private void getPermission()
    {
        // When the permission is missing, this only starts the request and returns; the camera
        // opens later from onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(activity, permissions))
        {
            EasyPermissions.requestPermissions(activity, "需要获取您的相册、照相使用权限", 0X01, permissions);
            return;
        }

        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {
        openCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
        Toast.makeText(activity, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT)
                .show();
    }
}
