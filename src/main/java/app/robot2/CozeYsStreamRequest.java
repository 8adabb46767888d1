/*
 * Wraps a prompt in a JSON object under "prompt" and hands it with requestId to executeAsync of
 * app.stream.StreamRequest, aimed at the ys stream path on the configured API host.
 */
package app.robot2;

import android.content.Context;

import app.network.ApiClientConfig;
import app.stream.StreamRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CozeYsStreamRequest extends StreamRequest {

    public CozeYsStreamRequest(Context context, StreamCallback listener) {
        super(context, listener);
        this.host = ApiClientConfig.getInstance().getUrl();
        this.path = "cloud/apis/operatingtools/coze/chat/ys/stream";
    }

    public void sendPrompt(String prompt, String requestId) {
        JSONObject body = new JSONObject();
        try {
            body.put("prompt", prompt);
            // If building the JSON throws, executeAsync is skipped and the listener hears nothing.
            executeAsync(body.toString(), requestId);
        } catch (JSONException ignore) {
        }

    }
}
