/*
 * Stand-in for TalkingData's game analytics SDK (an analytics service, not rebuilt): it keeps each
 * event with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {
    public static final List<String> events = new CopyOnWriteArrayList<String>();

    public static void onEvent(String eventId, Map<String, Object> values) {
        String event = eventId + " " + new TreeMap<String, Object>(values);
        events.add(event);
        Log.d("TalkingData", event);
    }
}
