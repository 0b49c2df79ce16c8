/*
 * Game-facing entry point that connects initialization, login, role reporting, payment, analytics
 * and help-desk calls to the SDK service and third-party libraries. init stores the callback,
 * registers a receiver for the login broadcasts and binds QuickGameSdkService. Once the service
 * connects, the AccountBinder fetches the server config on a new thread and onInitFinished is
 * posted to the main thread. login needs a connected service: it asks the binder for a token or
 * guest login, and the result arrives later through loginReceiver, which saves the token for the
 * next launch and reports the user. Role and order requests run on new threads, and order results
 * return to the main thread before the payment callback fires.
 */
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.helpshift.support.Support;
import com.qk.ad.sdk.QasSdk;
import com.tendcloud.tenddata.TalkingDataGA;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.facebook.analytics.FacebookEventLogger;
import com.torrora.android.sdk.model.AuthToken;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestBuilder;
import com.torrora.android.sdk.res.ResourceIds;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.SessionManager;
import com.torrora.android.sdk.service.user.AccountBinder;
import com.torrora.android.sdk.utils.PersistentPrefs;
import com.torrora.android.sdk.utils.log.QGLog;
import com.torrora.android.sdk.utils.resource.ResourceStrings;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * QuickGame SDK对游戏的入口：初始化、登录、角色、充值、统计、客服
 */
public class QuickGameManager {
    private static final String TAG = "QuickGameManager";
    /**
     * The service broadcasts each login result under the action of its request, so the receiver
     * listens for all four.
     */
    private static final String[] LOGIN_ACTIONS = {"com.torrora.android.sdk.LOGIN", "com.torrora.android.sdk.AUTO_LOGIN",
            "com.torrora.android.sdk.LOGIN_RAND", "com.torrora.android.sdk.ACCOUNT_REGIST"};
    //保存登录token的文件名及键名，用于下次自动登录
    private static final String LOGIN_PREFS = "qg_login_info";
    private static final String KEY_TOKEN = "token";

    /**
     * Single process-wide instance, created lazily by getInstance.
     */
    private static QuickGameManager instance;

    /**
     * Moves results from worker threads onto the main thread before the game's callbacks are
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Application context from the last init; used to detect a new context and as the context for
     * prefs and requests.
     */
    private Context appContext;
    private SDKCallback callback;
    /**
     * Set when the service connects, cleared on disconnect or on a new context; login refuses to
     * run while it is null.
     */
    private AccountBinder accountBinder;

    public interface SDKCallback {
        void onInitFinished(boolean isSuccess);

        void onLoginFinished(QGUserData userData, QGUserHolder userHolder);

        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String extrasParams, String channelOrderNo);

        void onPayFailed(String orderId, String extrasParams, String reason);

