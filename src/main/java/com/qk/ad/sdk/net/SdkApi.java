/*
 * Maps each server operation to its endpoint path and sends already-built parameters through the
 * shared RequestClient. Every call therefore gets up to three attempts and receives {"result":
 * false} when all of them fail.
 */
package com.qk.ad.sdk.net;

import java.util.Map;

import org.json.JSONObject;

public class SdkApi {
    public static JSONObject  init (Map<String, String> mapValue){
        return RequestClient.getInstance().post("/v1/api/init", mapValue);
    }

    public static JSONObject register(Map<String, String> mapValue){
        return RequestClient.getInstance().post("/v1/user/register", mapValue);
    }

    public static JSONObject login(Map<String, String> mapValue){
        return RequestClient.getInstance().post("/v1/user/login", mapValue);
    }

    public static JSONObject updateRoleInfo(Map<String, String> mapValue) {
        return RequestClient.getInstance().post("/v1/user/updateGameRoleInfo", mapValue);
    }

    public static JSONObject paySuccess(Map<String, String> mapValue) {
        return RequestClient.getInstance().post("/v1/payment/paySuccess", mapValue);
    }
}
