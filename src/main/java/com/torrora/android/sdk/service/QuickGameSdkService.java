/*
 * Bound service that runs account work for the SDK and reports outcomes as broadcasts within the
 * app's own package. onBind gives a UserCenterBinder for the user-center action and the
 * AccountBinder for any other intent; both binders are built with this service. Broadcast results
 * use the request's action, carry a result flag plus data or error, and include the last login
 * type set. A main-thread handler opens URLs sent with MSG_OPEN_URL.
 */
package com.torrora.android.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.model.AuthToken;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestBuilder;
import com.torrora.android.sdk.service.user.AccountBinder;
import com.torrora.android.sdk.service.user.UserCenterBinder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * SDK服务：账号请求在后台线程执行，结果以广播发出，action即请求的action
 */
public class QuickGameSdkService extends Service {
    //绑定用户中心时使用的action，其他绑定得到AccountBinder
    public static final String ACTION_USER_CENTER = "com.torrora.android.sdk.USER_CENTER";

    public static final int MSG_OPEN_URL = 3;

    /**
     * Cached pool: each runTask job runs on an idle or new thread, with no upper limit on threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private AccountBinder accountBinder;
    private UserCenterBinder userCenterBinder;
    private SdkConfig sdkConfig;
    private int loginType;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_OPEN_URL is handled, and its obj must be a URL string; other what values
            // are ignored.
            if (msg.what == MSG_OPEN_URL) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj));
                // NEW_TASK is required to start an activity from a Service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        accountBinder = new AccountBinder(this);
        userCenterBinder = new UserCenterBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null or any other action gets the account binder.
        return ACTION_USER_CENTER.equals(intent.getAction()) ? userCenterBinder : accountBinder;
    }

    public void runTask(Runnable task) {
        executor.execute(task);
    }

    /**
     * 用保存的token登录
     *
     * @return 失败时返回null，服务器的错误JSON放在msg.obj中
     */
    public AuthToken loginByToken(String token, Message msg) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("token", token);
            JSONObject ret = ApiClient.loginByToken(RequestBuilder.build(this, params));
            // If "result" or "data" is missing, getBoolean or getString throws, the catch logs it
            // and null is returned with msg.obj unchanged.
            if (ret.getBoolean("result")) {
                return AuthToken.parse(ret.getString("data"));
            }
            msg.obj = ret;
        } catch (Exception e) {
            QGLog.LogException(e);
        }
        return null;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 服务器初始化接口下发的配置，第一次调用时请求服务器
     */
    public synchronized SdkConfig getSdkConfig() {
        // synchronized and the null check allow one init request at a time; a failed request
        // leaves sdkConfig null, so the next call tries again.
        if (sdkConfig == null) {
            try {
                JSONObject ret = ApiClient.init(RequestBuilder.build(this, null));
                if (ret.getBoolean("result")) {
                    sdkConfig = new SdkConfig(ret.getJSONObject("data"));
                    // Also publishes the notice text to a static field of QuickGameSDKImpl.
                    QuickGameSDKImpl.noticeContent = sdkConfig.getNotice();
                }
            } catch (Exception e) {
                QGLog.LogException(e);
            }
        }
        return sdkConfig;
    }

    public void sendMessage(int what, Object obj) {
        // The message is handled on the main looper, whatever thread calls this.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void sendActionResult(String action, boolean result) {
        broadcast(new Intent(action).putExtra("result", result));
    }

    public void sendActionResponse(String action, boolean result, String data) {
        broadcast(new Intent(action).putExtra("result", result).putExtra("data", data));
    }

    public void sendActionData(String action, String data) {
        broadcast(new Intent(action).putExtra("result", true).putExtra("data", data));
    }

    public void sendActionError(String action, String error) {
        broadcast(new Intent(action).putExtra("result", false).putExtra("error", error));
    }

    private void broadcast(Intent intent) {
        // setPackage limits delivery to receivers in this app's package.
        intent.setPackage(getPackageName());
        // Every broadcast carries the last value passed to setLoginType, or 0 before any call.
        intent.putExtra("loginType", loginType);
        sendBroadcast(intent);
    }
}
