// Stand-in for Heytap (Oppo) push's ISetAppNotificationCallBackService: told the result code of
// switching the app's notifications on or off.
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int code);
}
