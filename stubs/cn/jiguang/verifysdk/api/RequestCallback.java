// Stand-in for JVerify's RequestCallback: the answer to JVerificationInterface.init.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
