// Stand-in for com.journeyapps.barcodescanner.ScanOptions (zxing-android-embedded): the settings
// of a scan that ScanContract passes to the capture activity as extras of its Intent.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScanOptions {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_FORMATS = "SCAN_FORMATS";
    public static final String EXTRA_PROMPT = "PROMPT_MESSAGE";
    public static final String EXTRA_CAMERA_ID = "SCAN_CAMERA_ID";
    public static final String EXTRA_BEEP_ENABLED = "BEEP_ENABLED";
    public static final String EXTRA_ORIENTATION_LOCKED = "SCAN_ORIENTATION_LOCKED";

    /** Every barcode format zxing reads: QR codes and the linear barcodes alike. */
    public static final Collection<String> FORMATS = allFormats();

    private Collection<String> desiredFormats = FORMATS;
    private Class<?> captureActivity;
    private String prompt;
    private int cameraId = -1;
    private boolean beepEnabled = true;
    private boolean orientationLocked = true;

    private static Collection<String> allFormats() {
        List<String> formats = new ArrayList<>();
        for (BarcodeFormat format : BarcodeFormat.values()) {
            formats.add(format.name());
        }
        return formats;
    }

    public ScanOptions setDesiredFormats(Collection<String> formats) {
        desiredFormats = formats;
        return this;
    }

    public ScanOptions setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public ScanOptions setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public ScanOptions setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public ScanOptions setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
        return this;
    }

    public ScanOptions setOrientationLocked(boolean orientationLocked) {
        this.orientationLocked = orientationLocked;
        return this;
    }

    /** The Intent that starts the capture activity with these settings. */
    Intent createScanIntent(Context context) {
        Intent intent = new Intent(ACTION_SCAN);
        if (captureActivity != null) {
            intent.setClass(context, captureActivity);
        }
        intent.putExtra(EXTRA_FORMATS, String.join(",", desiredFormats));
        if (prompt != null) {
            intent.putExtra(EXTRA_PROMPT, prompt);
        }
        if (cameraId >= 0) {
            intent.putExtra(EXTRA_CAMERA_ID, cameraId);
        }
        intent.putExtra(EXTRA_BEEP_ENABLED, beepEnabled);
        intent.putExtra(EXTRA_ORIENTATION_LOCKED, orientationLocked);
        return intent;
    }
}
