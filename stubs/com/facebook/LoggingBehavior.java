/*
 * Stand-in for the Facebook SDK's logging behaviours (Facebook app events are not rebuilt).
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
