// Stand-in for Lottie's LottieComposition: a parsed animation file. The stand-in keeps only its
// timing: first and last frame ("ip", "op") and frame rate ("fr").
package com.airbnb.lottie;

import org.json.JSONException;
import org.json.JSONObject;

public final class LottieComposition {
    final float startFrame;
    final float endFrame;
    final float frameRate;

    LottieComposition(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        startFrame = (float) object.getDouble("ip");
        endFrame = (float) object.getDouble("op");
        frameRate = (float) object.getDouble("fr");
    }
}
