// Stand-in for Heytap (Oppo) push's ICallBackResultService: the answers to registration and the
// push status calls; code 0 is success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String token, String commandName, String serialNumber);

    void onUnRegister(int code, String msg, String commandName);

    void onSetPushTime(int code, String time);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String msg, String commandName, String serialNumber);
}
