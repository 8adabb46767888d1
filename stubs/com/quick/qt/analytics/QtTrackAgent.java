// Stand-in for com.quick.qt.analytics.QtTrackAgent (QtTrack analytics SDK): accepts the events,
// pages, timers and properties the app reports; nothing is sent. The ids of the events it is
// given are kept in events, in order.
// eventTimerStart hands out a fresh timer handle, as the callers expect.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class QtTrackAgent {
    private static final AtomicInteger timers = new AtomicInteger();
    public static final List<String> events = new ArrayList<>();

    private QtTrackAgent() {
    }

    public static void enableSDK() {
    }

    public static void disableActivityPageCollection() {
    }

    public static void setEventTimerToForeground() {
    }

    public static void setEventTimerToBackground() {
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
    }

    public static void clearGlobalProperties(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        events.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties, String pageName) {
        events.add(eventId);
    }

    public static String eventTimerStart(Context context, String eventName) {
        return eventName + "#" + timers.incrementAndGet();
    }

    public static void setTimerProperties(String timer, Map<String, Object> properties) {
    }

    public static void eventTimerPause(String timer) {
    }

    public static void eventTimerResume(String timer) {
    }

    public static void eventTimerEnd(String timer) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void setPageProperty(Context context, String pageName, Map<String, Object> properties) {
    }

    public static void onKillProcess(Context context) {
    }
}
