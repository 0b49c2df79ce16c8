/*
 * Reports SDK events (init, register, login, role updates and payments) to a backend. Each public
 * event method queues a task on TaskExecutor that builds a parameter map, merges in common fields
 * with addCommonParams, and passes the map to doRequest, which signs it and dispatches to the
 * matching SdkApi call. init stores the context in the shared static appContext. addCommonParams
 * returns null while appContext is unset, so an event whose task runs before that is logged and
 * dropped. Exceptions are caught and printed inside the tasks and never reach callers.
 */
package com.qk.ad.sdk.report;

import android.content.Context;
import android.util.Log;

import com.qk.ad.sdk.net.RequestSigner;
import com.qk.ad.sdk.net.SdkApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter{
    /**
     * Set only inside init's task and read by the other event tasks and by addCommonParams; it
     * stays null until then.
     */
    private static Context appContext;

    /**
     * Collects device attributes into the init payload; several fields are sent as fixed values
     * such as "0", "1" or empty strings.
     */
    public static void init(final Context context, final String productCode){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d("demo.ad.sdk.aiu", "it");
                // A null context ends the task before appContext is set, so later events still
                // find no context and are dropped.
                if (context == null){
                    Log.d("demo.ad.sdk.aiu", "it context is null error, return");
                    return;
                }
                // This must be assigned before addCommonParams runs below, because that method
                // returns null while appContext is null.
                appContext = context;
                HashMap<String, Object> mapValue = new HashMap<String, Object>();
                DeviceInfo devInfo = DeviceInfo.getInstance(context);
                mapValue.put("deviceName", devInfo.getModel());
                mapValue.put("ismobiledevice", devInfo.getSimReady());
                mapValue.put("isjailbroken", "0");
                mapValue.put("pushToken", "");
                mapValue.put("flashversion", "");
                mapValue.put("countryCode", devInfo.getSimCountry());
                mapValue.put("osVersion", devInfo.getOsVersion());
                mapValue.put("javasupport", "1");
                mapValue.put("osName", devInfo.getOsName());
                mapValue.put("wifimac", devInfo.getMacAddress());
                mapValue.put("defaultbrowser", "");
                mapValue.put("osLanguage", devInfo.getLanguage());
                mapValue.put("dpi", devInfo.getDensity());
                mapValue.put("imsi", "");
                mapValue.put("screenHeight", devInfo.getScreenHeight());
                mapValue.put("screenWidth", devInfo.getScreenWidth());
                mapValue.put("latitude", "0");
                mapValue.put("longitude", "0");
                mapValue.put("netType", "");
                mapValue.put("packageName", context.getPackageName());
                mapValue = addCommonParams(mapValue);
                doRequest(context, "init", mapValue);
            }
        });
    }

    /**
     * The arguments are captured by the queued task, so the call returns at once and the request
     * uses the context saved by init.
     */
    public static void register(final String userId, final String userName){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d("demo.ad.sdk.aiu", "rs");
                HashMap<String, Object> mapValue = new HashMap<String, Object>();
                mapValue.put("uid", userId);
                mapValue.put("username", userName);
                mapValue = addCommonParams(mapValue);
                doRequest(appContext, "register", mapValue);
            }
        });
    }

    public static void login(final String userId, final String userName){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d("demo.ad.sdk.aiu", "ls");
                HashMap<String, Object> mapValue = new HashMap<String, Object>();
                mapValue.put("uid", userId);
                mapValue.put("username", userName);
                mapValue = addCommonParams(mapValue);
                doRequest(appContext, "login", mapValue);
            }
        });
    }

    /**
     * isCreateRole must not be null, because it is unboxed inside the task; true is sent as "1"
     * and false as "0".
     */
    public static void updateRoleInfo(final Boolean isCreateRole, final String roleId, final String roleName, final String roleLevel, final String roleServerId, final String roleServerName,
                                      final String roleBalance, final String vipLevel, final String partyName, final String userId, final String userName) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d("demo.ad.sdk.aiu", "uri");
                String isCreateStr = "0";
                if (isCreateRole) {
                    isCreateStr = "1";
                }
                HashMap<String, Object> mapValue = new HashMap<String, Object>();
                mapValue.put("uid", userId);
                mapValue.put("username", userName);
                mapValue.put("isCreate", isCreateStr);
                mapValue.put("gameRoleId", roleId);
                mapValue.put("gameRoleName", roleName);
                mapValue.put("gameRoleLevel", roleLevel);
                mapValue.put("gameRoleServerId", roleServerId);
                mapValue.put("gameRoleServerName", roleServerName);
                mapValue.put("gameRoleBalance", roleBalance);
                mapValue.put("vipLevel", vipLevel);
                mapValue.put("partyName", partyName);
                mapValue = addCommonParams(mapValue);
                doRequest(appContext, "updateRoleInfo", mapValue);
            }
        });
    }

    /**
     * Sends the order and role fields under the keys shown, with the goods id under goodsID; like
     * the other events, it needs init to have stored a context.
     */
    public static void paySuccess(final String orderAmount, final String cpOrderNo, final String goodsId, final String goodsName,  final String userId, final String userName, final String currency, final String gameRoleId, final String gameRoleName, final String gameRoleLevel, final String gameRoleServerId, final String gameRoleServerName ){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d("demo.ad.sdk.aiu", "ps");
                HashMap<String, Object> mapValue = new HashMap<String, Object>();
                mapValue.put("uid", userId);
                mapValue.put("username", userName);
                mapValue.put("orderAmount", orderAmount);
                mapValue.put("cpOrderNo", cpOrderNo);
                mapValue.put("goodsID", goodsId);
                mapValue.put("goodsName", goodsName);
                mapValue.put("currency", currency);
                mapValue.put("gameRoleId", gameRoleId);
                mapValue.put("gameRoleName", gameRoleName);
                mapValue.put("gameRoleLevel", gameRoleLevel);
                mapValue.put("gameRoleServerId", gameRoleServerId);
                mapValue.put("gameRoleServerName", gameRoleServerName);
                mapValue = addCommonParams(mapValue);
                doRequest(appContext, "paySuccess", mapValue);
            }
        });
    }


    /**
     * A null map means addCommonParams found no context; the event is logged and nothing is sent.
     */
    public static void doRequest(Context context, String reqType, HashMap<String, Object> paramMap){
        try{
            if (paramMap == null) {
                Log.e("demo.ad.sdk.aiu", "doRequest but mapValue is null");
                return;
            }
            // Signing turns the object-valued map into the string map that the API calls take.
            Map<String, String> mapValue = RequestSigner.sign(paramMap);

            JSONObject ret = null;
            // Types are matched with contains in this order, so the first name that appears in
            // reqType wins. An unknown type sends nothing and logs a null result.
            if (reqType.contains("init")){
                ret = SdkApi.init(mapValue);
            } else if (reqType.contains("register")) {
                ret = SdkApi.register(mapValue);
            } else if (reqType.contains("login")) {
                ret = SdkApi.login(mapValue);
            } else if (reqType.contains("updateRoleInfo")) {
                ret = SdkApi.updateRoleInfo(mapValue);
            } else if (reqType.contains("paySuccess")) {
                ret = SdkApi.paySuccess(mapValue);
            }
            Log.d("demo.ad.sdk.aiu", "doRequest reqType:" + reqType + ", ret:" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when appContext is unset. Otherwise it adds the common fields to the given map,
     * or to a new map when it is null, and returns that same map.
     */
    public static HashMap<String, Object> addCommonParams(HashMap<String, Object> mapValue) {
        if (appContext == null) {
            return null;
        }
        if (mapValue == null) {
            mapValue = new HashMap<String, Object>();
        }
        mapValue.put("gameVersionCode", SdkConfig.gameVersionCode);
        mapValue.put("gameVersion", SdkConfig.gameVersion);
        mapValue.put("deviceId", DeviceInfo.getInstance(appContext).getDeviceId());
        mapValue.put("adId", SdkConfig.adId);
        mapValue.put("platform", "1");
        mapValue.put("productCode", SdkConfig.productCode);
        // Wall-clock milliseconds at the time the map is built, stored as a Long.
        mapValue.put("time", System.currentTimeMillis());
        mapValue.put("channelCode", "");
        mapValue.put("adSdkVersion", "1.0.1");
        mapValue.put("androidId", DeviceInfo.getInstance(appContext).getAndroidId(appContext));
        return mapValue;
    }
}
