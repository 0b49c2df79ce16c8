/*
 * Login user built from a server JSON object plus the session token. parse is the only place that
 * fills the fields, and the getters expose them read-only.
 */
package com.torrora.android.sdk.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class QGUserData {
    private String uid;
    private String userName;
    private String token;
    private String openType;

    /**
     * @return 没有uid时返回null
     */
    public static QGUserData parse(JSONObject json, String token) {
        // optString does not return null, so TextUtils.isEmpty catches both an absent uid and an
        // empty one, and either returns null.
        if (json == null || TextUtils.isEmpty(json.optString("uid"))) {
            return null;
        }
        QGUserData data = new QGUserData();
        data.uid = json.optString("uid");
        // Only uid is required. A missing username or openType does not make parsing fail.
        data.userName = json.optString("username");
        data.openType = json.optString("openType");
        data.token = token;
        return data;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return openType;
    }
}
