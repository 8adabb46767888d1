// Stand-in for com.journeyapps.barcodescanner.ScanIntentResult (zxing-android-embedded): what the
// capture activity read, or null contents when the scan was cancelled.
package com.journeyapps.barcodescanner;

public final class ScanIntentResult {
    public static final String EXTRA_CONTENTS = "SCAN_RESULT";

    private final String contents;

    ScanIntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
