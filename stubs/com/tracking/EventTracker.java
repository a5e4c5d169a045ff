package com.tracking;

import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics service, which cannot be had here: it logs each event with its values. */
public class EventTracker {
    public static void track(String event, Map<String, Object> values) {
        Log.i("EventTracker", event + " " + values);
    }
}
