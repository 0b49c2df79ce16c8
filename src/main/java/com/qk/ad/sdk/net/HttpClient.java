/*
 * Sends a form-encoded POST and parses the whole reply body as one JSON object. Any failure, from
 * building the URL to parsing, is logged with the URL and turned into a null return, so callers
 * check for null instead of catching.
 */
package com.qk.ad.sdk.net;

import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class HttpClient {

    /**
     * 表单POST
     *
     * @return 服务器返回的JSON，请求失败时返回null
     */
    public static JSONObject request(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            // Uri.Builder percent-encodes each key and value, and getEncodedQuery joins them as
            // k1=v1&k2=v2, so {a: "x y"} becomes a=x%20y. With empty params the query is null and
            // getBytes throws, which also ends in the null return.
            Uri.Builder form = new Uri.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.appendQueryParameter(param.getKey(), param.getValue());
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply gives null
            // rather than a parsed error body.
            try (InputStream in = connection.getInputStream()) {
                // The \\A delimiter makes next() return the whole stream as one token. An empty
                // body throws here, and a body that is not a JSON object fails in the constructor.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            Log.e("demo.ad.sdk.hc", "request " + url + " failed: " + e);
            return null;
        } finally {
            // connection stays null when the URL or connection could not be created, so there is
            // nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
