/*
 * Builds a snapshot of SDK, app, device and session details through the static collect method,
 * which sets every field once; afterwards the object only exposes getters. The token is taken from
 * the current session when one is present and non-empty, and otherwise is derived by encoding the
 * collection timestamp. The toString output is what collect logs, with the token masked.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.identity.util.DeviceIdHelper;
import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.service.SessionManager;

public class DeviceInfo {
    private int sdkVersion;
    private int gameVersion;
    private String deviceId;
    private int platform;
    private String productCode;
    private String channelCode;
    private String token;
    private long time;

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }

    public static DeviceInfo collect(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.sdkVersion = PasswordEncoder.getSdkVersion();
        deviceInfo.gameVersion = PasswordEncoder.getVersionCode(context);
        deviceInfo.deviceId = DeviceIdHelper.getInstance().getDeviceId(context);
        deviceInfo.platform = 1;
        deviceInfo.productCode = QuickGameSDKImpl.getInstance().getProductCode();
        deviceInfo.channelCode = QuickGameSDKImpl.getInstance().getChannelCode();
        deviceInfo.time = System.currentTimeMillis();
        // getAuthToken is read twice, and the null check keeps the second read from dereferencing
        // a missing session.
        if(SessionManager.getInstance().getAuthToken() != null) {
            deviceInfo.token = SessionManager.getInstance().getAuthToken().getToken();
        }
        // This covers both a missing session and a session whose token is null or empty.
        if(TextUtils.isEmpty(deviceInfo.token))
        {
            // The fallback uses the same millisecond timestamp stored in time, converted to its
            // decimal string before encoding.
            deviceInfo.token = PasswordEncoder.encode(deviceInfo.time + "");
        }
        // 日志中隐藏token
        Log.d("quickgameservice", "deviceInfo=" + deviceInfo.toString().replace("token='" + deviceInfo.token + "'", "token='***'"));
        return deviceInfo;
    }

    @Override
    public String toString() {
        // The token='...' segment must keep this exact shape, because collect masks the token by
        // matching it literally; a changed format would log the raw token.
        return "QGDeviceInfo{" +
                "sdkVersion=" + sdkVersion +
                ", gameVersion=" + gameVersion +
                ", deviceId='" + deviceId + '\'' +
                ", platform=" + platform +
                ", productCode='" + productCode + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", token='" + token + '\'' +
                ", time=" + time +
                '}';
    }
}