        void onPayCancel(String orderId, String extrasParams, String reason);
    }

    public static synchronized QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service hands out its AccountBinder for every bind action
            // except the user-center one, and this bind sets no action.
            accountBinder = (AccountBinder) service;
            // Init finishes only after the connection, because requestInit needs the binder.
            requestInit();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            accountBinder = null;
        }
    };

    //服务的登录结果广播
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Failure broadcasts carry result=false and an error extra; the game gets a FAILED
            // holder and null user data.
            if (!intent.getBooleanExtra("result", false)) {
                Log.e(TAG, intent.getAction() + " failed: " + intent.getStringExtra("error"));
                callback.onLoginFinished(null, new QGUserHolder(QGUserHolder.FAILED));
                return;
            }
            // The token and user come from SessionManager, not from the intent extras.
            AuthToken authToken = SessionManager.getInstance().getAuthToken();
            // The saved token lets the next login call use autoLogin instead of a guest login.
            PersistentPrefs prefs = new PersistentPrefs(appContext, LOGIN_PREFS);
            prefs.beginEdit();
            prefs.putString(KEY_TOKEN, authToken.getToken());
            prefs.saveAll();

            QGUserData userData = authToken.getUserData();
            // New accounts are reported to QasSdk as registrations, returning ones as logins.
            if (authToken.isNewAccount()) {
                QasSdk.getInstance().registerSuccess(userData.getUid(), userData.getUserName());
            } else {
                QasSdk.getInstance().loginSuccess(userData.getUid(), userData.getUserName());
            }
            callback.onLoginFinished(userData, new QGUserHolder(QGUserHolder.SUCCESS));
        }
    };

    public void init(Activity activity, String productCode, SDKCallback callback) {
        this.callback = callback;
        // Both SDKs are initialized on every call, even when the service is already bound.
        QuickGameSDKImpl.getInstance().init(activity, productCode);
        QasSdk.getInstance().init(activity, productCode);

        Context context = activity.getApplicationContext();
        // Same context with a live binder: only request the config again, without binding again or
        // registering the receiver twice.
        if (appContext == context && accountBinder != null) {
            requestInit();
            return;
        }
        // A new context drops the old binder and registers the receiver on the new context;
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
        if (appContext != context) {
            appContext = context;
            accountBinder = null;
            IntentFilter filter = new IntentFilter();
            for (String action : LOGIN_ACTIONS) {
                filter.addAction(action);
            }
            context.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        // If bindService returns false, init fails at once on the caller's thread; otherwise the
        // result comes through onServiceConnected and requestInit.
        if (!context.bindService(new Intent(context, QuickGameSdkService.class), connection, Context.BIND_AUTO_CREATE)) {
            callback.onInitFinished(false);
        }
    }

    //向服务器请求初始化配置
    private void requestInit() {
        // Captures the binder now, so a disconnect that clears the field while the request runs
        // does not affect this thread.
        final AccountBinder binder = accountBinder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success means only that getSdkConfig returned a non-null config.
                final boolean isSuccess = binder.getSdkConfig() != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onInitFinished(isSuccess);
                    }
                });
            }
        }).start();
    }

    public void onCreate(Activity activity) {
        FacebookEventLogger.getInstance().initEventLogger(activity, false, true);
    }

    /**
     * 有保存的token时自动登录，否则游客登录
     */
    public void login(Activity activity) {
        // Login before the service connects fails at once instead of waiting for the connection.
        if (accountBinder == null) {
            Log.e(TAG, "login before the sdk service is connected");
            callback.onLoginFinished(null, new QGUserHolder(QGUserHolder.FAILED));
            return;
        }
        String token = new PersistentPrefs(appContext, LOGIN_PREFS).getString(KEY_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // The result is not returned here; it arrives as a broadcast handled by loginReceiver.
            accountBinder.autoLogin(token);
        } else {
            accountBinder.loginRandom();
        }
    }

    public void logout(Activity activity) {
        // Clears the in-memory session and the saved token, so the next login starts as a guest;
        // no server call is made.
        SessionManager.getInstance().setAuthToken(null);
        PersistentPrefs prefs = new PersistentPrefs(appContext, LOGIN_PREFS);
        prefs.beginEdit();
        prefs.remove(KEY_TOKEN);
        prefs.saveAll();
        callback.onLogout();
    }

    public QGUserData getUser() {
        AuthToken authToken = SessionManager.getInstance().getAuthToken();
        // Null when no one is logged in.
        return authToken == null ? null : authToken.getUserData();
    }

    public String getChannelId() {
        return QuickGameSDKImpl.getInstance().getChannelCode();
    }

    /**
     * 角色信息提交到QuickGame服务器
     */
    public void submitRoleInfo(final String uid, final QGRoleInfo roleInfo) {
        // The response to this request is only logged, and exceptions are logged and dropped, so
        // the game gets no result.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("roleId", roleInfo.getRoleId());
        params.put("roleName", roleInfo.getRoleName());
        params.put("roleLevel", roleInfo.getRoleLevel());
        params.put("serverName", roleInfo.getServerName());
        params.put("vipLevel", roleInfo.getVipLevel());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject ret = ApiClient.submitRoleInfo(RequestBuilder.build(appContext, params));
                    Log.d(TAG, "submitRoleInfo " + ret);
                } catch (Exception e) {
                    QGLog.LogException(e);
                }
            }
        }).start();
    }

    public void updateRoleInfo(boolean isCreate, QGRoleInfo roleInfo) {
        // Empty strings fill the QasSdk fields that QGRoleInfo does not supply.
        QasSdk.getInstance().updateRoleInfo(isCreate, roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(),
                "", roleInfo.getServerName(), "", roleInfo.getVipLevel(), "");
    }

    /**
     * 下单并查询支付结果，金额单位为分
     */
    public void pay(final Activity activity, final QGOrderInfo orderInfo, final QGRoleInfo roleInfo, final QGPaymentCallback payCallback) {
        final String orderId = orderInfo.getProductOrderId();
        // Rejects a missing order id, a missing goods id or a non-positive amount before any
        // request; e.g. amount 0 fails with the params-parse-error string.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderInfo.getGoodsId()) || orderInfo.getAmount() <= 0) {
            payCallback.onPayFailed(orderId, orderInfo.getExtrasParams(), activity.getString(ResourceIds.Strings.payParamsParseError));
            return;
        }
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The uid is empty when no user is logged in, and the order is still sent.
        params.put("uid", getUser() == null ? "" : getUser().getUid());
        params.put("productOrderId", orderId);
        params.put("goodsId", orderInfo.getGoodsId());
        params.put("subject", orderInfo.getOrderSubject());
        params.put("amount", orderInfo.getAmount());
        params.put("extrasParams", orderInfo.getExtrasParams());
        params.put("roleId", roleInfo.getRoleId());
        params.put("serverName", roleInfo.getServerName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // ret stays null if createOrder throws, and onOrderResult turns that into a
                // failure with the generic request-error text.
                JSONObject ret = null;
                try {
                    ret = ApiClient.createOrder(RequestBuilder.build(appContext, params));
                } catch (Exception e) {
                    QGLog.LogException(e);
                }
                final JSONObject result = ret;
                // onOrderResult runs on the main thread, so the payment callbacks and
                // activity.getString run there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onOrderResult(activity, result, orderInfo, roleInfo, payCallback);
                    }
                });
            }
        }).start();
    }

    private void onOrderResult(Activity activity, JSONObject ret, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback payCallback) {
        String orderId = orderInfo.getProductOrderId();
        // With no data object, the reason is error.message, or the generic request-error text when
        // the response or its error object is missing.
        JSONObject data = ret == null ? null : ret.optJSONObject("data");
        if (data == null) {
            JSONObject error = ret == null ? null : ret.optJSONObject("error");
            String reason = error == null ? activity.getString(ResourceStrings.requestError) : error.optString("message");
            payCallback.onPayFailed(orderId, orderInfo.getExtrasParams(), reason);
            return;
        }
        String status = data.optString("status");
        // Only status "paid" counts as success; "cancelled" goes to onPayCancel, and any other
        // status, including an empty one, goes to onPayFailed with the server's message.
        if ("paid".equals(status)) {
            payCallback.onPaySuccess(orderId, orderInfo.getExtrasParams(), data.optString("orderNo"));
            // Reported to QasSdk after the game's callback, with currency fixed to "USD" and the
            // amount turned into text, e.g. 499 becomes "499".
            QasSdk.getInstance().paySuccess(String.valueOf(orderInfo.getAmount()), orderId, orderInfo.getGoodsId(), orderInfo.getOrderSubject(),
                    "USD", roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(), "", roleInfo.getServerName());
        } else if ("cancelled".equals(status)) {
            payCallback.onPayCancel(orderId, orderInfo.getExtrasParams(), data.optString("message"));
        } else {
            payCallback.onPayFailed(orderId, orderInfo.getExtrasParams(), data.optString("message"));
        }
    }

    // TalkingData
    public void tdTrackLogin(QGRoleInfo roleInfo, String uid, String userName, int openType) {
        // Every tdTrack call passes an event name followed by alternating key and value arguments.
        tdTrack("login", "uid", uid, "userName", userName, "openType", openType, "roleId", roleInfo.getRoleId(),
                "roleName", roleInfo.getRoleName(), "roleLevel", roleInfo.getRoleLevel(), "serverName", roleInfo.getServerName());
    }

    public void tdTrackPayRequest(String orderId, String goodsId, double amount, String currencyType, double virtualAmount, String paymentType) {
        tdTrack("chargeRequest", "orderId", orderId, "goodsId", goodsId, "amount", amount, "currencyType", currencyType,
                "virtualAmount", virtualAmount, "paymentType", paymentType);
    }

    public void tdTrackPaySuccess(String orderId) {
        tdTrack("chargeSuccess", "orderId", orderId);
    }

    public void tdTrackReward(double count, String reason) {
        tdTrack("reward", "count", count, "reason", reason);
    }

    public void tdTrackVirtualPurchase(String item, int count, double price) {
        tdTrack("purchase", "item", item, "count", count, "price", price);
    }

    public void tdTrackItemOnUse(String item, int count) {
        tdTrack("use", "item", item, "count", count);
    }

    public void tdTrackMission(String missionId, boolean isBegin, boolean isComplete, boolean isFailed, String failedReason) {
        tdTrack("mission", "missionId", missionId, "begin", isBegin, "complete", isComplete, "failed", isFailed, "failedReason", failedReason);
    }

    /**
     * Builds a map from key/value pairs, e.g. ("use", "item", "sword", "count", 2) sends
     * {item=sword, count=2}; arguments must come in pairs with String keys, or the cast or the i +
     * 1 index throws.
     */
    private static void tdTrack(String event, Object... keyValues) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put((String) keyValues[i], keyValues[i + 1]);
        }
        TalkingDataGA.onEvent(event, values);
    }

    // Adjust
    public void trackAdjustEvent(String eventToken, double revenue, String currency) {
        AdjustEvent event = new AdjustEvent(eventToken);
        // Revenue is attached only when positive; zero or negative amounts send a plain event and
        // the currency is ignored.
        if (revenue > 0) {
            event.setRevenue(revenue, currency);
        }
        Adjust.trackEvent(event);
    }

    // Facebook
    public void logCompleteRegistrationEvent(String method) {
        FacebookEventLogger.getInstance().logCompleteRegistrationEvent(method);
    }

    public void logAchieveLevelEvent(String level) {
        FacebookEventLogger.getInstance().logAchieveLevelEvent(level);
    }

    public void logPurchaseEvent(String item, String currencyType, double price) {
        FacebookEventLogger.getInstance().logPurchaseEvent(item, currencyType, price);
    }

    public void logCompleteTutorialEvent(boolean isSuccess) {
        FacebookEventLogger.getInstance().logCompleteTutorialEvent(isSuccess);
    }

    public void logSpendCreditsEvent(String contentId, String currencyType, double amount) {
        FacebookEventLogger.getInstance().logSpendCreditsEvent(contentId, currencyType, amount);
    }

    // Helpshift
    public void setHelpshiftCallback(Support.Delegate delegate) {
        Support.setDelegate(delegate);
    }

    public int getNotificationCount() {
        return Support.getNotificationCount();
    }

    public void showFAQS(Activity activity) {
        Support.showFAQs(activity);
    }

    public void setMetadataCallback(String[] tags, HashMap<String, Object> metadata) {
        if (tags != null) {
            // Tags go under "hs-tags" in the caller's map, which is changed in place before it is
            // passed on.
            metadata.put("hs-tags", tags);
        }
        Support.setMetadata(metadata);
    }

    /**
     * @return 国家代码|国家名称，优先取SIM卡的国家
     */
    public String getCountryInfo() {
        // Reads through appContext, so init must have run before this call.
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            // Falls back to the default locale's country when the SIM gives none.
            code = Locale.getDefault().getCountry();
        }
        code = code.toUpperCase(Locale.US);
        // E.g. a SIM country "us" becomes "US|United States".
        return code + "|" + new Locale("", code).getDisplayCountry(Locale.US);
    }
}
