/*
 * Launches the device's video or image capture app, chosen by the type extra, and turns its answer
 * into a result intent with the type, dataType 0 and a uri. A video passes on the uri that the
 * camera app returns. A picture is taken from the bitmap in the data extra, written as JPEG and
 * shared through FileProvider; when no bitmap comes back, the returned uri is used instead. A
 * missing capture app, a cancelled capture or a failed save all end with RESULT_CANCELED.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a picture or records a video with the device's camera app and answers in the form
 * CameraMethods describes. A picture is the camera app's bitmap, saved in the app's pictures and
 * handed on through its file provider (so that uploads can ask for its size).
 */
public class CaptureActivity extends Activity {

    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        // After recreation the capture is already running, so it is not started again; type is
        // read first because onActivityResult needs it.
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(type == 1 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        int maxSeconds = getIntent().getIntExtra("maxSeconds", 0);
        if (type == 1 && maxSeconds > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
        }
        // When no app handles the capture action, the screen cancels at once, because starting the
        // intent would otherwise throw.
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = resultCode == RESULT_OK && data != null ? mediaOf(data) : null;
        if (uri == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("type", type);
            result.putExtra("dataType", 0);
            result.putExtra("uri", uri);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private Uri mediaOf(Intent data) {
        if (type == 1) {
            return data.getData();
        }
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            return data.getData();
        }
        // The millisecond timestamp in the file name gives each capture its own file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return FileProvider.getUriForFile(this, "com.news.yingtianxia.provider", file);
        } catch (IOException e) {
            return null;
        }
    }
}
