/*
 * Each public method posts its JSON parameters to a fixed path under the server URL held by
 * QuickGameSDKImpl and returns the parsed reply. Checking result and error is left to the caller.
 * All calls go through the one private post helper and block until the reply arrives, so they must
 * run off the main thread. Network failures and HTTP error statuses surface as IOException, and a
 * body that is not a JSON object surfaces as JSONException.
 */
package com.torrora.android.sdk.net;

import com.torrora.android.sdk.QuickGameSDKImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QuickGame服务器接口，返回服务器的JSON：{result, data} 或 {result:false, error:{id, message}}
 */
public class ApiClient {

    /**
     * Every endpoint method has the same contract: one POST, no retry, and the reply object
     * returned exactly as the server sent it.
     */
    public static JSONObject init(JSONObject params) throws IOException, JSONException {
        return post("/api/init", params);
    }

    public static JSONObject loginByToken(JSONObject params) throws IOException, JSONException {
        return post("/api/user/token_login", params);
    }

    public static JSONObject login(JSONObject params) throws IOException, JSONException {
        return post("/api/user/login", params);
    }

    public static JSONObject register(JSONObject params) throws IOException, JSONException {
        return post("/api/user/register", params);
    }

    public static JSONObject guestLogin(JSONObject params) throws IOException, JSONException {
        return post("/api/user/guest_login", params);
    }

    public static JSONObject thirdPartyLogin(JSONObject params) throws IOException, JSONException {
        return post("/api/user/third_login", params);
    }

    public static JSONObject checkVisitor(JSONObject params) throws IOException, JSONException {
        return post("/api/user/check_visitor", params);
    }

    public static JSONObject loginByCdkey(JSONObject params) throws IOException, JSONException {
        return post("/api/user/cdkey_login", params);
    }

    public static JSONObject sendEmailCode(JSONObject params) throws IOException, JSONException {
        return post("/api/email/send_code", params);
    }

    public static JSONObject bindGuestEmail(JSONObject params) throws IOException, JSONException {
        return post("/api/user/bind_email", params);
    }

    public static JSONObject resetPassword(JSONObject params) throws IOException, JSONException {
        return post("/api/user/reset_password", params);
    }

    public static JSONObject getUserAgreement(JSONObject params) throws IOException, JSONException {
        return post("/api/agreement", params);
    }

    public static JSONObject getWebUrl(JSONObject params) throws IOException, JSONException {
        return post("/api/web_url", params);
    }

    public static JSONObject getUserInfo(JSONObject params) throws IOException, JSONException {
        return post("/api/user/info", params);
    }

    public static JSONObject bindThirdAccount(JSONObject params) throws IOException, JSONException {
        return post("/api/user/third_bind", params);
    }

    public static JSONObject unbindThirdAccount(JSONObject params) throws IOException, JSONException {
        return post("/api/user/third_unbind", params);
    }

    public static JSONObject modifyPassword(JSONObject params) throws IOException, JSONException {
        return post("/api/user/modify_password", params);
    }

    public static JSONObject getCdKey(JSONObject params) throws IOException, JSONException {
        return post("/api/user/cdkey", params);
    }

    public static JSONObject submitRoleInfo(JSONObject params) throws IOException, JSONException {
        return post("/api/role/submit", params);
    }

    /**
     * Like the others, this returns the reply even when its result field is false, so callers must
     * check result before reading data.
     */
    public static JSONObject createOrder(JSONObject params) throws IOException, JSONException {
        return post("/api/order/create", params);
    }

    private static JSONObject post(String path, JSONObject params) throws IOException, JSONException {
        // The server URL and path are joined as they are, so a base ending in a slash gives a
        // double slash. If init has not run, the base is null, and the text null/api/... fails as
        // a MalformedURLException, which is an IOException.
        URL url = new URL(QuickGameSDKImpl.getInstance().getServerUrl() + path);
        // openConnection is outside the try, so a failure here leaves no connection to disconnect.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            // The body is the JSON text as UTF-8 bytes, matching the declared charset.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws IOException for HTTP error statuses, so error bodies are never
            // parsed. A 200 reply whose result is false is returned normally.
            try (InputStream in = connection.getInputStream()) {
                // The \\A delimiter reads the whole body as one token. An empty body throws
                // NoSuchElementException rather than JSONException.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } finally {
            // Runs on success and on every exception once the connection exists.
            connection.disconnect();
        }
    }
}
