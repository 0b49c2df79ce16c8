/*
 * Stand-in for Adjust's SDK (an attribution service, not rebuilt): it keeps each tracked event.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<String> events = new CopyOnWriteArrayList<String>();

    public static void trackEvent(AdjustEvent event) {
        events.add(event.toString());
        Log.d("Adjust", "trackEvent " + event);
    }
}
