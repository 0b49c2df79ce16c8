/*
 * Parses the login reply into a token, a new-account flag and user data. parse returns an object
 * only when userData parses with a uid, and updateUserData can later replace the user data while
 * keeping the same token.
 */
package com.torrora.android.sdk.model;

import com.torrora.android.sdk.bean.QGUserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后服务器返回的token及用户信息
 */
public class AuthToken {
    private String token;
    private QGUserData userData;
    //服务器刚刚创建的账号
    private boolean newAccount;

    /**
     * @return 数据无法解析时返回null
     */
    public static AuthToken parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            AuthToken authToken = new AuthToken();
            // The token is set before updateUserData runs, so the parsed user data copies it.
            // getString throws on a missing token, and the method then returns null.
            authToken.token = json.getString("token");
            // optBoolean yields false when isNew is absent.
            authToken.newAccount = json.optBoolean("isNew");
            return authToken.updateUserData(json.getJSONObject("userData")) ? authToken : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean updateUserData(JSONObject userInfo) {
        QGUserData data = QGUserData.parse(userInfo, token);
        if (data == null) {
            return false;
        }
        // A failed parse returns false before this line, so the previous userData stays in place.
        userData = data;
        return true;
    }

    public String getToken() {
        return token;
    }

    public QGUserData getUserData() {
        return userData;
    }

    public boolean isNewAccount() {
        return newAccount;
    }
}
