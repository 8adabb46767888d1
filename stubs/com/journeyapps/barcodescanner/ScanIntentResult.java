// Stand-in for zxing-android-embedded's ScanIntentResult: the text a scan activity returned, or
// null when it returned none.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;

public final class ScanIntentResult {
    private final String contents;

    private ScanIntentResult(String contents) {
        this.contents = contents;
    }

    public static ScanIntentResult parseActivityResult(int resultCode, Intent intent) {
        boolean ok = resultCode == Activity.RESULT_OK && intent != null;
        return new ScanIntentResult(ok ? intent.getStringExtra("SCAN_RESULT") : null);
    }

    public String getContents() {
        return contents;
    }
}
