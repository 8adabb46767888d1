// Stand-in for Umeng push's UmengMessageService: the service the app declares to receive pushes.
// A push reaches it as the channel delivers one: the service is started with the message JSON in
// the intent's "body" extra, and onMessage gets that intent on a worker thread.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {
    public UmengMessageService() {
        super("UmengMessageService");
    }

    public abstract void onMessage(Context context, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }
}
