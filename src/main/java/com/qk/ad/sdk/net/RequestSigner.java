/*
 * Turns an event's parameter map into the two fields the server receives. The whole map, as JSON,
 * is encrypted by CommonUtils.aesEncrypt into "data", and CommonUtils.signParams computes "sign"
 * from the same map.
 */
package com.qk.ad.sdk.net;

import android.util.Log;

import com.qk.ad.sdk.report.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestSigner {
    public static Map<String, String> sign(HashMap<String, Object>mapValue){
        JSONObject dataObj = new JSONObject();
        try {
            // A null map is treated as empty, so "{}" is encrypted and the signature is computed
            // over an empty map.
            if (mapValue == null) {
                mapValue = new HashMap<String, Object>();
            }
            if (mapValue != null && mapValue.size() != 0) {
                for (String key : mapValue.keySet()) {
                    dataObj.put(key, mapValue.get(key));
                }
            }
            Log.d("demo.ad.sdk.hru", "cr data:" + dataObj.toString());
            String jiaMiRet = CommonUtils.aesEncrypt(dataObj.toString(), "YOUR_AES_KEY_16B");
            String qianMingRet = CommonUtils.signParams(mapValue);
            HashMap<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("data", jiaMiRet);
            reqParams.put("sign", qianMingRet);
            return reqParams;
        } catch (Exception e) {
            return null;
        }
    }
}
