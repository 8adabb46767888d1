// Stand-in for zxing-android-embedded's CaptureManager: runs the scan screen for its activity.
// There is no camera, so no barcode is ever read from it; it shows the prompt the launching intent
// carries, and its lifecycle calls have no camera to start or stop.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureManager {
    private final DecoratedBarcodeView barcodeView;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.barcodeView = barcodeView;
    }

    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        if (intent != null && intent.hasExtra("PROMPT_MESSAGE")) {
            barcodeView.setStatusText(intent.getStringExtra("PROMPT_MESSAGE"));
        }
    }

    public void decode() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
