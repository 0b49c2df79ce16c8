/*
 * Posts form parameters to SdkConfig.baseUrl plus a request path through one shared instance,
 * retrying until HttpClient.request returns a response. When no response arrives, callers get a
 * result object instead of null.
 */
package com.qk.ad.sdk.net;

import android.util.Log;

import com.qk.ad.sdk.report.SdkConfig;

import java.util.Map;

import org.json.JSONObject;

public class RequestClient {
    private final int maxRetries = 3;

    private RequestClient() {
    }

    public JSONObject post(String reqPath, Map<String, String> mapValue) {
        JSONObject ret = null;
        int currentTry = 0;
        // The post-increment compares before adding, so currentTry runs 1, 2, 3 and at most three
        // requests go out. A non-null response ends the loop early.
        while (currentTry++ < maxRetries) {
            String reqUrl = String.format("%s%s", SdkConfig.baseUrl, reqPath);
            Log.d("demo.ad.sdk.cm", "post " + reqPath + ", try " + currentTry + " time");
            ret = HttpClient.request(reqUrl, mapValue);
            if (ret != null){
                break;
            }
        }
        // After three null responses the caller receives {"result": false}.
        if (ret == null) {
            try {
                ret = new JSONObject();
                ret.put("result", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static RequestClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static RequestClient instance = new RequestClient();
    }
}
