/*
 * Runs the SDK's account operations (token, password, third-party, guest and cdkey login,
 * registration, email codes, guest-email binding, password reset, agreement text, web URL) against
 * the server for QuickGameSdkService. Most public methods wrap their work in a Runnable given to
 * sdkService.runTask and return void, so outcomes reach the caller only through the service's
 * send* callbacks, keyed by an action string. A task builds a parameter map, passes it through
 * RequestBuilder.build to an ApiClient call, and branches on the reply's boolean "result".
 * Successful logins store the parsed AuthToken in the SessionManager singleton, which the binding
 * and URL methods later read; failures go through notifyError.
 */
package com.torrora.android.sdk.service.user;

import android.os.Binder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.SessionManager;
import com.torrora.android.sdk.utils.log.QGLog;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestBuilder;
import com.torrora.android.sdk.model.AuthToken;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.utils.PasswordEncoder;
import com.torrora.android.sdk.utils.resource.ResourceStrings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class controls all User related APIs
 */
public class AccountBinder extends Binder {
    /**
     * SDK service
     */
    private QuickGameSdkService sdkService;

    /**
     * Constructor,
     *
     * @param service Implementation of service
     */
    public AccountBinder(QuickGameSdkService service) {
        // Every method of this class dereferences this service for requests, task scheduling and
        // callbacks, so a null service makes every call throw.
        sdkService = service;
    }

