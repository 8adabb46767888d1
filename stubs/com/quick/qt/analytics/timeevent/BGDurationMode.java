// Stand-in for com.quick.qt.analytics.timeevent.BGDurationMode (QtTrack analytics SDK): how event
// timers count time spent in the background.
package com.quick.qt.analytics.timeevent;

public enum BGDurationMode {
    Manual
}
