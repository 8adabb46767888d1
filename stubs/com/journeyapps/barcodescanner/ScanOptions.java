// Stand-in for zxing-android-embedded's ScanOptions: what to scan for and which activity scans,
// turned into the intent that starts that activity.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collection;

public class ScanOptions {
    /** Any format. */
    public static final Collection<String> ALL_CODE_TYPES = null;

    private final Intent extras = new Intent();
    private Class<?> captureActivity;

    public ScanOptions setDesiredFormats(Collection<String> formats) {
        if (formats != null) {
            extras.putExtra("SCAN_FORMATS", TextUtils.join(",", formats));
        }
        return this;
    }

    public ScanOptions setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public ScanOptions setPrompt(String prompt) {
        extras.putExtra("PROMPT_MESSAGE", prompt);
        return this;
    }

    public ScanOptions setCameraId(int cameraId) {
        extras.putExtra("SCAN_CAMERA_ID", cameraId);
        return this;
    }

    public ScanOptions setBeepEnabled(boolean enabled) {
        extras.putExtra("BEEP_ENABLED", enabled);
        return this;
    }

    public ScanOptions setOrientationLocked(boolean locked) {
        extras.putExtra("SCAN_ORIENTATION_LOCKED", locked);
        return this;
    }

    public Intent createScanIntent(Context context) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        // setCaptureActivity must have been called, since a null class throws here, unlike the
        // library, which falls back to its own CaptureActivity.
        intent.setClass(context, captureActivity);
        intent.putExtras(extras);
        return intent;
    }
}
