// Stand-in for JVerify's VerifyListener: the answer to JVerificationInterface.loginAuth; code 6000
// carries a login token in content.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
