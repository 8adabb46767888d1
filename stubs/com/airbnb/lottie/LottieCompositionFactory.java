// Stand-in for Lottie's LottieCompositionFactory: loads an animation file from the assets or a url
// on the calling thread.
package com.airbnb.lottie;

import android.content.Context;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LottieCompositionFactory {
    private LottieCompositionFactory() {
    }

    public static LottieResult<LottieComposition> fromAssetSync(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new LottieResult<>(new LottieComposition(read(in)));
        } catch (IOException | JSONException e) {
            return new LottieResult<>(null);
        }
    }

    /** Fails (null value) on the main thread, where Android allows no network. */
    public static LottieResult<LottieComposition> fromUrlSync(Context context, String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new LottieResult<>(new LottieComposition(read(in)));
        } catch (IOException | JSONException | RuntimeException e) {
            return new LottieResult<>(null);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
