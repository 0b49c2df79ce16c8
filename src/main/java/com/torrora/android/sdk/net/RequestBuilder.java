/*
 * Builds a request object from the common fields gathered by DeviceInfo.collect, then copies the
 * caller's own parameters over them.
 */
package com.torrora.android.sdk.net;

import android.content.Context;

import com.torrora.android.sdk.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装请求参数：公共参数加上接口自己的参数
 */
public class RequestBuilder {

    public static JSONObject build(Context context, HashMap<String, Object> params) throws JSONException {
        DeviceInfo deviceInfo = DeviceInfo.collect(context);
        JSONObject request = new JSONObject();
        request.put("sdkVersion", deviceInfo.getSdkVersion());
        request.put("gameVersion", deviceInfo.getGameVersion());
        request.put("deviceId", deviceInfo.getDeviceId());
        request.put("platform", deviceInfo.getPlatform());
        request.put("productCode", deviceInfo.getProductCode());
        request.put("channelCode", deviceInfo.getChannelCode());
        request.put("token", deviceInfo.getToken());
        request.put("time", deviceInfo.getTime());
        // Caller entries are added last, so a key such as token in params replaces the common
        // value. With null params, only the common fields are sent.
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // JSONObject.put with a null value removes the key instead of storing null, which
                // can also drop a common field of the same name.
                request.put(param.getKey(), param.getValue());
            }
        }
        return request;
    }
}
