// Stand-in for JVerify's AuthPageEventListener: told of events on the one-tap login page.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int code, String msg);
}
