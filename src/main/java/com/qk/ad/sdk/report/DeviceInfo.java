/*
 * Collects device, SIM, screen, locale and identifier values for reports from one shared instance
 * tied to the application context. getInstance builds a new instance whenever a different
 * application context arrives. Each getter reads its system service, Build field or locale again
 * on every call, so only the context is kept.
 */
package com.qk.ad.sdk.report;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.device.identity.util.DeviceIdHelper;

import java.util.Locale;

/**
 * 上报用的设备信息
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Comparing application contexts means calls from different Activities of one process
        // reuse the same instance.
        if (instance == null || instance.context != appContext) {
            instance = new DeviceInfo(appContext);
        }
        return instance;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private DisplayMetrics display() {
        return context.getResources().getDisplayMetrics();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSimReady() {
        // Only SIM_STATE_READY gives "1"; absent, locked or unknown SIM states all give "0".
        return telephony().getSimState() == TelephonyManager.SIM_STATE_READY ? "1" : "0";
    }

    public String getSimCountry() {
        return telephony().getSimCountryIso();
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getMacAddress() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Empty string when the Wi-Fi service or its connection info is null.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public String getLanguage() {
        // Joins language and country with a hyphen, e.g. en and US give "en-US".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public int getDensity() {
        return display().densityDpi;
    }

    public int getScreenWidth() {
        return display().widthPixels;
    }

    public int getScreenHeight() {
        return display().heightPixels;
    }

    public String getDeviceId() {
        return DeviceIdHelper.getInstance().getDeviceId(context);
    }

    /**
     * Reads through the context passed in, not the stored one.
     */
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
