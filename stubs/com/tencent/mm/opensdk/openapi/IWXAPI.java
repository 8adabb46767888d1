// Stand-in for the WeChat SDK's IWXAPI: reads WeChat's answer out of the intent that opened the
// app's entry activity and hands it to the handler; a request to WeChat finds no WeChat here.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** False when the intent carries no answer from WeChat. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void unregisterApp();

    /** Hands a request to WeChat; false when WeChat is not there to take it. */
    boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req);
}
