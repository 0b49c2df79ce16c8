/*
 * Sends game analytics events through the Facebook SDK's AppEventsLogger, reached through one
 * lazily created instance. initEventLogger must run first: it creates the shared static logger and
 * sets automatic event logging and debug output, and every log method returns without doing
 * anything while that logger is null. Each log method puts its values in a Bundle under fixed
 * keys, logs one named event and flushes at once, so queued events are sent without waiting for a
 * later batch.
 */
package com.torrora.android.sdk.facebook.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

public class FacebookEventLogger {

    private static FacebookEventLogger instance;

    /**
     * Static, so a second initEventLogger call replaces it with a logger built from the newer
     * activity.
     */
    private static AppEventsLogger logger;

    private static String tag = "quickgame.FBLogEvents";

    private FacebookEventLogger(){

    }

    public static FacebookEventLogger getInstance(){
        if (instance == null){
            instance = new FacebookEventLogger();
        }
        return instance;
    }

    public void initEventLogger(Activity activity, boolean debug, boolean autoLog) {
        Log.d(tag, "initEventLogger");
        logger = AppEventsLogger.newLogger(activity);
        // Set explicitly both ways so the SDK flag always matches autoLog; debug, by contrast, is
        // only ever switched on here, and passing false leaves earlier debug settings as they
        // were.
        if (autoLog) {
            FacebookSdk.setAutoLogAppEventsEnabled(true);
        } else {
            FacebookSdk.setAutoLogAppEventsEnabled(false);
        }
        if (debug) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    public void logCompleteTutorialEvent(boolean isSuccess) {
       if (logger == null) {
           return;
       }
        Log.d(tag, "logCompleteTutorialEvent");
        final Bundle params = new Bundle();
        params.putBoolean("Success", isSuccess);
        logger.logEvent("Complete Tutorial", params);
        Log.d(tag, "logResult:");
        logger.flush();
    }

    public void logCompleteRegistrationEvent(String method) {
        if (logger == null) {
            return;
        }
        Log.d(tag, "logCompleteRegistrationEvent");
        final Bundle params = new Bundle();
        params.putString("RegistrationMethod", method);
        logger.logEvent("Complete Registration", params);
        logger.flush();
    }

    public void logAchieveLevelEvent(String level) {
        if (logger == null) {
            return;
        }
        Log.d(tag, "logAchieveLevelEvent");
        final Bundle params = new Bundle();
        params.putString("Level", level);
        logger.logEvent("Achieve Level", params);
        logger.flush();
    }

    public void logSpendCreditsEvent(String contentId, String contentType, double amount) {

        if (logger == null) {
            return;
        }
        Log.d(tag, "logSpendCreditsEvent");
        final Bundle params = new Bundle();
        params.putString("ContentID", contentId);
        params.putString("ContentType", contentType);
        // The amount is passed as the event's value to sum, alongside the content id and type
        // params.
        logger.logEvent(
                "Spend Credits",
                amount,
                params);
        logger.flush();
    }

    public void logPurchaseEvent(String contentId, String contentType, double amount) {
        if (logger == null) {
            return;
        }
        Log.d(tag, "logPurchaseEvent");
        final Bundle params = new Bundle();
        params.putString("ContentID", contentId);
        params.putString("ContentType", contentType);
        // Same shape as logSpendCreditsEvent; only the event name differs.
        logger.logEvent(
                "Purchase",
                amount,
                params);
        logger.flush();
    }


}
