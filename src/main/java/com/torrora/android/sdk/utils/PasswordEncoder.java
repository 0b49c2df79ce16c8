/*
 * MD5 hex digest of a text, plus the fixed SDK version and the app version code taken from
 * CommonUtils.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;

import com.qk.ad.sdk.report.CommonUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要及版本信息
 */
public class PasswordEncoder {
    private static final int SDK_VERSION = 100;

    /**
     * 密码不以明文上传，只上传其MD5
     */
    public static String encode(String text) {
        try {
            // Same steps as CommonUtils.signParams: UTF-8 bytes, MD5, then 32 lowercase hex
            // characters. The result stays 32 long even when the digest starts with zero bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getVersionCode(Context context) {
        return CommonUtils.getVersionCode(context);
    }
}
