// Stand-in for com.quick.qt.commonsdk.QtConfigure (QtTrack analytics SDK): takes the SDK's
// settings; nothing is reported anywhere.
package com.quick.qt.commonsdk;

import android.content.Context;

import com.quick.qt.analytics.timeevent.BGDurationMode;

/**
 * Every method body is empty, so no setting is stored or applied, unlike the real SDK.
 */
public final class QtConfigure {
    private QtConfigure() {
    }

    public static void resetStorePath() {
    }

    public static void setCustomDomain(String host, String backupHost) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setEventTimeInterval(long intervalMillis) {
    }

    public static void setEventTimeBgMode(BGDurationMode mode) {
    }
}
