// Stand-in for Umeng push's UPushSettingCallback: the answer to turning push on or off.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
