package app.robot2;

import android.content.Context;

import app.robot.RobotConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streams chat replies from a fixed host, unlike the subclasses that read the host from
 * ApiClientConfig.
 */
public class CozeChatRequest extends StreamRequest {


    public CozeChatRequest(Context context, StreamListener listener) {
        super(context, listener);
        this.host = "api.example";
        this.path = "/cloud/apis/ad-chat-coze/create";
    }

    /**
     * The body carries the prompt and the configured bot id. A JSON error drops the request
     * silently.
     */
    public void sendPrompt(String prompt, String requestId) {
        JSONObject body = new JSONObject();
        try {
            body.put("prompt", prompt);
            body.put("botId", RobotConfig.getInstance().getBotId());
            sendAsync(body.toString(), requestId);
        } catch (JSONException ignore) {
        }

    }
}
