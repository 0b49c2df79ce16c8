/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt): it keeps the dev key, the
 * customer user id and each tracked event with its values.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<String> events = new CopyOnWriteArrayList<String>();
    public String devKey;
    public String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
    }

    public void reportTrackSession(Context context) {
        events.add("session " + context.getPackageName());
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName + " " + new TreeMap<String, Object>(eventValues));
    }

    public void setCustomerUserId(String userId) {
        customerUserId = userId;
    }
}
