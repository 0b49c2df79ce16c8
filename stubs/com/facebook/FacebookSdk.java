/*
 * Stand-in for the Facebook SDK's settings (Facebook app events are not rebuilt): it keeps them.
 */
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class FacebookSdk {
    public static boolean autoLogAppEvents;
    public static boolean debugEnabled;
    public static final Set<LoggingBehavior> loggingBehaviors = new HashSet<LoggingBehavior>();

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEvents = enabled;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
