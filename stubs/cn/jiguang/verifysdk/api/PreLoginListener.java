// Stand-in for JVerify's PreLoginListener: the answer to JVerificationInterface.preLogin.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