    /**
     * AUTO_LOGIN
     */
    public void autoLogin(final String token) {
        // Exchanges a saved token for a fresh AuthToken through sdkService.loginByToken and
        // reports the outcome under AUTO_LOGIN.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // A null token skips the whole task, so neither a result nor an error is sent for
                // AUTO_LOGIN in that case.
                if (token != null) {

                    // The Message serves as an out-parameter: when loginByToken returns null, a
                    // non-null obj is read as the server's JSON error and passed to notifyError,
                    // while an empty obj falls back to the generic request-error text.
                    Message lMessage = new Message();
                    AuthToken authToken = sdkService.loginByToken(token, lMessage);
                    if (authToken == null) {
                        try {
                            // 服务器返回结果有网络错误
                            if (lMessage.obj != null) {
                                JSONObject error = (JSONObject) lMessage.obj;
                                notifyError("com.torrora.android.sdk.AUTO_LOGIN", error);
                            }
                            // 未知错误
                            else {
                                notifyError("com.torrora.android.sdk.AUTO_LOGIN", null);
                            }
                        } catch (Exception e) {
                            QGLog.LogException(e);
                        }
                        return;
                    }
                    // The token is stored and login type 11 is set before the success result goes
                    // out, so the session is already updated when the receiver handles AUTO_LOGIN.
                    SessionManager.getInstance().setAuthToken(authToken);
                    sdkService.setLoginType(11);
                    sdkService.sendActionResult("com.torrora.android.sdk.AUTO_LOGIN", true);
                }
            }


        };

        sdkService.runTask(task);
    }

    /**
     * AUTO_LOGIN_WITHOUT_VIEW
     */
    public void autoLoginWithoutView(final String token) {
        // Same flow as autoLogin, including the silent skip on a null token and login type 11;
        // only the action name AUTO_LOGIN_WITHOUT_VIEW differs, which lets the receiver tell the
        // two requests apart.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                if (token != null) {

                    Message lMessage = new Message();
                    AuthToken authToken = sdkService.loginByToken(token, lMessage);
                    if (authToken == null) {
                        try {
                            // 服务器返回结果有网络错误
                            if (lMessage.obj != null) {
                                JSONObject error = (JSONObject) lMessage.obj;
                                notifyError("com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW", error);
                            }
                            // 未知错误
                            else {
                                notifyError("com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW", null);
                            }
                        } catch (Exception e) {
                            QGLog.LogException(e);
                        }
                        return;
                    }
                    SessionManager.getInstance().setAuthToken(authToken);
                    sdkService.setLoginType(11);
                    sdkService.sendActionResult("com.torrora.android.sdk.AUTO_LOGIN_WITHOUT_VIEW", true);
                }
            }


        };

        sdkService.runTask(task);
    }

    /**
     * LOGIN
     */
    public void loginByPassword(final String username, final String password) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Clearing the stored token before the request means that after any failure below,
                // including an exception, the session holds no token instead of the previous
                // login.
                SessionManager.getInstance().setAuthToken(null);
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("username", username);
                    params.put("password", PasswordEncoder.encode(password));
                    JSONObject ret = ApiClient.login(
                            RequestBuilder.build(sdkService, params));

                    // getBoolean throws JSONException when "result" is missing or not
                    // boolean-like; that lands in the catch and reports the generic LOGIN error.
                    if (ret.getBoolean("result")) {
                        // A true result whose "data" cannot be parsed into a token is still a
                        // failure; passing null to notifyError makes it report the generic message
                        // rather than any server text.
                        AuthToken authToken = AuthToken.parse(ret.getString("data"));
                        if (authToken == null) {
                            notifyError("com.torrora.android.sdk.LOGIN", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(authToken);
                            sdkService.setLoginType(13);
                            sdkService.sendActionResult("com.torrora.android.sdk.LOGIN", true);

                        }

                    } else {

                        notifyError("com.torrora.android.sdk.LOGIN", ret);
                    }

                } catch (Exception e) {

                    notifyError("com.torrora.android.sdk.LOGIN", null);


                }

            }
        };

        sdkService.runTask(task);

    }

    /**
     * EMAIL_VERIFY
     */
    public void sendEmailVerify(final String email, final String sendType) {
        // Requests an email code and reports every outcome, success or failure, as a JSON string
        // through sendActionData under EMAIL_VERIFY, so the receiver must read its "result" field.
        // Each payload carries the email and sms_type, which is sendType parsed with
        // Integer.valueOf, so sendType has to be a decimal integer string.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("email", email);
                    params.put("sendType", sendType);
                    JSONObject ret = ApiClient.sendEmailCode(
                            RequestBuilder.build(sdkService, params));

                    Boolean result = ret.getBoolean("result");
                    JSONObject json = new JSONObject();
                    if (result) {
                        // "data" must be a JSON object: getString gives its text for the emptiness
                        // check, then getJSONObject reads "expires_in". Example: data
                        // {"expires_in":"60"} with sendType "1" sends
                        // {"result":true,"sms_type":1,"valid_time":"60","email":...}. A missing
                        // "data" key or a plain string value throws and ends in the outer catch.
                        if (!TextUtils.isEmpty(ret.getString("data"))) {
                            String expireIn = ret.getJSONObject("data").getString("expires_in");
                            // Because getString throws on a missing key, this else branch runs
                            // only when expires_in is present but empty; an absent expires_in goes
                            // to the outer catch instead.
                            if (!TextUtils.isEmpty(expireIn)) {
                                json.put("result", true);
                                json.put("sms_type", Integer.valueOf(sendType));
                                json.put("valid_time", expireIn);
                                json.put("email", email);
                                sdkService.sendActionData("com.torrora.android.sdk.EMAIL_VERIFY", json.toString());

                            } else {
                                json.put("result", false);
                                json.put("error", "server error, no return a valid time");
                                json.put("sms_type", Integer.valueOf(sendType));
                                json.put("email", email);
                                sdkService.sendActionData("com.torrora.android.sdk.EMAIL_VERIFY", json.toString());
                            }

                        } else {
                            json.put("result", false);
                            json.put("error", sdkService.getString(ResourceStrings.requestError));
                            json.put("sms_type", Integer.valueOf(sendType));
                            json.put("email", email);
                            sdkService.sendActionData("com.torrora.android.sdk.EMAIL_VERIFY", json.toString());
                        }


                    } else {
                        // The server's own error text is stored under "message", while every
                        // fallback in this method stores text under "error", so a receiver reading
                        // failures has to check both keys.
                        json.put("result", false);
                        try {
                            json.put("message", ret.getJSONObject("error").getString("message"));
                        } catch (Exception e) {
                            json.put("error", sdkService.getString(ResourceStrings.requestError));
                        }
                        json.put("sms_type", Integer.valueOf(sendType));
                        json.put("email", email);
                        sdkService.sendActionData("com.torrora.android.sdk.EMAIL_VERIFY", json.toString());
                    }

                } catch (Exception e) {
                    // Any failure above, whether network, missing keys or parsing, produces a
                    // fresh payload with the localized request-error text; if building or sending
                    // that payload fails too, the exception is only printed.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", false);
                        json.put("error", sdkService.getString(ResourceStrings.requestError));
                        json.put("sms_type", Integer.valueOf(sendType));
                        json.put("email", email);
                        sdkService.sendActionData("com.torrora.android.sdk.EMAIL_VERIFY", json.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }


                }

            }
        };

        sdkService.runTask(task);
    }

    /**
     * EMAIL_VERIFY
     */
    public void sendEmailVerifyWithCallback(final String email, final String sendType) {
        // Sends the same request as sendEmailVerify, but forwards the server's "data" or "error"
        // object unchanged through sendActionResponse together with the boolean result, instead of
        // composing its own payload.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("email", email);
                    params.put("sendType", sendType);
                    JSONObject ret = ApiClient.sendEmailCode(
                            RequestBuilder.build(sdkService, params));

                    Boolean result = ret.getBoolean("result");
                    if (result) {
                        sdkService.sendActionResponse("com.torrora.android.sdk.EMAIL_VERIFY", result, ret.getJSONObject("data").toString());
                    } else {
                        sdkService.sendActionResponse("com.torrora.android.sdk.EMAIL_VERIFY", result, ret.getJSONObject("error").toString());

                    }

                } catch (Exception e) {
                    // Any exception, including a true result without a "data" object or a false
                    // one without "error", yields a failure response carrying the placeholder
                    // {"id":0,"message":""}, the same one bindGuestEmailWithCallback sends.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("id", 0);
                        json.put("message", "");
                        sdkService.sendActionResponse("com.torrora.android.sdk.EMAIL_VERIFY", false, json.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }


                }

            }
        };

        sdkService.runTask(task);
    }

    /**
     * LOGIN
     */
    public void loginThirdParty(final String openType, final String userOpenId, final String accessToken, final String appToken) {
        // Logs in with an external account identified by openType and userOpenId plus its access
        // and app tokens. Success is reported under LOGIN with login type 13, the same action and
        // type as loginByPassword, so receivers handle both paths through one action.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // As in loginByPassword, the old token is dropped first, so any failed third-party
                // attempt leaves the session without a token.
                SessionManager.getInstance().setAuthToken(null);
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("openType", openType);
                    params.put("userOpenId", userOpenId);
                    params.put("access_token", accessToken);
                    params.put("appToken", appToken);
                    Log.d("logindebug", "openType" + openType);
                    Log.d("logindebug", "userOpenId" + userOpenId);
                    // tokens are masked in the log
                    Log.d("logindebug", "access_token" + (TextUtils.isEmpty(accessToken) ? "" : "****"));
                    Log.d("logindebug", "appToken" + (TextUtils.isEmpty(appToken) ? "" : "****"));

                    JSONObject ret = ApiClient.thirdPartyLogin(
                            RequestBuilder.build(sdkService, params));

                    // The whole reply is logged only when it has no "data" key, as in a failure
                    // reply; when data is present only a masked marker is written.
                    Log.d("logindebug", ret.has("data") ? "data:****" : ret.toString());
                    boolean isSuccess = ret.getBoolean("result");
                    Log.d("onThirdLoginSuccess", "isSuccess:" + isSuccess);
                    Log.d("onThirdLoginSuccess", ret.has("data") ? "data:****" : ret.toString());

                    if (isSuccess) {
                        AuthToken newAuthToken = AuthToken.parse(ret.getString("data"));
                        if (newAuthToken == null) {
                            Log.d("onThirdLoginSuccess", "newAuthToken == null");
                            notifyError("com.torrora.android.sdk.LOGIN", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(newAuthToken);
                            Log.d("onThirdLoginSuccess", "ThirdLogin success....");
                            sdkService.setLoginType(13);
                            sdkService.sendActionResult("com.torrora.android.sdk.LOGIN", true);

                        }

                    } else {

                        notifyError("com.torrora.android.sdk.LOGIN", ret);
                    }

                } catch (Exception e) {

                    Log.d("test", e.toString());

                    notifyError("com.torrora.android.sdk.LOGIN", null);


                }
            }
        };
        sdkService.runTask(task);
    }


    /**
     * REGISTER
     */
    public void registerAccount(final String account, final String paswd) {
        // Creates an account from a username and encoded password; a successful reply signs the
        // new account in at once by storing its token and setting login type 13 before
        // ACCOUNT_REGIST succeeds. Unlike the login methods it does not clear the stored token
        // first, so a failed registration leaves any earlier session in place.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("username", account);
                    params.put("password", PasswordEncoder.encode(paswd));
                    JSONObject ret = ApiClient.register(
                            RequestBuilder.build(sdkService, params));

                    if (ret.getBoolean("result")) {

                        AuthToken authToken = AuthToken.parse(ret.getString("data"));
                        if (authToken == null) {
                            notifyError("com.torrora.android.sdk.ACCOUNT_REGIST", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(authToken);
                            sdkService.setLoginType(13);
                            sdkService.sendActionResult("com.torrora.android.sdk.ACCOUNT_REGIST", true);
                        }

                    } else {

                        notifyError("com.torrora.android.sdk.ACCOUNT_REGIST", ret);
                    }

                } catch (Exception e) {

                    notifyError("com.torrora.android.sdk.ACCOUNT_REGIST", null);

                }

            }
        };
        sdkService.runTask(task);
    }

    /**
     * LOGIN_RAND
     */
    public void loginRandom() {
        // Guest login that sends no parameters of its own (a null map goes to
        // RequestBuilder.build); success stores the token with login type 14 and reports
        // LOGIN_RAND, and a failure keeps whatever token was stored before.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject ret = ApiClient.guestLogin(
                            RequestBuilder.build(sdkService, null));

                    if (ret.getBoolean("result")) {
                        AuthToken authToken = AuthToken.parse(ret.getString("data"));
                        if (authToken == null) {
                            notifyError("com.torrora.android.sdk.LOGIN_RAND", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(authToken);
                            sdkService.setLoginType(14);
                            sdkService.sendActionResult("com.torrora.android.sdk.LOGIN_RAND", true);

                        }

                    } else {

                        notifyError("com.torrora.android.sdk.LOGIN_RAND", ret);

                    }

                } catch (Exception e) {

                    notifyError("com.torrora.android.sdk.LOGIN_RAND", null);


                }

            }
        };

        sdkService.runTask(task);

    }


    /**
     * Asks the server about the visitor account without sending cdkey; the cdkey is only echoed
     * back inside the reply data under CHECK_REG_VISITOR, so the receiver gets the key paired with
     * the server's answer.
     */
    public void checkRegisteredVisitor(final String cdkey) {

        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject ret = ApiClient.checkVisitor(
                            RequestBuilder.build(sdkService, null));
                    Log.d("QGAccountBinder", "checkVistor===" + ret.toString());

                    if (ret.getBoolean("result")) {
                        JSONObject data = ret.getJSONObject("data");
                        // Example: reply data {"a":1} with cdkey "K" is sent as
                        // {"a":1,"cdkey":"K"}. With a null cdkey no cdkey key appears, because
                        // JSONObject.put with a null value removes the name.
                        data.put("cdkey", cdkey);
                        Log.d("QGAccountBinder", "final data===" + data.toString());
                        sdkService.sendActionResponse("com.torrora.android.sdk.CHECK_REG_VISITOR", true, data.toString());
                    } else {
                        notifyError("com.torrora.android.sdk.CHECK_REG_VISITOR", ret);

                    }

                } catch (Exception e) {

                    notifyError("com.torrora.android.sdk.CHECK_REG_VISITOR", null);


                }

            }
        };

        sdkService.runTask(task);

    }

    /**
     * Logs in with cdkey as its only parameter and shares the LOGIN_RAND action and login type 14
     * with loginRandom, so a receiver handles both through the same callback.
     */
    public void loginByCdkey(final String cdkey) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("cdkey", cdkey);
                    JSONObject ret = ApiClient.loginByCdkey(
                            RequestBuilder.build(sdkService, params));
                    Log.d("QGAccountBinder", "loginBykey=" + (ret.has("data") ? "data:****" : ret.toString()));

                    if (ret.getBoolean("result")) {
                        AuthToken authToken = AuthToken.parse(ret.getString("data"));
                        if (authToken == null) {
                            notifyError("com.torrora.android.sdk.LOGIN_RAND", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(authToken);
                            sdkService.setLoginType(14);
                            sdkService.sendActionResult("com.torrora.android.sdk.LOGIN_RAND", true);

                        }

                    } else {

                        // If the failure reply has no "error" object, this line throws and the
                        // catch reports the generic message instead of passing ret to notifyError.
                        JSONObject error = ret.getJSONObject("error");
                        notifyError("com.torrora.android.sdk.LOGIN_RAND", ret);


                    }

                } catch (Exception e) {

                    notifyError("com.torrora.android.sdk.LOGIN_RAND", null);


                }

            }
        };

        sdkService.runTask(task);

    }

    /**
     * GUEST_REGIST_EMAIL
     */
    public void bindGuestEmail(final String email, final String emailToken, final String paswd) {
        // The session is checked synchronously, before any task is queued: without a stored token,
        // a token string, user data or a uid, GUEST_REGIST_EMAIL fails at once with the generic
        // error and no request is made.
        AuthToken authToken = SessionManager.getInstance().getAuthToken();
        if (authToken == null || TextUtils.isEmpty(authToken.getToken())
                || authToken.getUserData() == null || TextUtils.isEmpty(authToken.getUserData().getUid())) {
            notifyError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", null);
            return;
        }


        Runnable task = new Runnable() {

            @Override
            public void run() {
                // The token is read again when the task runs instead of being captured from the
                // check above, so the uid sent belongs to whichever session is current at that
                // moment.
                QGUserData myInfo = SessionManager.getInstance().getAuthToken().getUserData();
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", myInfo.getUid());
                    params.put("email", email);
                    params.put("code", emailToken);
                    // The emailed code arrives as emailToken and is sent as "code"; the password
                    // goes through PasswordEncoder.encode as in login and registration.
                    params.put("password", PasswordEncoder.encode(paswd));
                    JSONObject ret = ApiClient.bindGuestEmail(
                            RequestBuilder.build(sdkService, params));
                    if (ret.getBoolean("result")) {
                        AuthToken authToken = AuthToken.parse(ret.getString("data"));
                        if (authToken == null) {
                            notifyError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(authToken);
                            // The reply carries a replacement token that becomes the session with
                            // login type 12, the same type resetPassword sets.
                            sdkService.setLoginType(12);
                            sdkService.sendActionResult("com.torrora.android.sdk.GUEST_REGIST_EMAIL", true);

                        }

                    } else {
                        notifyError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", ret);
                    }

                } catch (Exception e) {
                    notifyError("com.torrora.android.sdk.GUEST_REGIST_EMAIL", null);
                }

            }
        };
        sdkService.runTask(task);

    }


    /**
     * GUEST_REGIST_EMAIL
     */
    public void bindGuestEmailWithCallback(final String email, final String emailToken, final String paswd) {
        // Same guard as bindGuestEmail, but the failure goes out through sendActionResponse with
        // the {"id":0,"message":""} placeholder instead of sendActionError, matching the callback
        // style of the rest of this method.
        AuthToken authToken = SessionManager.getInstance().getAuthToken();
        if (authToken == null || TextUtils.isEmpty(authToken.getToken())
                || authToken.getUserData() == null || TextUtils.isEmpty(authToken.getUserData().getUid())) {
            JSONObject error = new JSONObject();
            try {
                error.put("id", 0);
                error.put("message", "");
                sdkService.sendActionResponse("com.torrora.android.sdk.GUEST_REGIST_EMAIL", false, error.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }


        Runnable task = new Runnable() {

            @Override
            public void run() {
                QGUserData myInfo = SessionManager.getInstance().getAuthToken().getUserData();
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", myInfo.getUid());
                    params.put("email", email);
                    params.put("code", emailToken);
                    params.put("password", PasswordEncoder.encode(paswd));
                    JSONObject ret = ApiClient.bindGuestEmail(
                            RequestBuilder.build(sdkService, params));
                    Boolean result = ret.getBoolean("result");
                    if (result) {
                        // Unlike bindGuestEmail, success neither stores the returned token nor
                        // sets a login type; the raw data object is passed to the receiver as it
                        // came.
                        sdkService.sendActionResponse("com.torrora.android.sdk.GUEST_REGIST_EMAIL", result, ret.getJSONObject("data").toString());
                    } else {
                        sdkService.sendActionResponse("com.torrora.android.sdk.GUEST_REGIST_EMAIL", result, ret.getJSONObject("error").toString());

                    }

                } catch (Exception e) {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("id", 0);
                        error.put("message", "");
                        sdkService.sendActionResponse("com.torrora.android.sdk.GUEST_REGIST_EMAIL", false, error.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();

                }

            }
        };
        sdkService.runTask(task);

    }

    /**
     * RESET_PASSWORD
     */
    public void resetPassword(final String email, final String emailToken, final String newPaswd) {
        // Resets the password with an emailed code and treats the reply like a login: a parsed
        // token replaces the session with login type 12 before RESET_PASSWORD succeeds, so the
        // user ends up signed in.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("email", email);
                    params.put("code", emailToken);
                    params.put("newPassword", PasswordEncoder.encode(newPaswd));

                    JSONObject ret = ApiClient.resetPassword(
                            RequestBuilder.build(sdkService, params));

                    if (ret.getBoolean("result")) {
                        AuthToken authToken = AuthToken.parse(ret.getString("data"));
                        if (authToken == null) {
                            notifyError("com.torrora.android.sdk.RESET_PASSWORD", null);
                        } else {
                            SessionManager.getInstance().setAuthToken(authToken);
                            sdkService.setLoginType(12);
                            sdkService.sendActionResult("com.torrora.android.sdk.RESET_PASSWORD", true);

                        }

                    } else {
                        notifyError("com.torrora.android.sdk.RESET_PASSWORD", ret);
                    }

                } catch (Exception e) {
                    notifyError("com.torrora.android.sdk.RESET_PASSWORD", null);
                }

            }
        };
        sdkService.runTask(task);
    }

    /**
     * get Sdk Config
     */
    public SdkConfig getSdkConfig() {
        // Runs directly on the caller's thread with no task, returning whatever config the service
        // holds at that moment.
        return sdkService.getSdkConfig();
    }

    public void requestUserAgreement() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    // The agreement is sent as plain text rather than JSON under USER_AGREEMENT; a
                    // reply without a "data" object or an "agreement" key throws and ends as the
                    // generic error.
                    JSONObject ret = ApiClient.getUserAgreement(
                            RequestBuilder.build(sdkService, null));

                    if (ret.getBoolean("result")) {
                        String agreement = ret.getJSONObject("data").getString("agreement");
                        sdkService.sendActionData("com.torrora.android.sdk.USER_AGREEMENT", agreement);

                    } else {
                        notifyError("com.torrora.android.sdk.USER_AGREEMENT", ret);

                    }

                } catch (Exception e) {
                    notifyError("com.torrora.android.sdk.USER_AGREEMENT", null);

                }

            }
        };
        sdkService.runTask(task);

    }

    public void sendNoticeContent() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    // No request is made here: the static noticeContent is forwarded under the
                    // same USER_AGREEMENT action that requestUserAgreement uses, and a null value
                    // yields the generic error on that action.
                    if (QuickGameSDKImpl.noticeContent != null)
                        sdkService.sendActionData("com.torrora.android.sdk.USER_AGREEMENT", QuickGameSDKImpl.noticeContent);
                    else
                        notifyError("com.torrora.android.sdk.USER_AGREEMENT", null);

                } catch (Exception e) {
                    notifyError("com.torrora.android.sdk.USER_AGREEMENT", null);

                }

            }
        };
        sdkService.runTask(task);

    }

    /**
     * Notify error to the service
     *
     * @param action Service action name
     * @param error  Error message
     */
    private void notifyError(String action, JSONObject error) {

        // Chooses the text to report: error.message from the reply when present and non-empty,
        // otherwise the localized requestError string. Example:
        // {"result":false,"error":{"message":"Wrong password"}} sends "Wrong password"; a null
        // argument, a reply without an "error" key, an "error" that is not an object or has no
        // "message", or an empty message all send requestError.
        String errorMessage = null;
        if (error != null) {
            if (error.has("error")) {
                try {
                    errorMessage = error.getJSONObject("error").getString("message");
                } catch (JSONException e) {
                    errorMessage = sdkService.getString(ResourceStrings.requestError);
                }
            }
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = sdkService.getString(ResourceStrings.requestError);
        }
        sdkService.sendActionError(action, errorMessage);
    }

    /**
     * FETCH WEB URL
     */
    public void fetchWebUrl() {
        // Looks up a web URL for the current user's uid and asks the service to open it with
        // MSG_OPEN_URL. No callback is sent on any failure: a false result, a bad reply, or having
        // no stored token (which throws when the uid is read) all end silently in the catch.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    QGUserData myInfo = SessionManager.getInstance().getAuthToken().getUserData();
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", myInfo.getUid());
                    JSONObject ret = ApiClient.getWebUrl(
                            RequestBuilder.build(sdkService, params));

                    if (ret.getBoolean("result")) {
                        String webUrl = ret.getJSONObject("data").getString("url");
                        // The prefix check admits both http and https values, since "https" also
                        // starts with "http"; an empty value or a relative path is dropped without
                        // notice.
                        if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
                            sdkService.sendMessage(QuickGameSdkService.MSG_OPEN_URL, webUrl);
                        }
                    }

                } catch (Exception e) {
                    // errors are ignored
                }

            }
        };
        sdkService.runTask(task);
    }
}
