/*
 * Runs user-account operations for the SDK service: fetching the user's info, binding and
 * unbinding a third-party login, changing the password and fetching a CD key. Every operation
 * needs a session, meaning SessionManager holds an AuthToken with user data, whose uid goes into a
 * parameter map. The work is handed to service.runTask as a Runnable, which builds the request
 * with RequestBuilder, calls the matching ApiClient endpoint and reads the reply's "result" flag.
 * Success goes back through the service's sendActionResponse or sendActionResult. Failure goes
 * through notifyError, or for bind and unbind through a failed sendActionResponse carrying an
 * error JSON string.
 */
package com.torrora.android.sdk.service.user;

import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestBuilder;
import com.torrora.android.sdk.model.AuthToken;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.SessionManager;
import com.torrora.android.sdk.utils.PasswordEncoder;
import com.torrora.android.sdk.utils.log.QGLog;
import com.torrora.android.sdk.utils.resource.ResourceStrings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterBinder extends Binder {
    /**
     * Used to schedule tasks, as the context for RequestBuilder, to look up resource strings and
     * to deliver every response and error.
     */
    private QuickGameSdkService service;
    public UserCenterBinder(QuickGameSdkService service) {
        this.service = service;
    }
    public void fetchUserInfo() {
        AuthToken authToken = SessionManager.getInstance().getAuthToken();
        // The session is checked on the calling thread, so no task is queued without one, and the
        // error is reported at once; passing null makes notifyError fall back to the default
        // message.
        if (authToken == null || authToken.getUserData() == null) {
            this.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
            return;
        }
        Runnable fetchUserInfoRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    // The token is read again inside the task rather than captured, so the uid is
                    // whatever the session holds when the task runs.
                    params.put("uid", SessionManager.getInstance().getAuthToken().getUserData().getUid());
                    JSONObject userInfoResult = ApiClient.getUserInfo(
                            RequestBuilder.build(UserCenterBinder.this.service, params));
                    Log.d("QGUserCenterBinder", "userInfoResult======" + userInfoResult.toString());
                    // getBoolean throws if "result" is missing or not a boolean, and the catch
                    // below then reports the generic error.
                    boolean result = userInfoResult.getBoolean("result");
                    if (result) {
                        JSONObject userInfoData = userInfoResult.getJSONObject("data");
                        // The reply's "data" object is handed to the session; a false return is
                        // treated as a parse failure and reported with the default message.
                        boolean updateResult = SessionManager.getInstance().updateUserInfo(userInfoData);
                        if (updateResult) {
                            UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.GET_USERINFO", true, null);
                        } else {
                            QGLog.e("QGUserCenterBinder", "Parse User Info Error");
                            UserCenterBinder.this.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
                        }
                    } else {
                        // The whole reply is passed on so notifyError can pull the server's
                        // "error.message" text.
                        UserCenterBinder.this.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", userInfoResult);
                    }
                } catch (Exception e) {
                    // Any exception from the request, the JSON parsing or the session update ends
                    // up here and is reported with the default message.
                    e.printStackTrace();
                    UserCenterBinder.this.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
                }
            }
        };
        // The work runs wherever service.runTask schedules it, not inline in this call.
        service.runTask(fetchUserInfoRunnable);
    }

    /**
     * 第三方账号绑定
     *
     * @param userOpenId       第三方用户ID
     * @param otherAccountName 账号名称
     * @param openType         第三方登陆类型
     * @param accessToken      token
     * @param appToken         appToken
     */
    public void thirdLoginBind(final String userOpenId, final String otherAccountName, final String openType, final String accessToken, final String appToken) {
        Runnable thirdLoginBindRunnable = new Runnable() {
            @Override
            public void run() {
                // Unlike fetchUserInfo, the session checks run inside the task, and a failure is
                // sent as a THIRD_LOGIN_BIND response with a {"id":0,"message":""} payload rather
                // than through notifyError.
                if (SessionManager.getInstance().getAuthToken() == null) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("id", 0);
                        errorObj.put("message", "");
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_BIND", false, errorObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The token is captured once here, and that same token supplies the uid below.
                AuthToken authToken = SessionManager.getInstance().getAuthToken();
                if (authToken.getUserData() == null) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("id", 0);
                        errorObj.put("message", "");
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_BIND", false, errorObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", authToken.getUserData().getUid());
                    params.put("userOpenId", userOpenId);
                    params.put("otherAccountName", otherAccountName);
                    params.put("openType", openType);
                    // The key names are sent as they stand; "access_token" is the one snake_case
                    // key among the camelCase ones.
                    params.put("access_token", accessToken);
                    params.put("appToken", appToken);
                    JSONObject bindResult = ApiClient.bindThirdAccount(RequestBuilder.build(UserCenterBinder.this.service, params));
                    boolean result = bindResult.getBoolean("result");
                    Log.d("QGUserCenterBinder", bindResult.toString());
                    // On success the "data" object is sent as a string, on failure the "error"
                    // object; if either is missing, getJSONObject throws and the catch sends the
                    // placeholder payload instead.
                    if (result) {
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_BIND", result,
                                bindResult.getJSONObject("data").toString());
                    } else {
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_BIND", result,
                                bindResult.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    // Any exception from building, sending or parsing becomes the same
                    // {"id":0,"message":""} failure payload.
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("id", 0);
                        errorObj.put("message", "");
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_BIND", false, errorObj.toString());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };
        service.runTask(thirdLoginBindRunnable);
    }

    public void thirdLoginUnbind(final String userOpenId, final String openType) {
        Runnable thirdLoginUnbindRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("QGUserCenterBinder", "unBindThirdLogin");
                // The same two-step session check as binding, reported as a failed
                // THIRD_LOGIN_UNBIND with the placeholder payload.
                if (SessionManager.getInstance().getAuthToken() == null) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("id", 0);
                        errorObj.put("message", "");
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", false, errorObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if (SessionManager.getInstance().getAuthToken().getUserData() == null) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("id", 0);
                        errorObj.put("message", "");
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", false, errorObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // This is read only after both null checks have passed, so getUid below has a user
                // to read from.
                QGUserData qgUserData = SessionManager.getInstance().getAuthToken().getUserData();
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", qgUserData.getUid());
                    params.put("userOpenId", userOpenId);
                    params.put("openType", openType);
                    JSONObject unbindResult = ApiClient.unbindThirdAccount(RequestBuilder.build(UserCenterBinder.this.service, params));
                    boolean result = unbindResult.getBoolean("result");
                    // As with binding, the payload is the "data" object on success and the "error"
                    // object on failure, both as strings.
                    if (result) {
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", result,
                                unbindResult.getJSONObject("data").toString());
                    } else {
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", result,
                                unbindResult.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("id", 0);
                        errorObj.put("message", "");
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.THIRD_LOGIN_UNBIND", false, errorObj.toString());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };
        service.runTask(thirdLoginUnbindRunnable);
    }

    public void modifyPassword(final String oldPassword, final String newPassword) {
        Runnable modifyPasswordRunnable = new Runnable() {
            @Override
            public void run() {
                // Session failures here go through notifyError, so the caller receives an action
                // error with the default message rather than a JSON payload.
                if (SessionManager.getInstance().getAuthToken() == null) {
                    UserCenterBinder.this.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
                    return;
                }
                QGUserData qgUserData = SessionManager.getInstance().getAuthToken().getUserData();
                if (qgUserData == null) {
                    UserCenterBinder.this.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
                    return;
                }
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", qgUserData.getUid());
                    // Both passwords go through PasswordEncoder.encode, so the params hold only
                    // their encoded forms.
                    params.put("oldPassword", PasswordEncoder.encode(oldPassword));
                    params.put("newPassword", PasswordEncoder.encode(newPassword));
                    JSONObject modifyPasswordResult = ApiClient.modifyPassword(RequestBuilder.build(UserCenterBinder.this.service, params));
                    boolean result = modifyPasswordResult.getBoolean("result");
                    if (result) {
                        // Success is reported with sendActionResult, which carries no payload,
                        // unlike the other operations here.
                        UserCenterBinder.this.service.sendActionResult("com.torrora.android.sdk.MODIYF_PASSWORD", true);
                    } else {
                        UserCenterBinder.this.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", modifyPasswordResult);
                    }
                } catch (Exception e) {
                    // The exception is neither printed nor logged; the caller only gets the
                    // default error message.
                    UserCenterBinder.this.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
                }
            }
        };
        service.runTask(modifyPasswordRunnable);
    }

    public void fetchCdKey() {
        AuthToken authToken = SessionManager.getInstance().getAuthToken();
        // The session is checked up front, as in fetchUserInfo, so a missing session fails without
        // queuing a task.
        if (authToken == null || authToken.getUserData() == null) {
            this.notifyError("com.torrora.android.sdk.GET_CDKEY_FAIL", null);
            return;
        }
        Runnable cdKeyRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", SessionManager.getInstance().getAuthToken().getUserData().getUid());
                    JSONObject cdKeyResult = ApiClient.getCdKey(RequestBuilder.build(UserCenterBinder.this.service, params));
                    Log.d("QGUserCenterBinder", "cdkeyResult=" + cdKeyResult.toString());
                    boolean result = cdKeyResult.getBoolean("result");
                    // Success and failure use different actions, GET_CDKEY_SUCCESS and
                    // GET_CDKEY_FAIL, so a listener can tell them apart by action as well as by
                    // the flag.
                    if (result) {
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.GET_CDKEY_SUCCESS", result,
                                cdKeyResult.getJSONObject("data").toString());
                    } else {
                        UserCenterBinder.this.service.sendActionResponse("com.torrora.android.sdk.GET_CDKEY_FAIL", result,
                                cdKeyResult.getJSONObject("error").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UserCenterBinder.this.notifyError("com.torrora.android.sdk.GET_CDKEY_FAIL", null);
                }
            }
        };
        service.runTask(cdKeyRunnable);

    }

    /**
     * Picks the message for an error: for {"error":{"message":"Wrong password"}} it is "Wrong
     * password"; for null, for a reply without "error" or for an empty message it is the
     * defaultError resource string.
     */
    private void notifyError(final String action, final JSONObject respContent) {
        String message = null;

        if (respContent != null && respContent.has("error")) {
            try {
                // Throws JSONException if "error" is not an object or has no "message", which is
                // handled by using the default text.
                message = respContent.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                message = service.getString(ResourceStrings.defaultError);
            }
        }
        // Covers both null and "" so the service never gets an empty error message.
        message = TextUtils.isEmpty(message) ? service.getString(ResourceStrings.defaultError) : message;
        service.sendActionError(action, message);
    }
}
