/*
 * Stand-in for Facebook's app events logger (an analytics service, not rebuilt): it keeps each event
 * with its value and parameters; flush sends the kept ones, here to the log.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    public static final List<String> events = new CopyOnWriteArrayList<String>();

    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName + " " + describe(parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(eventName + " " + valueToSum + " " + describe(parameters));
    }

    public void flush() {
        Log.d("AppEventsLogger", packageName + " flush " + events);
    }

    private static String describe(Bundle parameters) {
        TreeMap<String, Object> values = new TreeMap<String, Object>();
        for (String key : parameters.keySet()) {
            values.put(key, parameters.get(key));
        }
        return values.toString();
    }
}
