/*
 * Reads and writes single values in a named private preferences file.
 */
package com.qk.ad.sdk.report;

import android.content.Context;

public class PrefsUtil {

    public static Object getPref(Context context, String prefName, String key, Object defValue) {
        // getAll returns whatever type was stored, so the caller must cast. A missing key gives
        // defValue.
        Object value = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defValue : value;
    }

    public static void putPref(Context context, String prefName, String key, String value) {
        // commit writes to disk before returning.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
