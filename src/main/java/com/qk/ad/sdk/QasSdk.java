/*
 * Sends game lifecycle events to two places: the AppsFlyer tracker and the SDK's own server
 * through EventReporter. init must run first. It stores the Activity used by later tracking calls,
 * sets the server base URL in SdkConfig and starts AppsFlyer. Once an advertising ID arrives, it
 * fills SdkConfig and initializes EventReporter. registerSuccess and loginSuccess record the user
 * in SdkConfig, and updateRoleInfo and paySuccess read that user to tag their server reports. Each
 * destination sits in its own try block, so a failure in one is logged and does not stop the
 * other.
 */
package com.qk.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.demo.ad.sdk.callback.AdIdCallback;
import com.qk.ad.sdk.report.CommonUtils;
import com.qk.ad.sdk.report.DeviceInfo;
import com.qk.ad.sdk.report.EventReporter;
import com.qk.ad.sdk.report.SdkConfig;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class QasSdk {
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile QasSdk instance = null;
    /**
     * Set by init and passed to every AppsFlyer trackEvent call; it stays null until init has run.
     */
    private Activity activity = null;

    private QasSdk(){
    }

    /**
     * The unsynchronized check avoids locking once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static QasSdk getInstance(){
        if (instance == null) {
            synchronized (QasSdk.class) {
                if (instance == null) {
                    instance = new QasSdk();
                }
            }
        }
        return instance;
    }

    public void init(final Activity activity, final String productCode){
        Log.d("demo.ad.sdk.qas", "init");
        this.activity = activity;
        // RequestClient prefixes this manifest meta-data value to every request path, so it must
        // be set before any server report is sent.
        SdkConfig.baseUrl = CommonUtils.getMetaData(activity, "QAS_BASE_URL");

        // AppsFlyer
        {
            try {
                String appsflyer_dev_key = CommonUtils.getMetaData(activity, "DEV_KEY");
                // An empty dev key is only logged; tracking still starts with that key.
                if(TextUtils.isEmpty(appsflyer_dev_key)){
                    Log.e("demo.ad.sdk.qas", "init...AppsFlyer dev key is empty error");
                }
                AppsFlyerLib.getInstance().startTracking(activity.getApplication(), appsflyer_dev_key);
                AppsFlyerLib.getInstance().reportTrackSession(activity);
            } catch (Exception e) {
                CommonUtils.logThrowable(e);
            }
        }

        try {
            // The ad ID, product code and version fields in SdkConfig, and EventReporter itself,
            // are set up only inside this callback. Server reporting therefore depends on
            // fetchAdId calling back.
            CommonUtils.fetchAdId(activity, new AdIdCallback() {
                @Override
                public void onAdIdReady(String adid) {
                    Log.d("demo.ad.sdk.qas", "init adid:" + adid);
                    SdkConfig.adId = adid;
                    SdkConfig.productCode = productCode;
                    SdkConfig.gameVersionCode = CommonUtils.getVersionCode(activity);
                    SdkConfig.gameVersion = CommonUtils.getVersionName(activity);
                    EventReporter.init(activity, productCode);
                }
            });
        } catch (Exception e) {
            CommonUtils.logThrowable(e);
        }
    }

    public void registerSuccess(final String userId, final String userName){
        Log.d("demo.ad.sdk.qas", "registerSuccess");

        // AppsFlyer
        {
            try {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", userId);
                eventValue.put("af_customer_username", userName);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_complete_registration", eventValue);
            } catch (Exception e) {
                CommonUtils.logThrowable(e);
            }
        }
        // report to the server
        try {
            // An empty name falls back to the ID, e.g. userId "42", userName "" gives username
            // "42". The AppsFlyer event above still received the raw userName.
            String username = TextUtils.isEmpty(userName) ? userId : userName;
            EventReporter.register(userId, username);
            // Stored after the report; updateRoleInfo and paySuccess read these fields to
            // attribute their reports to this user.
            SdkConfig.userId = userId;
            SdkConfig.userName = username;
        } catch (Exception e) {
            CommonUtils.logThrowable(e);
        }
    }
    
    public void loginSuccess(final String userId, final String userName){
        Log.d("demo.ad.sdk.qas", "loginSuccess");
        
        // AppsFlyer
        {
            try {
                // Set before the login event so AppsFlyer associates this event and later ones
                // with the user ID.
                AppsFlyerLib.getInstance().setCustomerUserId(userId);
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", userId);
                eventValue.put("af_customer_username", userName);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_login", eventValue);
            } catch (Exception e) {
                CommonUtils.logThrowable(e);
            }
        }
        // report to the server
        try {
            String username = TextUtils.isEmpty(userName) ? userId : userName;
            EventReporter.login(userId, username);
            SdkConfig.userId = userId;
            SdkConfig.userName = username;
        } catch (Exception e) {
            CommonUtils.logThrowable(e);
        }
    }

    public void updateRoleInfo (final Boolean isCreateRole, final String roleId, final String roleName, final String roleLevel, final String roleServerId, final String roleServerName, final String roleBalance, final String roleVipLevel, final String rolePartyName){
        Log.d("demo.ad.sdk.qas", "updateRoleInfo");

        // AppsFlyer
        {
            try {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_isCreateRole", isCreateRole);
                eventValue.put("af_roleId", roleId);
                eventValue.put("af_roleName", roleName);
                eventValue.put("af_roleLevel", roleLevel);
                eventValue.put("af_roleServerId", roleServerId);
                eventValue.put("af_roleServerName", roleServerName);
                eventValue.put("af_roleBalance", roleBalance);
                eventValue.put("af_roleVipLevel", roleVipLevel);
                eventValue.put("af_rolePartyName", rolePartyName);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_updateRoleInfo", eventValue);
            } catch (Exception e) {
                CommonUtils.logThrowable(e);
            }
        }
        // report to the server
        try {
            // The user fields come from the last registerSuccess or loginSuccess call, not from
            // the caller.
            EventReporter.updateRoleInfo(isCreateRole, roleId, roleName, roleLevel, roleServerId, roleServerName, roleBalance, roleVipLevel, rolePartyName, SdkConfig.userId, SdkConfig.userName);
        } catch (Exception e) {
            CommonUtils.logThrowable(e);
        }
    }

    public void paySuccess(final String orderAmount, final String cpOrderNo, final String goodsId, final String goodsName, final String currency, final String gameRoleId, final String gameRoleName, final String gameRoleLevel, final String gameRoleServerId, final String gameRoleServerName){
        Log.d("demo.ad.sdk.qas", "paySuccess");

        // AppsFlyer
        {
            try {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // AppsFlyer receives only the amount, goods and currency. The order number, role
                // details and stored user go only to the server report below.
                eventValue.put("af_revenue", orderAmount);
                eventValue.put("af_content_type", goodsName);
                eventValue.put("af_content_id", goodsId);
                eventValue.put("af_currency", currency);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValue);
            } catch (Exception e) {
                CommonUtils.logThrowable(e);
            }
        }
        // report to the server
        try {
            EventReporter.paySuccess(orderAmount, cpOrderNo, goodsId, goodsName, SdkConfig.userId, SdkConfig.userName, currency, gameRoleId, gameRoleName, gameRoleLevel, gameRoleServerId, gameRoleServerName);
        } catch (Exception e) {
            CommonUtils.logThrowable(e);
        }
    }

    /**
     * Returns an empty string when the context is null or the DeviceInfo lookup throws; otherwise
     * it returns whatever DeviceInfo reports.
     */
    public String getDeviceId(Context context) {
        String ret = "";
        if (context == null) {
            Log.e("demo.ad.sdk.qas", "getDeviceId but context is null error");
            return ret;
        }
        try {
            ret = DeviceInfo.getInstance(context).getDeviceId();
        } catch (Exception e) {
        }
        return ret;
    }
}
