/*
 * One Robolectric test follows the home page's scan entry from start to end: a button on the home
 * fragment starts the capture screen for a result. That screen's photo button starts a GET_CONTENT
 * pick, and the test answers with a PNG holding a QR code. The capture screen finishes, and its
 * result is handed back to the home page, which must open LinkFullActivity with the decoded link
 * in its "url" extra. The class runs with Robolectric's native graphics so the bitmap is really
 * drawn and encoded.
 */
package com.selveno.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.fragment.MainPageFragment;
import com.selveno.bdelements.activity.LinkFullActivity;
import com.selveno.tools.activity.CustomCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's scan entry: the scan screen reads a QR code from a picked picture and the
 * home page opens the link it holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @Test
    public void aPickedQrPictureOpensItsLink() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Camera and image-read permissions are granted up front so neither screen stops at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        String link = "https://news.example/article/9";
        File picture = qrPicture(app, link);

        // The home page's scan entry starts the scan screen through its ScanContract launcher.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainPageFragment) main.mainPageFragment).headView.searchEnd.performClick();
        // The scan intent is kept because the capture screen's result is later delivered to the
        // home page against this same intent.
        Intent scan = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The capture screen is built from the scan intent the home page started, so it carries
        // whatever extras the launcher set.
        CustomCaptureActivity screen = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
        screen.findViewById(R.id.open_photo).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick with a file URI for the QR picture; decoding it ends the capture
        // screen, as the next check shows.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(screen.isFinishing());

        // The scan result goes back to the home page, which opens the link.
        shadowOf(main).receiveResult(scan, shadow.getResultCode(), shadow.getResultIntent());
        // The application's shadow records the started activity, so the link screen opened from
        // the home page is seen here.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkFullActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
    }

    /**
     * Encodes the text into a 300×300 BitMatrix, paints each set module black and every other
     * pixel white, and writes a PNG named qr.png to the cache. The bitmap matches the matrix size,
     * so no scaling is needed. PNG is lossless, so the quality value of 100 does not change the
     * output.
     */
    private static File qrPicture(Application app, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
