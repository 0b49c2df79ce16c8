/*
 * Thin wrappers over android.util.Log error output; LogException uses the fixed quickgame tag and
 * includes the stack trace.
 */
package com.torrora.android.sdk.utils.log;

import android.util.Log;

public class QGLog {
    private static final String TAG = "quickgame";

    public static void LogException(Exception e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
