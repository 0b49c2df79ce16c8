/*
 * Gives an identifier that lasts for this install. The first call makes a random UUID and stores
 * it in the private device_identity preferences, and later calls read the same value back until
 * the app data is cleared.
 */
package com.device.identity.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本次安装的设备标识：第一次使用时生成，之后一直不变
 */
public class DeviceIdHelper {
    private static DeviceIdHelper instance;

    public static synchronized DeviceIdHelper getInstance() {
        if (instance == null) {
            instance = new DeviceIdHelper();
        }
        return instance;
    }

    /**
     * Synchronized on the single instance, so two first calls cannot each make and store a
     * different UUID. commit writes to disk before the method returns.
     */
    public synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).commit();
        }
        return deviceId;
    }
}
