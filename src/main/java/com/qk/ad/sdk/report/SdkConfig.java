/*
 * Shared static report settings; each field stays null or 0 until some caller assigns it.
 */
package com.qk.ad.sdk.report;

/**
 * 上报时使用的配置
 */
public class SdkConfig {
    //上报服务器地址，来自manifest中的QAS_BASE_URL
    public static String baseUrl;
    public static String adId;
    public static String productCode;
    public static int gameVersionCode;
    public static String gameVersion;
    public static String userId;
    public static String userName;
}
