/*
 * Posts a prompt together with the bot id from RobotConfig as a JSON body to the chat-create path,
 * using this package's StreamRequest for the threaded streaming call.
 */
package app.robot2;

import android.content.Context;

import app.network.ApiClientConfig;
import app.robot.RobotConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streams chat replies from the configured API host.
 */
public class CozeChatRequest extends StreamRequest {


    public CozeChatRequest(Context context, StreamListener listener) {
        super(context, listener);
        this.host = ApiClientConfig.getInstance().getUrl();
        this.path = "cloud/apis/ad-chat-coze/create";
    }

    public void sendPrompt(String prompt, String requestId) {
        JSONObject body = new JSONObject();
        try {
            body.put("prompt", prompt);
            body.put("botId", RobotConfig.getInstance().getBotId());
            // sendAsync makes requestId the current one, so a later sendPrompt on this object
            // stops an earlier stream; a JSONException skips sending and no callback fires.
            sendAsync(body.toString(), requestId);
        } catch (JSONException ignore) {
        }

    }
}
