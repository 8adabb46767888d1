/*
 * Runs a QR scanning screen: a live camera preview driven by CaptureManager over a
 * DecoratedBarcodeView, plus a button that decodes a QR code from a gallery image. onCreate
 * registers five result launchers and then gates the camera on its permission. Each permission or
 * settings callback rechecks the grant and then resumes capture, opens the picker, or shows one
 * shared settings dialog. That dialog's type field, 0 for camera and 1 for storage, picks which
 * settings launcher to use. A decoded gallery image ends the activity with RESULT_OK and the text
 * and format as extras; lifecycle calls are forwarded to CaptureManager.
 */
package com.selveno.tools.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.selveno.tools.R;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import settings.NotificationSettingsHelper;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import dialog.DialogFactory;

import bitmap.UriBitmapLoader;

import permission.PermissionUtil;

import com.google.zxing.qrcode.QRCodeReader;

public class CustomCaptureActivity extends AppCompatActivity {
    public final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Starting value only; checkStoragePermission overwrites it by API level before checking, and
     * the storage callbacks then reuse that same array.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };
    /**
     * Default purpose phrase spliced into the camera permission texts; onCreate replaces it with
     * the UsageStrKey extra when the launching intent carries one.
     */
    public String usageText = "识别并跳转地址";
    public CaptureManager captureManager;

    public DecoratedBarcodeView barcodeView;

    /**
     * All launchers are registered in onCreate before the activity starts, as the Activity Result
     * API requires; they are null until then.
     */
    public ActivityResultLauncher cameraPermissionLauncher;
    public ActivityResultLauncher storagePermissionLauncher;

    public ActivityResultLauncher cameraSettingsLauncher;
    public ActivityResultLauncher storageSettingsLauncher;

    public ActivityResultLauncher pickImageLauncher;

    /**
     * Null until the first refusal; showPermissionDialog creates it once and reuses it for both
     * camera and storage prompts.
     */
    public MyAlertDialog alertDialog;
    /**
     * 0 selects camera and any other value selects storage; the positive button reads it at click
     * time, so it reflects the latest showPermissionDialog call.
     */
    private int alertDialogType;
    public TextView usageMessage;
    public ImageView backButton;

    public LinearLayout openPhotoLayout;


    /**
     * Has three outcomes. With the grant, the banner hides and capture starts. After an earlier
     * refusal the rationale flag is true, so the settings dialog appears instead of asking again.
     * Otherwise the banner explains the purpose while the system prompt runs.
     */
    private void checkCameraPermission() {
        if (PermissionUtil.hasPermissions(cameraPermissions, this)) {
            usageMessage.setVisibility(View.INVISIBLE);
            captureManager.onResume();
        } else {
            if (shouldShowRequestPermissionRationale(cameraPermissions[0])) {
                showPermissionDialog("需申请使用相机权限进行扫码以" + usageText, 0);
            } else {
                usageMessage.setVisibility(View.VISIBLE);
                cameraPermissionLauncher.launch(cameraPermissions);
            }
        }
    }

    public final void onBackClick(View v){
        this.finish();
    }

    /**
     * Ignores the result map and rechecks the grant directly; a refusal leads to the settings
     * dialog with type 0.
     */
    public final void onCameraPermissionResult(Map<String, Boolean> result){
        usageMessage.setVisibility(View.INVISIBLE);
        if(PermissionUtil.hasPermissions(cameraPermissions, this)){
            captureManager.onResume();
        }else{
            showPermissionDialog("需申请使用相机权限进行扫码以" + usageText, 0);
        }
    }

    /**
     * Runs on return from system settings whatever the result code; if the camera is still
     * refused, nothing happens here.
     */
    public final void onCameraSettingsResult(ActivityResult result){
        usageMessage.setVisibility(View.INVISIBLE);
        if(PermissionUtil.hasPermissions(cameraPermissions, this)){
            alertDialog.hide();
            captureManager.onResume();
        }
    }
    public final void onStorageSettingsResult(ActivityResult result) {
        if(PermissionUtil.hasPermissions(storagePermissions, this)){
            alertDialog.hide();
            openImagePicker();
        }
    }

    public final void onStoragePermissionResult(Map<String, Boolean> result){
        DialogFactory.createDialog(this).dismiss();
        // On refusal the shared dialog is shown with type 1, so its positive button reaches
        // settings through the storage launcher.
        if(PermissionUtil.hasPermissions(storagePermissions, this)){
            openImagePicker();
        }else{
            showPermissionDialog("需申请使用存储权限以扫描本地图片。", 1);
        }
    }

    public final void onImagePicked(ActivityResult result){
        Uri fileUri;
        Result scanResult;
        Intent intent;

        // Leaves silently when the picker was cancelled or returned no URI, so the scanner stays
        // open.
        if(result.getResultCode() != RESULT_OK || result.getData() == null){
            return ;
        }

        fileUri = result.getData().getData();
        if(fileUri == null){
            return ;
        }

        scanResult = decodeQrFromUri(fileUri);
        // On success the text and format return as extras under the zxing SCAN action and the
        // activity finishes; on failure a toast appears and the screen stays open for another
        // pick.
        if(scanResult != null){
            intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra("SCAN_RESULT", scanResult.getText());
            intent.putExtra("SCAN_RESULT_FORMAT", scanResult.getBarcodeFormat());
            setResult(RESULT_OK,intent);
            finish();
        } else {
            Toast.makeText(this, "识别失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void onOpenPhotoClick(View v){
        checkStoragePermission();
    }

    public final void checkStoragePermission(){
        // READ_MEDIA_IMAGES applies from API 33; older releases such as API 30 ask for
        // READ_EXTERNAL_STORAGE.
        if(Build.VERSION.SDK_INT >= 33){
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        }else {
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        if(!PermissionUtil.hasPermissions(storagePermissions, this)) {
            String appName;
            DialogFactory permissionDialog;

            appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();

            // The explanatory dialog is shown alongside the system prompt; the grant arrives in
            // onStoragePermissionResult.
            permissionDialog = DialogFactory.createDialog(this);
            permissionDialog.setTitle(appName + "需申请使用存储权限");
            permissionDialog.setMessage(appName + "需申请使用存储权限以扫描本地图片。拒绝或取消授权不影响使用其他服务");
            permissionDialog.show();
            storagePermissionLauncher.launch(storagePermissions);
        }
        else{
            openImagePicker();
        }
    }
    public final void openAppSettings(int type,View v) {
        Intent intent;
        intent = NotificationSettingsHelper.getAppSettingsIntent(this);
        // Type 0 routes the settings result to onCameraSettingsResult; any other value routes it
        // to onStorageSettingsResult.
        if(type == 0){
            cameraSettingsLauncher.launch(intent);
        }else{
            storageSettingsLauncher.launch(intent);
        }
    }
    /**
     * Negative button of the settings dialog; declining there closes the whole scanner.
     */
    public final void onCancelClick(View v) {
        this.finish();
    }

    // 开系统相册挑图
    public final void openImagePicker() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        pickImageLauncher.launch(intent);
    }


    // 从图片中解码二维码
    public Result decodeQrFromUri(Uri uri) {
        // Decodes only QR codes with a UTF-8 hint. Returns null for a null URI, no code found, a
        // checksum or format failure, or a read error; other runtime exceptions propagate.
        try {
            Map<DecodeHintType, Object> hints;
            Bitmap bitmap;
            int width;
            int height;
            int[] pixels;
            RGBLuminanceSource source;
            BinaryBitmap binaryBitmap;

            if(uri == null){
                return null;
            }

            hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码
            bitmap = UriBitmapLoader.loadBitmap(CustomCaptureActivity.this, uri);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // One int per pixel: a 1000x800 image needs 800,000 ints, about 3.2 MB.
            pixels = new int[width * height];
            // A stride equal to the width packs the rows end to end, the width-by-height layout
            // RGBLuminanceSource reads.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            return new QRCodeReader().decode(binaryBitmap, hints);
        }catch (NotFoundException | ChecksumException | FormatException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void showPermissionDialog(String message, int type){
        String appName;

        appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();

        // Built once and then reused. Later calls replace the message and the type given to
        // openAppSettings. The title and the cancel action keep the values from the first call.
        alertDialogType = type;
        if(alertDialog == null){
            // Not cancelable, so the back key cannot dismiss it; the user must pick settings or
            // cancel.
            alertDialog = new MyAlertDialog.AlertBuilder(this)
                    .setTitle(appName + "权限申请")
                    .setMessage(appName + message + "拒绝或取消授权不影响使用其他服务")
                    .setCancelable(false)
                    .setPositiveButton("去设置", (v)-> openAppSettings(alertDialogType,v))
                    .setNegativeButton("取消", (v)-> onCancelClick(v))
                    .create();
        } else {
            alertDialog.setMessage(appName + message + "拒绝或取消授权不影响使用其他服务");
        }

        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        String msg;
        String appName;

        // Views are found before anything below uses them; checkCameraPermission toggles
        // usageMessage.
        setContentView(R.layout.activity_custom_capture);
        backButton = findViewById(R.id.back);
        usageMessage = findViewById(R.id.use_message);
        openPhotoLayout = findViewById(R.id.open_photo);

        backButton.setOnClickListener((v)->{
            onBackClick(v);
        });
        barcodeView = findViewById(R.id.dbv_custom);
        intent = getIntent();
        if (intent!=null&&intent.hasExtra("UsageStrKey")){
            usageText = intent.getStringExtra("UsageStrKey");
        }

        appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        msg = appName + "需申请使用相机权限进行扫码以" + usageText +"，拒绝或取消授权不影响使用其他服务";

        usageMessage.setText(msg);

        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                (result)->onCameraPermissionResult(result)
        );

        cameraSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result)->onCameraSettingsResult(result)
        );

        storageSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result)->onStorageSettingsResult(result)
        );

        // 注册存储权限请求
        storagePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                (result)->onStoragePermissionResult(result)
        );

        // 注册系统相册挑图
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result)->onImagePicked(result)
        );

        // CaptureManager must exist before checkCameraPermission, which may call its onResume.
        // decode() requests decoding, but the camera opens only when capture resumes.
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(intent, savedInstanceState);
        captureManager.decode();
        checkCameraPermission();

        openPhotoLayout.setOnClickListener((v)->{
            onOpenPhotoClick(v);
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        if(alertDialog != null){
            // Dismissing a still-shown dialog here avoids leaking its window after the activity is
            // gone.
            alertDialog.dismiss();
        }
    }

    /**
     * Capture is restarted here when the camera permission is already held.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without the grant the camera stays closed; the permission and settings callbacks start
        // it once access is given.
        if (PermissionUtil.hasPermissions(cameraPermissions, this)) {
            captureManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the screen is in the background; onResume reopens it.
        captureManager.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; only keys it leaves unhandled fall through to the
        // default handling.
        return this.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager store its state, which initializeFromIntent receives back on
        // recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to CaptureManager after the default handling.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
