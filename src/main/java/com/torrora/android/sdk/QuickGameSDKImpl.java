/*
 * Holds the product code together with the channel code and server URL read from manifest
 * meta-data, and resolves resource ids by name. init must run first: before it the getters return
 * null and getResourceId fails on the null context, and both ApiClient and ResourceStrings rely on
 * this state.
 */
package com.torrora.android.sdk;

import android.content.Context;

import com.qk.ad.sdk.report.CommonUtils;

/**
 * SDK运行时信息：产品号、渠道号、服务器地址、资源查找
 */
public class QuickGameSDKImpl {
    private static QuickGameSDKImpl instance;

    //登录信息是否保存在多个包共享的目录中
    public static boolean isUseSharePath = false;

    //服务器初始化时下发的公告
    public static String noticeContent;

    private Context context;
    private String productCode;
    private String channelCode;
    private String serverUrl;

    public static synchronized QuickGameSDKImpl getInstance() {
        if (instance == null) {
            instance = new QuickGameSDKImpl();
        }
        return instance;
    }

    public void init(Context context, String productCode) {
        // Keeps the application context, so the singleton does not hold on to the Activity passed
        // in.
        this.context = context.getApplicationContext();
        this.productCode = productCode;
        this.channelCode = CommonUtils.getMetaData(context, "QG_CHANNEL_CODE");
        this.serverUrl = CommonUtils.getMetaData(context, "QG_SERVER_URL");
    }

    public String getProductCode() {
        return productCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * 获取主工程中资源的Id
     */
    public int getResourceId(String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type in the app package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
