/*
 * Wraps the JSON returned by the init call.
 */
package com.torrora.android.sdk.model;

import org.json.JSONObject;

/**
 * 服务器初始化接口下发的配置
 */
public class SdkConfig {
    private final JSONObject config;

    public SdkConfig(JSONObject config) {
        this.config = config;
    }

    public String getNotice() {
        // The null default makes a missing notice come back as null.
        return config.optString("notice", null);
    }
}
