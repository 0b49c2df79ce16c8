/*
 * Holds the current AuthToken for the whole process. Every access is synchronized on the single
 * instance, so a token set from a network thread is seen consistently by readers elsewhere.
 */
package com.torrora.android.sdk.service;

import com.torrora.android.sdk.model.AuthToken;

import org.json.JSONObject;

/**
 * 当前登录会话
 */
public class SessionManager {
    private static SessionManager instance;

    private AuthToken authToken;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public synchronized AuthToken getAuthToken() {
        return authToken;
    }

    public synchronized void setAuthToken(AuthToken authToken) {
        this.authToken = authToken;
    }

    /**
     * 用服务器返回的用户信息更新当前会话
     *
     * @return 没有会话或数据无法解析时返回false
     */
    public synchronized boolean updateUserInfo(JSONObject userInfo) {
        // Short-circuit: with no session, updateUserData is not called and false is returned.
        return authToken != null && authToken.updateUserData(userInfo);
    }
}
