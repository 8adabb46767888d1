// Stand-in for the WeChat SDK's BaseReq: a request WeChat hands to the app's entry activity.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
