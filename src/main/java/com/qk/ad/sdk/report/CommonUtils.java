/*
 * Static helpers for the reporting code: manifest meta-data and package version lookups, error
 * logging, a background ad id fetch, AES encryption to Base64 and an MD5 signature over sorted
 * parameters. The lookups return null, 0 or an empty string instead of throwing when the package
 * is not found, and TAG is the only shared state.
 */
package com.qk.ad.sdk.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.demo.ad.sdk.callback.AdIdCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {
    private static final String TAG = "demo.ad.sdk.cu";

    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle or key gives null. Bundle.getString also gives null when the
            // manifest value is not a string, such as a plain number.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    /**
     * 广告id在后台线程获取（绑定Google服务不能在主线程），获取后回调
     */
    public static void fetchAdId(final Context context, final AdIdCallback callback) {
        // Each call starts a new thread, so onAdIdReady runs on that thread and not on the main
        // thread. Callers must switch threads before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onAdIdReady(AdIdHelper.fetchAdId(context, callback));
            }
        }).start();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * AES/ECB/PKCS5Padding加密，结果为Base64
     */
    public static String aesEncrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The UTF-8 key bytes must be 16, 24 or 32 long or init throws. The ciphertext is returned
        // as Base64 with no line breaks.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * 签名：参数按键名排序，拼成k1=v1&k2=v2（空值不参与），取MD5
     */
    public static String signParams(HashMap<String, Object> params) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b:2, a:1, c:null} gives the text a=1&b=2
        // and c is left out.
        for (Map.Entry<String, Object> param : new TreeMap<String, Object>(params).entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            // The & goes before every pair but the first, so skipped null values leave no doubled
            // or leading separator.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as a positive number, and %032x pads with leading zeros so the
        // hex is always 32 lowercase characters.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
